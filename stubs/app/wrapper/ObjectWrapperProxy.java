package app.wrapper;

import android.os.IBinder;

import app.ipc.RemoteProxy;

// Stand-in for Play services' IObjectWrapper proxy (the interface has no methods).
public final class ObjectWrapperProxy extends RemoteProxy implements ObjectWrapper {
    public ObjectWrapperProxy(IBinder remote) {
        super(remote, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
