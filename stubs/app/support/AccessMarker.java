package app.support;

/** Stand-in for the synthetic access-marker type a builder constructor takes (always passed null). */
public final class AccessMarker {
    private AccessMarker() {
    }
}
