package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Base for binder proxies. Every request parcel starts with the descriptor as its interface token.
 */
public class RemoteProxy implements IInterface {

    public final IBinder binder;

    public final String descriptor;


    public RemoteProxy(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.descriptor = str;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * The caller passes the returned parcel to transactForReply or transactVoid, which recycle it.
     */
    public final Parcel obtainRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * The request parcel is always recycled. The reply goes back to the caller, who must recycle
     * it. On a RuntimeException the reply is recycled before rethrowing.
     */
    public final Parcel transactForReply(Parcel parcel, int i) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.binder.transact(i, parcel, obtain, 0);
                // Rethrows any exception the remote side wrote into the reply.
                obtain.readException();
            } catch (RuntimeException e) {
                obtain.recycle();
                throw e;
            } finally {
                parcel.recycle();
            }
            return obtain;
        } catch (Throwable th) {
            // Checked exceptions such as RemoteException propagate unchanged.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * For calls with no result. Both request and reply are recycled on every path.
     */
    public final void transactVoid(Parcel parcel, int i) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.binder.transact(i, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Lets checked binder exceptions pass through without a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
