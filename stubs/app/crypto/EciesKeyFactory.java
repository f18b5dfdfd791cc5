package app.crypto;

/** Stand-in for Tink's ECIES-AEAD-HKDF key factory: made for its key manager and key format class. */
public final class EciesKeyFactory extends com.google.android.gms.internal.ads.z1_2 {
    public final EciesAeadHkdfPrivateKeyManager manager;

    public EciesKeyFactory(EciesAeadHkdfPrivateKeyManager manager, Class<EciesKeyFormat> formatClass) {
        super(formatClass);
        this.manager = manager;
    }
}
