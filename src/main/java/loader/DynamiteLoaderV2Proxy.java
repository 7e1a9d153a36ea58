package loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import app.ipc.BinderParcels;
import app.ipc.RemoteProxy;
import app.wrapper.ObjectWrapper;
import app.wrapper.ObjectWrapper2;

/**
 * Binder client for IDynamiteLoaderV2. Transaction codes belong to this descriptor, so code 2 here
 * is a different call from code 2 in DynamiteLoaderProxy.
 */
public final class DynamiteLoaderV2Proxy extends RemoteProxy {
   public DynamiteLoaderV2Proxy(IBinder iBinder) {
      super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
   }

   public final ObjectWrapper loadModuleV2(ObjectWrapper2 objectWrapper, String Str, int i, ObjectWrapper2 objectWrapper2) throws RemoteException {
      Parcel parcelObtainRequestParcel = obtainRequestParcel();
      BinderParcels.writeBinder(parcelObtainRequestParcel, objectWrapper);
      parcelObtainRequestParcel.writeString(Str);
      parcelObtainRequestParcel.writeInt(i);
      BinderParcels.writeBinder(parcelObtainRequestParcel, objectWrapper2);
      Parcel parcelTransactRemote = transactRemote(parcelObtainRequestParcel, 2);
      ObjectWrapper objectWrapperAsInterface = ObjectWrapper.Stub.asInterface(parcelTransactRemote.readStrongBinder());
      parcelTransactRemote.recycle();
      return objectWrapperAsInterface;
   }

   public final ObjectWrapper loadModuleV2Fallback(ObjectWrapper2 objectWrapper, String Str, int i, ObjectWrapper2 objectWrapper2) throws RemoteException {
      Parcel parcelObtainRequestParcel = obtainRequestParcel();
      BinderParcels.writeBinder(parcelObtainRequestParcel, objectWrapper);
      parcelObtainRequestParcel.writeString(Str);
      parcelObtainRequestParcel.writeInt(i);
      BinderParcels.writeBinder(parcelObtainRequestParcel, objectWrapper2);
      // Same arguments as loadModuleV2; only transaction code 3 differs.
      Parcel parcelTransactRemote = transactRemote(parcelObtainRequestParcel, 3);
      ObjectWrapper objectWrapperAsInterface = ObjectWrapper.Stub.asInterface(parcelTransactRemote.readStrongBinder());
      parcelTransactRemote.recycle();
      return objectWrapperAsInterface;
   }

}
