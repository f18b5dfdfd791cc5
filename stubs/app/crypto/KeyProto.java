package app.crypto;

/** Stand-in for the key message KeyBuilder builds (none of its fields is used here). */
public final class KeyProto extends GeneratedMessage<KeyProto, KeyBuilder> {
    private static final KeyProto DEFAULT_INSTANCE = new KeyProto();

    public static KeyProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(int i, Object input, Object extra) {
        return i == NEW_MESSAGE ? new KeyProto() : i == NEW_BUILDER ? new KeyBuilder() : null;
    }
}
