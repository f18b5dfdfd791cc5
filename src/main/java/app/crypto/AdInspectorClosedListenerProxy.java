/*
 * Forwards an inspector-closed callback over a binder: v0 writes the error into a fresh parcel and
 * hands it to transact with code 1, under the interface descriptor given to the base proxy.
 */
package app.crypto;

import android.os.IBinder;
import android.os.Parcel;

public final class AdInspectorClosedListenerProxy extends BaseBinderProxy implements com.google.android.gms.internal.ads.f0_2 {
    public AdInspectorClosedListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
    }

    @Override
    public final void v0(InspectorError error) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, error);
        transact(1, parcel);
    }
}
