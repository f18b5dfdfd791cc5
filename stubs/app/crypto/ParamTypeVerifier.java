package app.crypto;

/**
 * Stand-in for the enum verifier the message schemas list. Its enum is part of the hidden schema and
 * nothing here parses with it, so it is only the object the schemas name.
 */
public final class ParamTypeVerifier {
    public static final ParamTypeVerifier INSTANCE = new ParamTypeVerifier();
}
