/*
 * Base binder stub that registers itself under a descriptor and routes incoming transactions to
 * onRemoteCall, which subclasses override.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// Utility class to implement a binder stub for some remote interface.
public class BinderStub extends Binder implements IInterface {

    public BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int command, Parcel data, Parcel reply,
            int flags) throws RemoteException {
        // Codes above 0xFFFFFF lie outside the user call range, so Binder's built-in handling runs
        // first; user codes must carry the matching interface token, or enforceInterface throws a
        // SecurityException.
        if (command > 0xFFFFFF) {
            if (super.onTransact(command, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return onRemoteCall(command, reply);
    }

    public boolean onRemoteCall(int command, Parcel reply) {
        return false;
    }
}
