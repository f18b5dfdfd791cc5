package app.dynamic;

/** Stand-in for GMS's ObjectWrapper: holds the object handed across to the SDK. */
public final class ObjectWrapper<T> {
    public final T wrapped;

    public ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }
}
