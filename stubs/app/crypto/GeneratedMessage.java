package app.crypto;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for protobuf-lite's GeneratedMessageLite. A message answers dynamicMethod: 1 initialized
 * flag, 3 message info, 4 new message, 5 new builder, 6 default instance. The messages' schema
 * strings are hidden, so this runtime cannot parse them.
 */
public abstract class GeneratedMessage<M extends GeneratedMessage<M, B>, B> implements ProtoMessage {
    static final int NEW_MESSAGE = 4;
    static final int NEW_BUILDER = 5;
    private static final Map<Class<?>, Object> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public static <T extends GeneratedMessage<T, ?>> void registerDefaultInstance(Class<T> type, T defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    public static <T extends GeneratedMessage<T, ?>> T parsePartialFrom(T defaultInstance, Bytes bytes, ExtensionRegistry registry) {
        throw new UnsupportedOperationException("The message schema is hidden; it cannot be parsed");
    }

    public abstract Object dynamicMethod(int i, Object input, Object extra);

    @SuppressWarnings("unchecked")
    public final B createBuilder() {
        return (B) dynamicMethod(NEW_BUILDER, null, null);
    }
}
