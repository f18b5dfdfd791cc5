package app.crypto;

import app.dynamic.ObjectWrapper;

/** Stand-in for the SDK's client API interface. */
public interface ClientApi {
    Object createSignalGenerator(ObjectWrapper context, AdapterFactory adapterFactory, int version);
}
