/*
 * Keeps one shared InstanceProvider, constructed with 0 when this class initializes.
 */
package app.crypto;

public final class ProviderHolder {
    public static final InstanceProvider PROVIDER = new InstanceProvider(0);
}
