package com.google.android.gms.internal.ads;

/** Stand-in for the SDK's ad holder whose P() gives its listener, or null when none is set. */
public class g2_2 {
    public Listener listener;

    public Listener P() {
        return listener;
    }

    public interface Listener {
        void b();
    }
}
