package app.crypto;

/** Stand-in for Tink's KeyTemplate message: type URL, value and output prefix type. */
@SuppressWarnings("rawtypes")
public final class KeyTemplateProto extends GeneratedMessage<KeyTemplateProto, MessageBuilder> {
    private static final KeyTemplateProto DEFAULT_INSTANCE = new KeyTemplateProto();
    String typeUrl = "";
    Bytes value = Bytes.EMPTY;
    int outputPrefixType;

    public static MessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static void setTypeUrl(KeyTemplateProto template, String typeUrl) {
        template.typeUrl = typeUrl;
    }

    public static void setValue(KeyTemplateProto template, Bytes value) {
        template.value = value;
    }

    public static void setOutputPrefixType(KeyTemplateProto template, int outputPrefixType) {
        template.outputPrefixType = outputPrefixType;
    }

    public String getTypeUrl() {
        return typeUrl;
    }

    public Bytes getValue() {
        return value;
    }

    public int getOutputPrefixType() {
        return outputPrefixType;
    }

    @Override
    public Object dynamicMethod(int i, Object input, Object extra) {
        // Only a new message or a new builder is answered; other requests give null here, while
        // generated protobuf code answers them too.
        return i == NEW_MESSAGE ? new KeyTemplateProto() : i == NEW_BUILDER ? new MessageBuilder<>(DEFAULT_INSTANCE) : null;
    }
}
