package app.crypto;

/** Stand-in for protobuf's Internal.EnumVerifier: is a number one of an enum's values. */
public interface EnumVerifier {
    boolean isInRange(int number);
}
