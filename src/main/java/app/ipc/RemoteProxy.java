/*
 * Client side of a binder interface: obtainRequestParcel starts a request with the interface
 * token, the caller writes its arguments, and transactRemote sends the request and returns the
 * reply.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// Utility class to implement a binder proxy for some remote interface.
public class RemoteProxy implements IInterface {

    public final IBinder remote;
    public final String descriptor;

    public RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final Parcel transactRemote(Parcel data, int command)
            throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes this a synchronous call; readException rethrows any exception the
            // remote side wrote into the reply.
            remote.transact(command, data, reply, 0);
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            // On a failure reply is recycled before rethrowing.
            reply.recycle();
            throw e;
        } finally {
            // data is recycled on every path, so callers must not touch it afterwards; the
            // returned reply belongs to the caller, who must recycle it.
            data.recycle();
        }
        return reply;
    }

    public final Parcel obtainRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }
}
