/*
 * Key-format message with an int key size, a public key type string and a repeated list of
 * FormatParam entries. The default instance is registered when the class loads, and dynamicMethod
 * hands the runtime new instances, a KeyFormatBuilder and message info that names FormatParam and
 * ParamTypeVerifier.
 */
package app.crypto;

public final class EciesAeadHkdfKeyFormat extends GeneratedMessage<EciesAeadHkdfKeyFormat, KeyFormatBuilder> implements MessageOrBuilder {
    private static final EciesAeadHkdfKeyFormat DEFAULT_INSTANCE;
    private int bitField;
    private int keySize;
    private String publicKeyType_ = "";
    /**
     * The repeated field starts as the shared empty list; the double cast only retypes it to this
     * element type.
     */
    private ProtoList<FormatParam> params_ = (ProtoList<FormatParam>) (ProtoList) ProtoArrayList.EMPTY_LIST;

    static {
        EciesAeadHkdfKeyFormat eciesAeadHkdfKeyFormat = new EciesAeadHkdfKeyFormat();
        DEFAULT_INSTANCE = eciesAeadHkdfKeyFormat;
        GeneratedMessage.registerDefaultInstance(EciesAeadHkdfKeyFormat.class, eciesAeadHkdfKeyFormat);
    }

    public static EciesAeadHkdfKeyFormat getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Runtime dispatch: 0 initialized flag, 2 message info, 3 new message, 4 new builder, 5 default instance.
    @Override
    public final Object dynamicMethod(int i, Object input, Object extra) {
        // i = 5 yields index 4 and a KeyFormatBuilder made with argument 0; i = 2 or any i above 6
        // yields null.
        int index = i - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index != 2) {
            if (index == 3) {
                return new EciesAeadHkdfKeyFormat();
            }
            if (index == 4) {
                return new KeyFormatBuilder(0);
            }
            if (index != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", FormatParam.class, "", ParamTypeVerifier.INSTANCE});
    }
}
