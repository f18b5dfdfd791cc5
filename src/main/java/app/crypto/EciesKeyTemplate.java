/*
 * Message holding a bitfield, a TemplateParams value and an int version; a default instance
 * registered when the class loads backs getDefaultInstance and dynamicMethod.
 */
package app.crypto;

public final class EciesKeyTemplate extends GeneratedMessage<EciesKeyTemplate, EciesKeyTemplateBuilder> implements MessageOrBuilder {
    private static final EciesKeyTemplate DEFAULT_INSTANCE;
    private int bitField;
    private TemplateParams params;
    private int version;

    static {
        EciesKeyTemplate eciesKeyTemplate = new EciesKeyTemplate();
        DEFAULT_INSTANCE = eciesKeyTemplate;
        GeneratedMessage.registerDefaultInstance(EciesKeyTemplate.class, eciesKeyTemplate);
    }

    public EciesKeyTemplate() {
        // Every instance starts with version 1000 rather than 0, the default one included, since
        // the static block calls this constructor.
        this.version = 1000;
    }

    public static EciesKeyTemplate getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Runtime dispatch: 0 initialized flag, 2 message info, 3 new message, 4 new builder, 5 default instance.
    @Override
    public final Object dynamicMethod(int i, Object input, Object extra) {
        // i = 5 gives index 4 and a no-argument EciesKeyTemplateBuilder; i = 3 gives message info
        // carrying ParamTypeVerifier.INSTANCE; i = 2 or any i above 6 gives null.
        int index = i - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index != 2) {
            if (index == 3) {
                return new EciesKeyTemplate();
            }
            if (index == 4) {
                return new EciesKeyTemplateBuilder();
            }
            if (index != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ParamTypeVerifier.INSTANCE, ""});
    }
}
