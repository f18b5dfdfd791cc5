package app.crypto;

/** Stand-in for Tink's KeyTemplate: the template message it holds. */
public final class TemplateHolder {
    public final KeyTemplateProto proto;

    public TemplateHolder(KeyTemplateProto proto) {
        this.proto = proto;
    }
}
