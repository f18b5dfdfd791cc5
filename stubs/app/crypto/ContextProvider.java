package app.crypto;

import android.content.Context;

/** Stand-in for the SDK's provider of the app context. */
public final class ContextProvider implements ValueProvider<Context> {
    private final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }

    public Context provideContext() {
        return context;
    }
}
