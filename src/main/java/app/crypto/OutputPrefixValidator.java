/*
 * Singleton enum verifier: a number counts as in range exactly when d0_2.a returns non-null for
 * it.
 */
package app.crypto;

public final class OutputPrefixValidator implements EnumVerifier {
    public static final EnumVerifier INSTANCE = new OutputPrefixValidator();

    @Override
    public final boolean isInRange(int i) {
        return com.google.android.gms.internal.ads.d0_2.a(i) != null;
    }
}
