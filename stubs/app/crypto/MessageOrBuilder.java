package app.crypto;

/** Stand-in for protobuf's MessageLiteOrBuilder. */
public interface MessageOrBuilder {
}
