package app.crypto;

/** Stand-in for Tink's ECIES-AEAD-HKDF private key message: version, public key (with its params), key value. */
@SuppressWarnings("rawtypes")
public final class EciesPrivateKey extends GeneratedMessage<EciesPrivateKey, MessageBuilder> {
    private static final EciesPrivateKey DEFAULT_INSTANCE = new EciesPrivateKey();
    int version;
    PublicKey publicKey = new PublicKey();
    Bytes keyValue = Bytes.EMPTY;

    /** The public key message, of which the key manager reads the params. */
    public static final class PublicKey {
        EciesParams params = new EciesParams();

        public EciesParams getParams() {
            return params;
        }
    }

    public static EciesPrivateKey parseFrom(Bytes bytes, ExtensionRegistry registry) {
        // This always throws, since parsePartialFrom cannot parse here, while protobuf would parse
        // the bytes.
        return parsePartialFrom(DEFAULT_INSTANCE, bytes, registry);
    }

    public int getVersion() {
        return version;
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }

    public Bytes getKeyValue() {
        return keyValue;
    }

    @Override
    public Object dynamicMethod(int i, Object input, Object extra) {
        return i == NEW_MESSAGE ? new EciesPrivateKey() : null;
    }
}
