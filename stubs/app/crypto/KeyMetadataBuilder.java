package app.crypto;

/** Stand-in for the protobuf-lite builder of DeprecatedKeyMetadata. */
public final class KeyMetadataBuilder extends MessageBuilder<DeprecatedKeyMetadata, KeyMetadataBuilder> {
    public KeyMetadataBuilder(int unused) {
        super(DeprecatedKeyMetadata.getDefaultInstance());
    }
}
