/*
 * Reads a BinderParcel back from a safe-parcel stream by looping over field headers up to the
 * object's end offset, the mirror of BinderParcel.writeToParcel.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BinderParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.readObjectHeader(parcel);
        boolean flag = false;
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the header's low 16 bits, the field id. Ids other than 1 and 2
            // are skipped by their recorded size.
            char fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    binder = SafeParcelReader.readIBinder(parcel, header);
                }
            } else {
                flag = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        // Missing fields default to false and null before the constructor runs.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BinderParcel(flag, binder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BinderParcel[size];
    }
}
