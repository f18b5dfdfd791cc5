/*
 * Supplies a new SignalSource on each get, built from the context and the adConfig of the current
 * settings.
 */
package app.crypto;

import android.content.Context;

public final class SignalProviderFactory implements Factory<SignalSource> {
    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<AdSettings> settingsProvider;

    public SignalProviderFactory(AdModule module, ValueProvider<Context> contextProvider, ValueProvider<AdSettings> settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final SignalSource get() {
        // Both providers are cast to their concrete types, so a provider of any other class fails
        // with ClassCastException.
        Context context = ((ContextProvider) this.contextProvider).provideContext();
        return new SignalSource(context, ((SettingsProvider) this.settingsProvider).provideSettings().adConfig);
    }
}
