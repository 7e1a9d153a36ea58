/*
 * Base for binder client proxies. A caller takes a request from obtainRequestParcel, writes its
 * arguments, then passes it with a transaction code to transactForReply or transactVoid. Both make
 * a blocking call and always recycle the request. Only transactForReply hands back a reply, which
 * the caller then owns and must recycle.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class RemoteProxy implements IInterface {

    public final IBinder binder;

    public final String descriptor;


    public RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final Parcel obtainRequestParcel() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(this.descriptor);
        return request;
    }

    public final Parcel transactForReply(Parcel parcel, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.binder.transact(code, parcel, reply, 0);
                // readException throws any exception the remote side wrote into the reply, before
                // any result is read from it.
                reply.readException();
            } catch (RuntimeException e) {
                // The reply is recycled here only on failure; on success it goes back to the
                // caller.
                reply.recycle();
                throw e;
            } finally {
                parcel.recycle();
            }
            return reply;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public final void transactVoid(Parcel parcel, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.binder.transact(code, parcel, reply, 0);
                reply.readException();
            } finally {
                parcel.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Lets checked binder exceptions pass through without a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
