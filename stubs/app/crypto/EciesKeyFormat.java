package app.crypto;

/** Stand-in for Tink's ECIES-AEAD-HKDF key format message: its params. */
@SuppressWarnings("rawtypes")
public final class EciesKeyFormat extends GeneratedMessage<EciesKeyFormat, MessageBuilder> {
    private static final EciesKeyFormat DEFAULT_INSTANCE = new EciesKeyFormat();
    EciesParams params;

    public static MessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static void setParams(EciesKeyFormat format, EciesParams params) {
        format.params = params;
    }

    @Override
    public Object dynamicMethod(int i, Object input, Object extra) {
        // Other requests give null here; generated protobuf code answers them too.
        return i == NEW_MESSAGE ? new EciesKeyFormat() : i == NEW_BUILDER ? new MessageBuilder<>(DEFAULT_INSTANCE) : null;
    }
}
