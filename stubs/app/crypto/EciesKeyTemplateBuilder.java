package app.crypto;

/** Stand-in for the protobuf-lite builder of EciesKeyTemplate. */
public final class EciesKeyTemplateBuilder extends MessageBuilder<EciesKeyTemplate, EciesKeyTemplateBuilder> {
    public EciesKeyTemplateBuilder() {
        super(EciesKeyTemplate.getDefaultInstance());
    }
}
