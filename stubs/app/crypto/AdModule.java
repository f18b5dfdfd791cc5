package app.crypto;

/** Stand-in for the SDK's dependency-injection module (passed, never used). */
public final class AdModule {
}
