package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

import app.crypto.EciesParams;

/**
 * Stand-in for Tink's ECIES-AEAD-HKDF params check. Of Tink's checks only the point format one can be
 * made here: the KEM params carry no curve or hash (their setters are called without a value).
 */
public final class l3_2 {
    public static void c(EciesParams params) throws GeneralSecurityException {
        if (params.getPointFormat() == 0) {
            throw new GeneralSecurityException("unknown EC point format");
        }
    }
}
