package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads what EventParcel.writeToParcel writes. Field ids 1 to 8 here must match the ids used
 * there.
 */
public final class EventParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // k is the end position of this object, and the loop stops once it is reached.
        int k = SafeParcelReader.readObjectHeader(parcel);
        long j = 0;
        long j2 = 0;
        boolean z = false;
        String str = null;
        String str2 = null;
        String str3 = null;
        Bundle bundle = null;
        String str4 = null;
        while (parcel.dataPosition() < k) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the field header, which is the id switched
            // on.
            switch ((char) readInt) {
                case 1:
                    // Fields 1 and 2 are longs, so their header must declare a size of 8.
                    SafeParcelReader.checkSize(parcel, readInt, 8);
                    j = parcel.readLong();
                    break;
                case 2:
                    SafeParcelReader.checkSize(parcel, readInt, 8);
                    j2 = parcel.readLong();
                    break;
                case 3:
                    z = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 4:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    str2 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 6:
                    str3 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    bundle = SafeParcelReader.createBundle(parcel, readInt);
                    break;
                case 8:
                    str4 = SafeParcelReader.createString(parcel, readInt);
                    break;
                // Unknown ids are skipped, not rejected. Fields absent from the parcel keep the
                // defaults above: 0, false or null.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, k);
        return new EventParcel(j, j2, z, str, str2, str3, bundle, str4);
    }

    @Override
    public final Object[] newArray(int i) {
        return new EventParcel[i];
    }
}
