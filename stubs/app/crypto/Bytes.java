package app.crypto;

import java.util.Arrays;

/** Stand-in for protobuf's ByteString: a run of bytes. */
public final class Bytes {
    public static final Bytes EMPTY = new Bytes(new byte[0]);
    private final byte[] bytes;

    private Bytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public static Bytes copyFrom(byte[] data, int offset, int length) {
        // A range past the array's end is padded with zeros here, while protobuf's copyFrom
        // throws.
        return new Bytes(Arrays.copyOfRange(data, offset, offset + length));
    }

    /** Wraps the array without copying it, as UnsafeByteOperations.unsafeWrap does. */
    public static Bytes wrap(byte[] data) {
        return new Bytes(data);
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
