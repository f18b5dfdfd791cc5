/*
 * Fits the base class to ChaCha20's 96-bit nonce: b returns 12, that nonce's size in bytes, and c
 * builds the 16-word state.
 */
package app.crypto;

import java.security.InvalidKeyException;

public final class ChaCha20Cipher extends com.google.android.gms.internal.ads.u8_2 {
    public ChaCha20Cipher(byte[] key, int i) throws InvalidKeyException {
        super(key, i);
    }

    @Override
    public final int b() {
        return 12;
    }

    @Override
    public final int[] c(int[] nonce, int counter) {
        int length = nonce.length;
        // A nonce of any other length fails; four ints, for example, are reported as a 128-bit
        // nonce.
        if (length != 3) {
            throw new IllegalArgumentException(String.format("ChaCha20 uses 96-bit nonces, but got a %d-bit nonce", new Object[]{Integer.valueOf(length * 32)}));
        }
        int[] state = new int[16];
        com.google.android.gms.internal.ads.u8_2.g(state, this.a);
        // Counter goes into word 12, the nonce into words 13 to 15.
        state[12] = counter;
        System.arraycopy(nonce, 0, state, 13, 3);
        return state;
    }
}
