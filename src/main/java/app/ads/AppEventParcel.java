/*
 * Carries a boolean and two binder handles across a process boundary in the safe-parcel layout.
 * The constructor turns the listener binder into an AppEventListener: it uses the local object
 * when the binder lives in this process and a proxy otherwise. writeToParcel turns the listener
 * back into a binder, and AppEventParcelCreator reads the same three field ids to rebuild it.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.ads2.AppEventListener;
import app.ads2.AppEventListenerProxy;

@Deprecated
public final class AppEventParcel extends AbstractSafeParcelable {
    @RecentlyNonNull
    public static final Parcelable.Creator<AppEventParcel> CREATOR = new AppEventParcelCreator();
    public final IBinder callbackBinder;
    public final boolean flag;
    public final AppEventListener listener;

    public AppEventParcel(boolean flag, IBinder listenerBinder, IBinder callbackBinder) {
        AppEventListener appEventListener;
        this.flag = flag;
        if (listenerBinder != null) {
            // queryLocalInterface returns the in-process implementation for this descriptor, or
            // null when the binder belongs to another process, which falls through to the proxy
            // branch.
            IInterface localInterface = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            if (localInterface instanceof AppEventListener) {
                appEventListener = (AppEventListener) localInterface;
            } else {
                appEventListener = new AppEventListenerProxy(listenerBinder);
            }
        } else {
            appEventListener = null;
        }
        this.listener = appEventListener;
        this.callbackBinder = callbackBinder;
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        // Field ids 1 to 3 must match the ids AppEventParcelCreator reads, and the header records
        // the object's length so a reader can find its end.
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeBoolean(parcel, 1, this.flag);
        IInterface appEventListener = this.listener;
        // A null listener is written as a null binder, which the creator passes back to the
        // constructor as null.
        SafeParcelWriter.writeBinder(parcel, 2, appEventListener == null ? null : appEventListener.asBinder());
        SafeParcelWriter.writeBinder(parcel, 3, this.callbackBinder);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
