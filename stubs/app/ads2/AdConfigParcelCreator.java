package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

// Stand-in for the Ads SDK's generated creator of the video options parcel: reads ids 2 to 4.
public final class AdConfigParcelCreator implements Parcelable.Creator<AdConfigParcel> {
    @Override
    public AdConfigParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.readObjectHeader(parcel);
        boolean[] flags = new boolean[3];
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int id = (char) header;
            if (id >= 2 && id <= 4) {
                flags[id - 2] = SafeParcelReader.readBoolean(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AdConfigParcel(flags[0], flags[1], flags[2]);
    }

    @Override
    public AdConfigParcel[] newArray(int size) {
        return new AdConfigParcel[size];
    }
}
