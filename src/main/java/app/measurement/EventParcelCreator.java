/*
 * Rebuilds an EventParcel by reading field headers until the object's end, matching each id to the
 * field that EventParcel.writeToParcel wrote under it. Fields may arrive in any order, and a field
 * that is absent keeps its default of zero, false or null.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EventParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the end position of this object, and the loop stops once it is reached.
        int end = SafeParcelReader.readObjectHeader(parcel);
        long eventId = 0;
        long timestamp = 0;
        boolean enabled = false;
        String type = null;
        String name = null;
        String origin = null;
        Bundle extras = null;
        String source = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits of the header, which hold the field id; the high bits
            // carry the size.
            switch ((char) header) {
                case 1:
                    // Rejects a header whose size is not 8 before a long is read.
                    SafeParcelReader.checkSize(parcel, header, 8);
                    eventId = parcel.readLong();
                    break;
                case 2:
                    SafeParcelReader.checkSize(parcel, header, 8);
                    timestamp = parcel.readLong();
                    break;
                case 3:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    type = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    origin = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    extras = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 8:
                    source = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // An unknown id is skipped by its size, so a parcel carrying extra fields
                    // still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if reading stopped anywhere other than exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EventParcel(eventId, timestamp, enabled, type, name, origin, extras, source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new EventParcel[size];
    }
}
