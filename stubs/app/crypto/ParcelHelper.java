package app.crypto;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the SDK's parcel helper: a presence flag, then the parcelable. */
public final class ParcelHelper {
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
