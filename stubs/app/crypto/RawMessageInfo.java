package app.crypto;

/** Stand-in for protobuf's RawMessageInfo: a message's schema string and the objects it names, kept as given. */
public final class RawMessageInfo {
    final GeneratedMessage<?, ?> defaultInstance;
    final String info;
    final Object[] objects;

    public RawMessageInfo(GeneratedMessage<?, ?> defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
