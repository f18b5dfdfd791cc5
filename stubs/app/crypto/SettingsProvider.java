package app.crypto;

/** Stand-in for the SDK's provider of the ad settings. */
public final class SettingsProvider implements ValueProvider<AdSettings> {
    private final AdSettings settings;

    public SettingsProvider(AdSettings settings) {
        this.settings = settings;
    }

    public AdSettings provideSettings() {
        return settings;
    }
}
