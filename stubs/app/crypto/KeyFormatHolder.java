package app.crypto;

/** Stand-in for Tink's KeyTypeManager.KeyFactory.KeyFormat: a key format and its output prefix type. */
public final class KeyFormatHolder<T> {
    public final T format;
    public final int outputPrefixType;

    public KeyFormatHolder(T format, int outputPrefixType) {
        this.format = format;
        this.outputPrefixType = outputPrefixType;
    }
}
