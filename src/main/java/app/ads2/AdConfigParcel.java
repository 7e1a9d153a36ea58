/*
 * Carries three video ad flags across a parcel, filled either directly or from a VideoOptions.
 * writeToParcel writes them as safe-parcel booleans under field ids 2, 3 and 4, and CREATOR is the
 * matching reader.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AdConfigParcel extends AbstractSafeParcelable {
    /**
     * Reading back relies on AdConfigParcelCreator, so its field ids must stay 2, 3 and 4 as
     * written in writeToParcel.
     */
    public static final Parcelable.Creator<AdConfigParcel> CREATOR = new AdConfigParcelCreator();

    public final boolean customControlsRequested;
    public final boolean startMuted;
    public final boolean clickToExpand;

    public AdConfigParcel(boolean customControlsRequested, boolean startMuted, boolean clickToExpand) {
        this.customControlsRequested = customControlsRequested;
        this.startMuted = startMuted;
        this.clickToExpand = clickToExpand;
    }

    /**
     * Copies customControlsRequested, startMuted and clickToExpandRequested, in that order, into the three flags.
     */
    public AdConfigParcel(VideoOptions config) {
        this(config.customControlsRequested, config.startMuted, config.clickToExpandRequested);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position lets finishObjectHeader fill in the object's length, so that call
        // must come after the last field is written.
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeBoolean(parcel, 2, this.customControlsRequested);
        SafeParcelWriter.writeBoolean(parcel, 3, this.startMuted);
        SafeParcelWriter.writeBoolean(parcel, 4, this.clickToExpand);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
