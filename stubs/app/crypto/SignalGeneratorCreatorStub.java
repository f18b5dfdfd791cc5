package app.crypto;

/** Stand-in for the SDK's signal generator creator stub; the loader reads its version field. */
public final class SignalGeneratorCreatorStub {
    public static int stubVersion;
}
