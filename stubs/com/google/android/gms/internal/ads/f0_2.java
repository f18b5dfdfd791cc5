package com.google.android.gms.internal.ads;

/** Stand-in for the SDK's ad inspector closed listener interface. */
public interface f0_2 {
    void v0(app.crypto.InspectorError error);
}
