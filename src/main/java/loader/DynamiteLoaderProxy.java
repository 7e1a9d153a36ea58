package loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import app.ipc.BinderParcels;
import app.ipc.RemoteProxy;
import app.wrapper.ObjectWrapper;
import app.wrapper.ObjectWrapper2;

/**
 * Binder client for the IDynamiteLoader interface. Each method writes its arguments in the order
 * the remote side reads them and sends a fixed transaction code; changing either breaks the call.
 */
public final class DynamiteLoaderProxy extends RemoteProxy {
   public DynamiteLoaderProxy(IBinder iBinder) {
      super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
   }

   public final ObjectWrapper loadModuleWithFlags(ObjectWrapper2 objectWrapper, String string, boolean flag, long number) throws RemoteException {
      Parcel parcelObtainRequestParcel = obtainRequestParcel();
      BinderParcels.writeBinder(parcelObtainRequestParcel, objectWrapper);
      parcelObtainRequestParcel.writeString(string);
      // The boolean travels as an int, 1 for true and 0 for false.
      parcelObtainRequestParcel.writeInt(flag ? 1 : 0);
      parcelObtainRequestParcel.writeLong(number);
      // Transaction code 7; the returned binder is the only part of the reply that is read.
      Parcel parcelTransactRemote = transactRemote(parcelObtainRequestParcel, 7);
      ObjectWrapper objectWrapperAsInterface = ObjectWrapper.Stub.asInterface(parcelTransactRemote.readStrongBinder());
      // The reply is recycled only after its binder has been read.
      parcelTransactRemote.recycle();
      return objectWrapperAsInterface;
   }

   public final ObjectWrapper loadModule(ObjectWrapper2 objectWrapper, String string, int i) throws RemoteException {
      Parcel parcelObtainRequestParcel = obtainRequestParcel();
      BinderParcels.writeBinder(parcelObtainRequestParcel, objectWrapper);
      parcelObtainRequestParcel.writeString(string);
      parcelObtainRequestParcel.writeInt(i);
      Parcel parcelTransactRemote = transactRemote(parcelObtainRequestParcel, 2);
      ObjectWrapper objectWrapperAsInterface = ObjectWrapper.Stub.asInterface(parcelTransactRemote.readStrongBinder());
      parcelTransactRemote.recycle();
      return objectWrapperAsInterface;
   }

   public final ObjectWrapper loadModuleWithFallback(ObjectWrapper2 objectWrapper, String string, int i, ObjectWrapper2 objectWrapper2) throws RemoteException {
      Parcel parcelObtainRequestParcel = obtainRequestParcel();
      BinderParcels.writeBinder(parcelObtainRequestParcel, objectWrapper);
      parcelObtainRequestParcel.writeString(string);
      parcelObtainRequestParcel.writeInt(i);
      // The second wrapper goes after the int, matching the remote argument order.
      BinderParcels.writeBinder(parcelObtainRequestParcel, objectWrapper2);
      Parcel parcelTransactRemote = transactRemote(parcelObtainRequestParcel, 8);
      ObjectWrapper objectWrapperAsInterface = ObjectWrapper.Stub.asInterface(parcelTransactRemote.readStrongBinder());
      parcelTransactRemote.recycle();
      return objectWrapperAsInterface;
   }

   public final ObjectWrapper loadModuleSimple(ObjectWrapper2 objectWrapper, String string, int i) throws RemoteException {
      Parcel parcelObtainRequestParcel = obtainRequestParcel();
      BinderParcels.writeBinder(parcelObtainRequestParcel, objectWrapper);
      parcelObtainRequestParcel.writeString(string);
      parcelObtainRequestParcel.writeInt(i);
      Parcel parcelTransactRemote = transactRemote(parcelObtainRequestParcel, 4);
      ObjectWrapper objectWrapperAsInterface = ObjectWrapper.Stub.asInterface(parcelTransactRemote.readStrongBinder());
      parcelTransactRemote.recycle();
      return objectWrapperAsInterface;
   }

}
