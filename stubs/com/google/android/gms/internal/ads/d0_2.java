package com.google.android.gms.internal.ads;

/** Stand-in for Tink's OutputPrefixType proto enum; a(number) finds a value by its number, or null. */
public enum d0_2 {
    UNKNOWN_PREFIX, TINK, LEGACY, RAW, CRUNCHY;

    public static d0_2 a(int number) {
        return number >= 0 && number < values().length ? values()[number] : null;
    }
}
