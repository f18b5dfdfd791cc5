package app.crypto;

/** Stand-in for the SDK's dependency-injection factory. */
public interface Factory<T> {
    T get();
}
