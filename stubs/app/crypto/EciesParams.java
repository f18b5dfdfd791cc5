package app.crypto;

/** Stand-in for Tink's ECIES-AEAD-HKDF params message: KEM params, DEM params and EC point format. */
@SuppressWarnings("rawtypes")
public final class EciesParams extends GeneratedMessage<EciesParams, MessageBuilder> {
    private static final EciesParams DEFAULT_INSTANCE = new EciesParams();
    KemParams kemParams;
    DemParams demParams;
    int pointFormat;

    public static MessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static void setKemParams(EciesParams params, KemParams kemParams) {
        params.kemParams = kemParams;
    }

    public static void setDemParams(EciesParams params, DemParams demParams) {
        params.demParams = demParams;
    }

    public static void setPointFormat(EciesParams params, int pointFormat) {
        params.pointFormat = pointFormat;
    }

    public int getPointFormat() {
        return pointFormat;
    }

    @Override
    public Object dynamicMethod(int i, Object input, Object extra) {
        // Only a new message or a new builder is answered; other requests give null here, while
        // generated protobuf code answers them too.
        return i == NEW_MESSAGE ? new EciesParams() : i == NEW_BUILDER ? new MessageBuilder<>(DEFAULT_INSTANCE) : null;
    }
}
