package app.crypto;

/** Stand-in for the SDK's dependency-injection provider type (its callers cast it to the concrete provider). */
public interface ValueProvider<T> {
}
