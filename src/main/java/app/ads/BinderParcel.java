/*
 * Wraps a boolean and one binder handle for parceling in the safe-parcel layout.
 * BinderParcelCreator reads field 1 back as the flag and field 2 as the binder.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class BinderParcel extends AbstractSafeParcelable {
    @RecentlyNonNull
    public static final Parcelable.Creator<BinderParcel> CREATOR = new BinderParcelCreator();
    public final IBinder binder;
    public final boolean flag;

    public BinderParcel(boolean flag, IBinder binder) {
        this.flag = flag;
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeBoolean(parcel, 1, this.flag);
        // A null binder is written as is and comes back as null.
        SafeParcelWriter.writeBinder(parcel, 2, this.binder);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
