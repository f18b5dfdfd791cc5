package app.crypto;

/** Stand-in for Tink's PrimitiveFactory (a merged class; the number picks which factory it is). */
public final class DecrypterFactory {
    public final Class<?> primitiveClass;
    public final int kind;

    public DecrypterFactory(Class<?> primitiveClass, int kind) {
        this.primitiveClass = primitiveClass;
        this.kind = kind;
    }
}
