/*
 * Message holding an int variant and key bytes, with static mutators, a builder factory and a
 * parser, all based on one default instance registered when the class loads.
 */
package app.crypto;

public final class KeyValue extends GeneratedMessage<KeyValue, KeyValueBuilder> implements MessageOrBuilder {
    private static final KeyValue DEFAULT_INSTANCE;
    private int variant_;
    private Bytes keyBytes_ = Bytes.EMPTY;

    static {
        KeyValue keyValue = new KeyValue();
        DEFAULT_INSTANCE = keyValue;
        GeneratedMessage.registerDefaultInstance(KeyValue.class, keyValue);
    }

    /**
     * These mutators write straight into the given instance, so they suit only a message no one
     * else holds, such as a builder's instance after a copy-on-write check.
     */
    public static void clearVariant(KeyValue keyValue) {
        keyValue.variant_ = 0;
    }

    public static void setKeyBytes(KeyValue keyValue, Bytes keyBytes) {
        keyValue.keyBytes_ = keyBytes;
    }

    public static KeyValueBuilder newBuilder() {
        // Builders start from the shared default instance, so a new one begins with variant 0 and
        // keyBytes set to Bytes.EMPTY.
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static KeyValue parseFrom(Bytes bytes, ExtensionRegistry registry) {
        return GeneratedMessage.parsePartialFrom(DEFAULT_INSTANCE, bytes, registry);
    }

    public final Bytes getKeyBytes() {
        return keyBytes_;
    }

    public final int getVariant() {
        return variant_;
    }

    // Runtime dispatch: 0 initialized flag, 2 message info, 3 new message, 4 new builder, 5 default instance.
    @Override
    public final Object dynamicMethod(int i, Object input, Object extra) {
        // i = 5 yields index 4 and a KeyValueBuilder created with a null argument; i = 2 or any i
        // above 6 yields null.
        int index = i - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index != 2) {
            if (index == 3) {
                return new KeyValue();
            }
            if (index == 4) {
                return new KeyValueBuilder(null);
            }
            if (index != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
    }
}
