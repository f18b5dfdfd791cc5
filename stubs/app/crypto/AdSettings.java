package app.crypto;

/** Stand-in for the SDK's ad settings, of which the signal source takes the ad config. */
public final class AdSettings {
    public final String adConfig;

    public AdSettings(String adConfig) {
        this.adConfig = adConfig;
    }
}
