/*
 * Client-side binder proxy for a second remote loader interface, named by the descriptor given to
 * RemoteProxy. Both methods send the context binder, module id, version and fallback binder in
 * that order, then unwrap the reply's strong binder into an ObjectWrapper.
 */
package loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import app.ipc.BinderParcels;
import app.ipc.RemoteProxy;
import app.wrapper.ObjectWrapper;
import app.wrapper.ObjectWrapper2;

public final class DynamiteLoaderV2Proxy extends RemoteProxy {
   public DynamiteLoaderV2Proxy(IBinder remote) {
      super(remote, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
   }

   public final ObjectWrapper loadModuleV2(ObjectWrapper2 context, String moduleId, int version, ObjectWrapper2 fallback) throws RemoteException {
      Parcel request = obtainRequestParcel();
      BinderParcels.writeBinder(request, context);
      request.writeString(moduleId);
      request.writeInt(version);
      BinderParcels.writeBinder(request, fallback);
      Parcel reply = transactRemote(request, 2);
      ObjectWrapper module = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return module;
   }

   public final ObjectWrapper loadModuleV2Fallback(ObjectWrapper2 context, String moduleId, int version, ObjectWrapper2 fallback) throws RemoteException {
      Parcel request = obtainRequestParcel();
      BinderParcels.writeBinder(request, context);
      request.writeString(moduleId);
      request.writeInt(version);
      BinderParcels.writeBinder(request, fallback);
      // The parcel layout is the same as in loadModuleV2; only the transaction code differs, 3
      // here against 2 there, so the remote side alone decides how the two calls behave.
      Parcel reply = transactRemote(request, 3);
      ObjectWrapper module = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return module;
   }

}
