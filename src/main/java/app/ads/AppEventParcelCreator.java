/*
 * Rebuilds an AppEventParcel from a stream written by AppEventParcel.writeToParcel, reading field
 * headers until the object's end offset and then calling the constructor.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppEventParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.readObjectHeader(parcel);
        IBinder listenerBinder = null;
        boolean flag = false;
        IBinder callbackBinder = null;
        // Fields may come in any order. The char cast keeps the low 16 bits of each header, which
        // hold the field id.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        // Unknown ids are skipped using the size in their header, so extra fields
                        // from a newer writer don't break parsing.
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        callbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    }
                } else {
                    listenerBinder = SafeParcelReader.readIBinder(parcel, header);
                }
            } else {
                flag = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        // ensureAtEnd checks that reading stopped exactly at end. Fields that never appeared keep
        // their defaults of false and null.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AppEventParcel(flag, listenerBinder, callbackBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AppEventParcel[size];
    }
}
