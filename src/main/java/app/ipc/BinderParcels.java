/*
 * Writes an interface's binder into a Parcel, and writes a null binder when the interface itself
 * is null.
 */
package app.ipc;

import android.os.IInterface;
import android.os.Parcel;

// A collection of binder parcel extensions
public final class BinderParcels {

    static {
        BinderParcels.class.getClassLoader();
    }

    public static void writeBinder(Parcel parcel, IInterface iface) {
        parcel.writeStrongBinder(iface == null ? null : iface.asBinder());
    }
}
