/*
 * Immutable event record that crosses process boundaries as a SafeParcelable; it is written here
 * and read back by EventParcelCreator through CREATOR. Each field is written under a fixed id from
 * 1 to 8. Those ids must match the cases in the creator, or the value is skipped or lands in the
 * wrong field.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class EventParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EventParcel> CREATOR = new EventParcelCreator();

    public final long eventId;
    public final long timestamp;
    public final boolean enabled;
    public final String type;
    public final String name;
    public final String origin;
    public final Bundle extras;
    public final String source;

    public EventParcel(long eventId, long timestamp, boolean enabled, String type, String name, String origin, Bundle extras, String source) {
        this.eventId = eventId;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.type = type;
        this.name = name;
        this.origin = origin;
        this.extras = extras;
        this.source = source;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        // The two long fields write their headers by hand. 524289 is 8 shifted left 16 bits plus
        // 1, so the creator's (char) cast yields field id 1 and checkSize sees size 8; 524290 does
        // the same for id 2.
        parcel.writeInt(524289);
        parcel.writeLong(this.eventId);
        parcel.writeInt(524290);
        parcel.writeLong(this.timestamp);
        SafeParcelWriter.writeBoolean(parcel, 3, this.enabled);
        SafeParcelWriter.writeString(parcel, 4, this.type);
        SafeParcelWriter.writeString(parcel, 5, this.name);
        SafeParcelWriter.writeString(parcel, 6, this.origin);
        SafeParcelWriter.writeBundle(parcel, 7, this.extras);
        SafeParcelWriter.writeString(parcel, 8, this.source);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
