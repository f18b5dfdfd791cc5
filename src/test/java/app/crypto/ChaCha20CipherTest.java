/*
 * Tests the 16-word block state ChaCha20Cipher builds from a key, a nonce and a block counter.
 * They also check that a 64-bit nonce and a 31-byte key are refused.
 */
package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.security.InvalidKeyException;

import org.junit.Test;

public class ChaCha20CipherTest {
  @Test
  public void initialStateIsTheRfc8439Example() throws Exception {
    byte[] key = new byte[32];
    // Key bytes run 0 to 31 in order, so the expected words show little-endian packing: bytes 0,
    // 1, 2, 3 become 0x03020100.
    for (int i = 0; i < 32; i++) {
      key[i] = (byte) i;
    }
    // RFC 8439 section 2.3.2: nonce 00:00:00:09:00:00:00:4a:00:00:00:00, block count 1
    int[] state = new ChaCha20Cipher(key, 1).c(new int[] {0x09000000, 0x4a000000, 0}, 1);
    // Words 4 to 11 hold the key, word 12 the block count 1 passed as the second argument, and
    // words 13 to 15 the three nonce ints unchanged.
    assertArrayEquals(new int[] {
        0x61707865, 0x3320646e, 0x79622d32, 0x6b206574,
        0x03020100, 0x07060504, 0x0b0a0908, 0x0f0e0d0c,
        0x13121110, 0x17161514, 0x1b1a1918, 0x1f1e1d1c,
        0x00000001, 0x09000000, 0x4a000000, 0x00000000}, state);
  }

  @Test
  public void refusesOtherNonceAndKeySizes() throws Exception {
    ChaCha20Cipher cipher = new ChaCha20Cipher(new byte[32], 0);
    // Two ints make 64 bits, which is why the message reports a 64-bit nonce.
    assertEquals("ChaCha20 uses 96-bit nonces, but got a 64-bit nonce",
        assertThrows(IllegalArgumentException.class, () -> cipher.c(new int[2], 0)).getMessage());
    assertThrows(InvalidKeyException.class, () -> new ChaCha20Cipher(new byte[31], 0));
  }
}
