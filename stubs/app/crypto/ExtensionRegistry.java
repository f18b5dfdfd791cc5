package app.crypto;

/** Stand-in for protobuf's ExtensionRegistryLite (none of these messages has extensions). */
public final class ExtensionRegistry {
    private static final ExtensionRegistry EMPTY = new ExtensionRegistry();

    public static ExtensionRegistry getEmpty() {
        return EMPTY;
    }
}
