package com.google.android.gms.internal.ads;

/** Stand-in for Tink's KeyTypeManager.KeyFactory: a key factory for one key format class. */
public abstract class z1_2 {
    public final Class<?> formatClass;

    protected z1_2(Class<?> formatClass) {
        this.formatClass = formatClass;
    }
}
