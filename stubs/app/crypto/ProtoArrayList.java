package app.crypto;

import java.util.ArrayList;

/** Stand-in for protobuf's ProtobufArrayList, with its shared empty list. */
public final class ProtoArrayList<E> extends ArrayList<E> implements ProtoList<E> {
    /**
     * This shared list can be changed, unlike protobuf's empty list, which is immutable.
     */
    public static final ProtoArrayList<Object> EMPTY_LIST = new ProtoArrayList<>();
}
