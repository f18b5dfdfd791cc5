package app.crypto;

import android.os.RemoteException;

import app.dynamic.ObjectWrapper;

/** Stand-in for the SDK's signal generator creator interface. */
public interface SignalGeneratorCreator {
    Object newSignalGenerator(ObjectWrapper context, AdapterFactory adapterFactory, int version) throws RemoteException;
}
