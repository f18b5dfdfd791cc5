package app.crypto;

/** Stand-in for protobuf's MessageLite. */
public interface ProtoMessage {
}
