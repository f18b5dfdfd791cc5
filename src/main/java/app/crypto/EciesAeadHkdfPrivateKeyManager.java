/*
 * Manages ECIES-AEAD-HKDF private keys: it names their type URL, parses serialized keys, validates
 * them and supplies a key factory, with decrypters produced through a DecrypterFactory for
 * HybridDecrypter. newKey assembles a key format from the inside out, first the KEM parameters,
 * then an AEAD key template, the DEM parameters and the outer parameters, and pairs the finished
 * format with an output prefix.
 */
package app.crypto;

import java.security.GeneralSecurityException;

public final class EciesAeadHkdfPrivateKeyManager extends PrivateKeyTypeManager {
    public static final byte[] EMPTY_BYTES = new byte[0];

    public EciesAeadHkdfPrivateKeyManager() {
        // The base receives the EciesPrivateKey proto class and a DecrypterFactory tied to
        // HybridDecrypter.
        super(EciesPrivateKey.class, new DecrypterFactory(HybridDecrypter.class, 1));
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.EciesAeadHkdfPrivateKey";
    }

    @Override
    public final int keyMaterialType() {
        return 4;
    }

    @Override
    public final ProtoMessage parseKey(Bytes bytes) {
        return EciesPrivateKey.parseFrom(bytes, ExtensionRegistry.getEmpty());
    }

    @Override
    public final void validateKey(ProtoMessage message) throws GeneralSecurityException {
        EciesPrivateKey privateKey = (EciesPrivateKey) message;
        // Checks run in order and the first failure ends validation: an empty key value is
        // rejected here, before the version and the public key's parameters are examined.
        if (privateKey.getKeyValue().size() == 0) {
            throw new GeneralSecurityException("invalid ECIES private key");
        }
        VersionCheck.validate(privateKey.getVersion(), 0);
        com.google.android.gms.internal.ads.l3_2.c(privateKey.getPublicKey().getParams());
    }

    @Override
    public final com.google.android.gms.internal.ads.z1_2 keyFactory() {
        return new EciesKeyFactory(this, EciesKeyFormat.class);
    }

    public static KeyFormatHolder newKey(int curve, int hashType, int pointFormat, TemplateHolder template, byte[] salt, int keyPrefix) {
        MessageBuilder formatBuilder = EciesKeyFormat.newBuilder();
        MessageBuilder kemBuilder = KemParams.newBuilder();
        // Each setter is preceded by this check: if build() already handed out the builder's
        // instance, copyOnWrite copies it first, so the built message is not changed by later
        // setters.
        if (kemBuilder.isBuilt) {
            kemBuilder.copyOnWrite();
            kemBuilder.isBuilt = false;
        }
        KemParams.setCurveType((KemParams) kemBuilder.instance);
        if (kemBuilder.isBuilt) {
            kemBuilder.copyOnWrite();
            kemBuilder.isBuilt = false;
        }
        KemParams.setHashType((KemParams) kemBuilder.instance);
        // A null salt throws NullPointerException at salt.length; an empty array is passed as a
        // zero-length range.
        Bytes saltBytes = Bytes.copyFrom(salt, 0, salt.length);
        if (kemBuilder.isBuilt) {
            kemBuilder.copyOnWrite();
            kemBuilder.isBuilt = false;
        }
        KemParams.setSalt((KemParams) kemBuilder.instance, saltBytes);
        KemParams kemParams = (KemParams) kemBuilder.build();
        MessageBuilder templateBuilder = KeyTemplateProto.newBuilder();
        // The AEAD template is rebuilt as a proto from the given template's type URL, value bytes
        // and output prefix.
        String typeUrl = template.proto.getTypeUrl();
        if (templateBuilder.isBuilt) {
            templateBuilder.copyOnWrite();
            templateBuilder.isBuilt = false;
        }
        KeyTemplateProto.setTypeUrl((KeyTemplateProto) templateBuilder.instance, typeUrl);
        Bytes value = Bytes.wrap(template.proto.getValue().toByteArray());
        if (templateBuilder.isBuilt) {
            templateBuilder.copyOnWrite();
            templateBuilder.isBuilt = false;
        }
        KeyTemplateProto.setValue((KeyTemplateProto) templateBuilder.instance, value);
        // Maps the template's output prefix type onto the proto enum number.
        int prefixCase = template.proto.getOutputPrefixType() - 2;
        int protoPrefix = 4;
        int prefixOrdinal;
        if (prefixCase != 1) {
            if (prefixCase != 2) {
                if (prefixCase != 3) {
                    if (prefixCase != 4) {
                        throw new IllegalArgumentException("Unknown output prefix type");
                    }
                    prefixOrdinal = 4;
                } else {
                    prefixOrdinal = 3;
                }
            } else {
                prefixOrdinal = 2;
            }
        } else {
            prefixOrdinal = 1;
        }
        if (--prefixOrdinal != 0) {
            if (prefixOrdinal != 1) {
                protoPrefix = prefixOrdinal != 2 ? 6 : 5;
            }
        } else {
            protoPrefix = 3;
        }
        if (templateBuilder.isBuilt) {
            templateBuilder.copyOnWrite();
            templateBuilder.isBuilt = false;
        }
        KeyTemplateProto.setOutputPrefixType((KeyTemplateProto) templateBuilder.instance, protoPrefix);
        KeyTemplateProto keyTemplate = (KeyTemplateProto) templateBuilder.build();
        MessageBuilder demBuilder = DemParams.newBuilder();
        if (demBuilder.isBuilt) {
            demBuilder.copyOnWrite();
            demBuilder.isBuilt = false;
        }
        // The rebuilt template becomes the AEAD DEM inside the DEM parameters, which then join the
        // KEM parameters and the point format in the outer parameters.
        DemParams.setAeadDem((DemParams) demBuilder.instance, keyTemplate);
        DemParams demParams = (DemParams) demBuilder.build();
        MessageBuilder paramsBuilder = EciesParams.newBuilder();
        if (paramsBuilder.isBuilt) {
            paramsBuilder.copyOnWrite();
            paramsBuilder.isBuilt = false;
        }
        EciesParams.setKemParams((EciesParams) paramsBuilder.instance, kemParams);
        if (paramsBuilder.isBuilt) {
            paramsBuilder.copyOnWrite();
            paramsBuilder.isBuilt = false;
        }
        EciesParams.setDemParams((EciesParams) paramsBuilder.instance, demParams);
        if (paramsBuilder.isBuilt) {
            paramsBuilder.copyOnWrite();
            paramsBuilder.isBuilt = false;
        }
        EciesParams.setPointFormat((EciesParams) paramsBuilder.instance, pointFormat);
        EciesParams params = (EciesParams) paramsBuilder.build();
        if (formatBuilder.isBuilt) {
            formatBuilder.copyOnWrite();
            formatBuilder.isBuilt = false;
        }
        EciesKeyFormat.setParams((EciesKeyFormat) formatBuilder.instance, params);
        EciesKeyFormat format = (EciesKeyFormat) formatBuilder.build();
        // keyPrefix is stored beside the format in the holder rather than inside any proto.
        return new KeyFormatHolder<>(format, keyPrefix);
    }
}
