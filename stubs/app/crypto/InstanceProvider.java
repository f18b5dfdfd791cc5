package app.crypto;

/** Stand-in for the SDK's merged provider class; the number picks which of its providers this is. */
public final class InstanceProvider {
    public final int kind;

    public InstanceProvider(int kind) {
        this.kind = kind;
    }
}
