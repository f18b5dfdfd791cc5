package app.crypto;

/** Stand-in for GMS's RemoteCreator exception: creating the remote object failed. */
public final class RemoteCreatorException extends Exception {
    public RemoteCreatorException(Exception cause) {
        super(cause);
    }
}
