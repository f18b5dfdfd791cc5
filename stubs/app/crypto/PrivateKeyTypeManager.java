package app.crypto;

import java.security.GeneralSecurityException;

/** Stand-in for Tink's PrivateKeyTypeManager: a key manager for one private key class and its primitives. */
public abstract class PrivateKeyTypeManager {
    public final Class<?> keyClass;
    public final DecrypterFactory factory;

    public PrivateKeyTypeManager(Class<?> keyClass, DecrypterFactory factory) {
        this.keyClass = keyClass;
        this.factory = factory;
    }

    public abstract String getKeyType();

    public abstract int keyMaterialType();

    public abstract ProtoMessage parseKey(Bytes bytes);

    public abstract void validateKey(ProtoMessage message) throws GeneralSecurityException;

    public abstract com.google.android.gms.internal.ads.z1_2 keyFactory();
}
