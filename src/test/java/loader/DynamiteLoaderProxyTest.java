/*
 * Checks that DynamiteLoaderProxy and DynamiteLoaderV2Proxy write their arguments into a binder
 * transaction in a fixed order, and that they turn each reply into the returned binder or a thrown
 * exception. The local Binder from loader() reads each request under the expected token, records
 * the code and arguments in `call`, and answers with the shared `result`. These fields carry
 * across steps, so each assertion on `call` concerns the call just before it. The second test
 * checks how ObjectWrapper.Stub resolves a local binder and enforces interface tokens.
 */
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
    static final String V1 = "com.google.android.gms.dynamite.IDynamiteLoader";
    final ObjectWrapper2<String> ctx = new ObjectWrapper2<>("ctx"), fb = new ObjectWrapper2<>("fb");
    String call;
    IBinder result = new ObjectWrapper2<>("module");

    /**
     * Null gives "-"; any binder that is not an ObjectWrapper2 would throw ClassCastException
     * here.
     */
    static String unwrap(IBinder b) {
        return b == null ? "-" : String.valueOf(((ObjectWrapper2<?>) b).wrapped);
    }

    // A local loader: reads the arguments under its token and answers with `result`, or fails if null.
    Binder loader(String token) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(token);
                // The format is code:context,name,int, so loadModule(ctx, "m", 3) records
                // "2:ctx,m,3".
                call = code + ":" + unwrap(data.readStrongBinder()) + "," + data.readString() + "," + data.readInt();
                // A V2 token or code 8 means one more binder follows the int.
                if (token.endsWith("V2") || code == 8) call += "," + unwrap(data.readStrongBinder());
                // Code 7 adds a long; the boolean before it arrives as an int, giving
                // "7:ctx,m,1,9".
                if (code == 7) call += "," + data.readLong();
                if (result == null) {
                    // The proxy must rethrow this exception, which the last assertion checks by
                    // its message.
                    reply.writeException(new IllegalStateException("no module"));
                } else {
                    reply.writeNoException();
                    reply.writeStrongBinder(result);
                }
                return true;
            }
        };
    }

    @Test
    public void loaderProxiesSendArgumentsAndReadReplies() throws Exception {
        DynamiteLoaderProxy v1 = new DynamiteLoaderProxy(loader(V1));
        assertSame(result, v1.loadModule(ctx, "m", 3));
        assertEquals("2:ctx,m,3", call);
        v1.loadModuleSimple(ctx, "m", 4);
        assertEquals("4:ctx,m,4", call);
        v1.loadModuleWithFlags(ctx, "m", true, 9L);
        assertEquals("7:ctx,m,1,9", call);
        v1.loadModuleWithFallback(null, "m", 5, fb);
        assertEquals("8:-,m,5,fb", call);

        DynamiteLoaderV2Proxy v2 = new DynamiteLoaderV2Proxy(loader(V1 + "V2"));
        // A plain Binder is not an ObjectWrapper2, so the V2 reply has to come back as an
        // ObjectWrapperProxy over this same binder.
        result = new Binder();
        ObjectWrapper remote = v2.loadModuleV2(ctx, "m", 1, fb);
        assertEquals("2:ctx,m,1,fb", call);
        assertTrue(remote instanceof ObjectWrapperProxy);
        assertSame(result, remote.asBinder());
        v2.loadModuleV2Fallback(ctx, "n", 2, null);
        assertEquals("3:ctx,n,2,-", call);

        result = null;
        assertEquals("no module", assertThrows(IllegalStateException.class, () -> v1.loadModule(ctx, "m", 3)).getMessage());
    }

    @Test
    public void wrapperStubChecksTheToken() throws Exception {
        assertSame(ctx, ObjectWrapper.Stub.asInterface(ctx));
        RemoteProxy own = new ObjectWrapperProxy(ctx);
        // This proxy uses the stub's own token, so the transaction goes through; the proxy below,
        // with another token, fails with SecurityException.
        own.transactRemote(own.obtainRequestParcel(), 1).recycle();
        RemoteProxy other = new RemoteProxy(ctx, "other.IInterface");
        assertThrows(SecurityException.class, () -> other.transactRemote(other.obtainRequestParcel(), 1));
    }
}
