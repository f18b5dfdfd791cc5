package app.crypto;

/** Stand-in for Tink's ECIES DEM params message: the AEAD key template. */
@SuppressWarnings("rawtypes")
public final class DemParams extends GeneratedMessage<DemParams, MessageBuilder> {
    private static final DemParams DEFAULT_INSTANCE = new DemParams();
    KeyTemplateProto aeadDem;

    public static MessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static void setAeadDem(DemParams params, KeyTemplateProto aeadDem) {
        params.aeadDem = aeadDem;
    }

    @Override
    public Object dynamicMethod(int i, Object input, Object extra) {
        // Other ids give null, unlike protobuf, which also returns the default instance.
        return i == NEW_MESSAGE ? new DemParams() : i == NEW_BUILDER ? new MessageBuilder<>(DEFAULT_INSTANCE) : null;
    }
}
