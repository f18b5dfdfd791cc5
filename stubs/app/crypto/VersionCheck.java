package app.crypto;

import java.security.GeneralSecurityException;

/** Stand-in for Tink's Validators.validateVersion. */
public final class VersionCheck {
    public static void validate(int candidate, int maxExpected) throws GeneralSecurityException {
        if (candidate < 0 || candidate > maxExpected) {
            throw new GeneralSecurityException(String.format(
                    "key has version %d; only keys with version in range [0..%d] are supported", candidate, maxExpected));
        }
    }
}
