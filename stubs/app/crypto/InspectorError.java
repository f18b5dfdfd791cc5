package app.crypto;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the SDK's ad inspector error parcel: an error code and message. */
public final class InspectorError implements Parcelable {
    public final int code;
    public final String message;

    public InspectorError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(code);
        parcel.writeString(message);
    }
}
