/*
 * Adapts a delegate to ActionCallback: run reads the delegate's P() result and calls b() on it
 * only when that result is non-null, otherwise doing nothing.
 */
package app.crypto;

public final class CallbackAdapter implements ActionCallback {
    public final com.google.android.gms.internal.ads.g2_2 delegate;

    public CallbackAdapter(com.google.android.gms.internal.ads.g2_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        com.google.android.gms.internal.ads.g2_2 target = this.delegate;
        if (target.P() != null) {
            target.P().b();
        }
    }
}
