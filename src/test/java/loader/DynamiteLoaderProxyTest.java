package loader;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ipc.RemoteProxy;
import app.wrapper.ObjectWrapper;
import app.wrapper.ObjectWrapper2;
import app.wrapper.ObjectWrapperProxy;

@RunWith(RobolectricTestRunner.class)
public class DynamiteLoaderProxyTest {
    // A local loader: reads the arguments under its token and answers with `result` or an exception.
    static class Loader extends Binder {
        final String token;
        String call;
        IBinder result = new ObjectWrapper2<>("module");
        boolean fail;

        Loader(String token) {
            this.token = token;
        }

        static String unwrap(IBinder b) {
            return b == null ? "-" : String.valueOf(((ObjectWrapper2<?>) b).wrapped);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(token);
            call = code + ":" + unwrap(data.readStrongBinder()) + "," + data.readString() + "," + data.readInt();
            if (token.endsWith("V2") || code == 8) call += "," + unwrap(data.readStrongBinder());
            if (code == 7) call += "," + data.readLong();
            if (fail) {
                reply.writeException(new IllegalStateException("no module"));
            } else {
                reply.writeNoException();
                reply.writeStrongBinder(result);
            }
            return true;
        }
    }

    final ObjectWrapper2<String> ctx = new ObjectWrapper2<>("ctx"), fallback = new ObjectWrapper2<>("fb");

    @Test
    public void loaderProxiesSendArgumentsAndReadReplies() throws Exception {
        Loader v1 = new Loader("com.google.android.gms.dynamite.IDynamiteLoader");
        DynamiteLoaderProxy proxy = new DynamiteLoaderProxy(v1);
        assertSame(v1.result, proxy.loadModule(ctx, "m", 3));
        assertEquals("2:ctx,m,3", v1.call);
        proxy.loadModuleSimple(ctx, "m", 4);
        assertEquals("4:ctx,m,4", v1.call);
        proxy.loadModuleWithFlags(ctx, "m", true, 9L);
        assertEquals("7:ctx,m,1,9", v1.call);
        proxy.loadModuleWithFallback(null, "m", 5, fallback);
        assertEquals("8:-,m,5,fb", v1.call);

        Loader v2 = new Loader("com.google.android.gms.dynamite.IDynamiteLoaderV2");
        v2.result = new Binder();
        ObjectWrapper remote = new DynamiteLoaderV2Proxy(v2).loadModuleV2(ctx, "m", 1, fallback);
        assertEquals("2:ctx,m,1,fb", v2.call);
        assertTrue(remote instanceof ObjectWrapperProxy);
        assertSame(v2.result, remote.asBinder());
        new DynamiteLoaderV2Proxy(v2).loadModuleV2Fallback(ctx, "n", 2, null);
        assertEquals("3:ctx,n,2,-", v2.call);
        v2.result = null;
        assertNull(new DynamiteLoaderV2Proxy(v2).loadModuleV2(ctx, "m", 1, fallback));
    }

    @Test
    public void remoteExceptionSurfaces() {
        Loader v1 = new Loader("com.google.android.gms.dynamite.IDynamiteLoader");
        v1.fail = true;
        Exception e = assertThrows(IllegalStateException.class, () -> new DynamiteLoaderProxy(v1).loadModule(ctx, "m", 3));
        assertEquals("no module", e.getMessage());
    }

    @Test
    public void wrapperStubChecksTheToken() throws Exception {
        assertSame(ctx, ObjectWrapper.Stub.asInterface(ctx));
        RemoteProxy own = new ObjectWrapperProxy(ctx);
        own.transactRemote(own.obtainRequestParcel(), 1).recycle();
        RemoteProxy other = new RemoteProxy(ctx, "other.IInterface");
        assertThrows(SecurityException.class, () -> other.transactRemote(other.obtainRequestParcel(), 1));
    }
}
