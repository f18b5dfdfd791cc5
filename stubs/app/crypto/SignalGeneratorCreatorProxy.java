package app.crypto;

import android.os.IBinder;
import android.os.RemoteException;

import app.dynamic.ObjectWrapper;

/**
 * Stand-in for the SDK's proxy to a remote signal generator creator. It is reached only through a
 * loaded dynamite module, which this host never has, so there is no remote side to answer.
 */
public final class SignalGeneratorCreatorProxy extends BaseBinderProxy implements SignalGeneratorCreator {
    public SignalGeneratorCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator");
    }

    @Override
    public Object newSignalGenerator(ObjectWrapper context, AdapterFactory adapterFactory, int version) throws RemoteException {
        throw new RemoteException("No remote signal generator on this host");
    }
}
