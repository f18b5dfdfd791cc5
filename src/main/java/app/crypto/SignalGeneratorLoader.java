/*
 * Gives its ClientApiCall base three ways to obtain a signal generator for the app context and
 * adapter factory: directly from a ClientApi, through the ads dynamite module, or a fallback that
 * returns null. Both working routes pass the wrapped context, the adapter factory and the same
 * constant 214106000.
 */
package app.crypto;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.dynamic.ObjectWrapper;

import com.google.android.gms.dynamite.DynamiteModule;

public final class SignalGeneratorLoader extends ClientApiCall {
    public final Context appContext;
    public final AdapterFactory adapterFactory;

    public SignalGeneratorLoader(Context context, AdapterFactory adapterFactory) {
        this.appContext = context;
        this.adapterFactory = adapterFactory;
    }

    @Override
    public final Object fallback() {
        return null;
    }

    @Override
    public final Object fromClientApi(ClientApi clientApi) {
        return clientApi.createSignalGenerator(new ObjectWrapper<>(this.appContext), this.adapterFactory, 214106000);
    }

    @Override
    public final Object fromDynamite() {
        ObjectWrapper wrapper = new ObjectWrapper<>(this.appContext);
        try {
            SignalGeneratorCreator creator;
            try {
                DynamiteModule module;
                try {
                    // Any load failure is wrapped in RemoteCreatorException, which the outer catch
                    // turns into a null result.
                    module = DynamiteModule.load(this.appContext, DynamiteModule.b, "com.google.android.gms.ads.dynamite");
                } catch (Exception e) {
                    throw new RemoteCreatorException(e);
                }
                IBinder binder = module.instantiate("com.google.android.gms.ads.DynamiteSignalGeneratorCreatorImpl");
                int stubVersion = SignalGeneratorCreatorStub.stubVersion;
                // If instantiate yields no binder, creator stays null and the call below throws
                // NullPointerException, which is caught, so the method returns null.
                if (binder == null) {
                    creator = null;
                } else {
                    IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator");
                    // A creator living in this process is used as is; a binder from elsewhere is
                    // wrapped in SignalGeneratorCreatorProxy.
                    creator = local instanceof SignalGeneratorCreator ? (SignalGeneratorCreator) local : new SignalGeneratorCreatorProxy(binder);
                }
            } catch (Exception e) {
                throw new RemoteCreatorException(e);
            }
            return creator.newSignalGenerator(wrapper, this.adapterFactory, 214106000);
        } catch (RemoteCreatorException | RemoteException | NullPointerException e) {
            // Loading or calling the dynamite module failed, so no generator is returned.
            return null;
        }
    }
}
