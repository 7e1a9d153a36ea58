/*
 * Client-side binder proxy for a remote module loader. Every method fills a request parcel from
 * RemoteProxy with the caller's context wrapper as a binder, the module id and further arguments.
 * It sends the parcel under a fixed transaction code through transactRemote and turns the strong
 * binder in the reply into an ObjectWrapper with Stub.asInterface. The remote side reads arguments
 * in the order they are written, so reordering or retyping a write changes what it receives.
 */
package loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import app.ipc.BinderParcels;
import app.ipc.RemoteProxy;
import app.wrapper.ObjectWrapper;
import app.wrapper.ObjectWrapper2;

public final class DynamiteLoaderProxy extends RemoteProxy {
   public DynamiteLoaderProxy(IBinder remote) {
      super(remote, "com.google.android.gms.dynamite.IDynamiteLoader");
   }

   public final ObjectWrapper loadModuleWithFlags(ObjectWrapper2 context, String moduleId, boolean flag, long number) throws RemoteException {
      Parcel request = obtainRequestParcel();
      BinderParcels.writeBinder(request, context);
      request.writeString(moduleId);
      // The boolean travels as an int, 1 for true and 0 for false, and is followed by the long;
      // these two are what set transaction code 7 apart from code 2.
      request.writeInt(flag ? 1 : 0);
      request.writeLong(number);
      Parcel reply = transactRemote(request, 7);
      ObjectWrapper module = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
      // The reply is recycled only after its binder has been read, and the returned wrapper holds
      // nothing from the parcel.
      reply.recycle();
      return module;
   }

   public final ObjectWrapper loadModule(ObjectWrapper2 context, String moduleId, int version) throws RemoteException {
      Parcel request = obtainRequestParcel();
      BinderParcels.writeBinder(request, context);
      request.writeString(moduleId);
      request.writeInt(version);
      Parcel reply = transactRemote(request, 2);
      ObjectWrapper module = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return module;
   }

   public final ObjectWrapper loadModuleWithFallback(ObjectWrapper2 context, String moduleId, int version, ObjectWrapper2 fallback) throws RemoteException {
      Parcel request = obtainRequestParcel();
      BinderParcels.writeBinder(request, context);
      request.writeString(moduleId);
      request.writeInt(version);
      BinderParcels.writeBinder(request, fallback);
      Parcel reply = transactRemote(request, 8);
      ObjectWrapper module = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return module;
   }

   public final ObjectWrapper loadModuleSimple(ObjectWrapper2 context, String moduleId, int version) throws RemoteException {
      Parcel request = obtainRequestParcel();
      BinderParcels.writeBinder(request, context);
      request.writeString(moduleId);
      request.writeInt(version);
      Parcel reply = transactRemote(request, 4);
      ObjectWrapper module = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return module;
   }

}
