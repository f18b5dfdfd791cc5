package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;

/**
 * Stand-in for Tink's ChaCha20Base: the 32-byte key as eight little-endian words (a), the nonce size
 * (b), the initial state (c), and g, which puts the constants and the key into words 0 to 11.
 */
public abstract class u8_2 {
    private static final int[] SIGMA = toWords("expand 32-byte k".getBytes(StandardCharsets.US_ASCII));
    protected final int[] a;

    /**
     * The initial counter is ignored; Tink's class keeps it.
     */
    public u8_2(byte[] key, int initialCounter) throws InvalidKeyException {
        if (key.length != 32) {
            throw new InvalidKeyException("The key length in bytes must be 32.");
        }
        this.a = toWords(key);
    }

    public abstract int b();

    public abstract int[] c(int[] nonce, int counter);

    public static void g(int[] state, int[] key) {
        System.arraycopy(SIGMA, 0, state, 0, SIGMA.length);
        System.arraycopy(key, 0, state, SIGMA.length, 8);
    }

    private static int[] toWords(byte[] bytes) {
        IntBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] words = new int[buffer.remaining()];
        buffer.get(words);
        return words;
    }
}
