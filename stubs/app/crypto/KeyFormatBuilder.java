package app.crypto;

/** Stand-in for the protobuf-lite builder of EciesAeadHkdfKeyFormat. */
public final class KeyFormatBuilder extends MessageBuilder<EciesAeadHkdfKeyFormat, KeyFormatBuilder> {
    public KeyFormatBuilder(int unused) {
        super(EciesAeadHkdfKeyFormat.getDefaultInstance());
    }
}
