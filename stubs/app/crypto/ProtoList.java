package app.crypto;

import java.util.List;

/** Stand-in for protobuf's Internal.ProtobufList. */
public interface ProtoList<E> extends List<E> {
}
