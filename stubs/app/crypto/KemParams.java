package app.crypto;

/** Stand-in for Tink's ECIES KEM params message. */
@SuppressWarnings("rawtypes")
public final class KemParams extends GeneratedMessage<KemParams, MessageBuilder> {
    private static final KemParams DEFAULT_INSTANCE = new KemParams();
    Bytes salt = Bytes.EMPTY;

    public static MessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    // The curve and hash setters are called without a value, so they have nothing to keep.
    public static void setCurveType(KemParams params) {
    }

    public static void setHashType(KemParams params) {
    }

    public static void setSalt(KemParams params, Bytes salt) {
        params.salt = salt;
    }

    @Override
    public Object dynamicMethod(int i, Object input, Object extra) {
        return i == NEW_MESSAGE ? new KemParams() : i == NEW_BUILDER ? new MessageBuilder<>(DEFAULT_INSTANCE) : null;
    }
}
