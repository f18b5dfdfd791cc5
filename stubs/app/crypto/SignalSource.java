package app.crypto;

import android.content.Context;

/** Stand-in for the SDK's signal source, built from the context and the ad config. */
public final class SignalSource {
    public final Context context;
    public final String adConfig;

    public SignalSource(Context context, String adConfig) {
        this.context = context;
        this.adConfig = adConfig;
    }
}
