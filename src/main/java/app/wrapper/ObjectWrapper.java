/*
 * Binder interface for a wrapped object. Its Stub turns an IBinder into an ObjectWrapper: a null
 * binder gives null, a same-process implementation is returned directly, and anything else is
 * wrapped in ObjectWrapperProxy.
 */
package app.wrapper;

import android.os.IBinder;
import android.os.IInterface;
import app.ipc.BinderStub;

public interface ObjectWrapper extends IInterface {
    abstract class Stub extends BinderStub
    implements ObjectWrapper {
        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static ObjectWrapper asInterface(IBinder binder) {
            IInterface localInterface;
            if (binder == null) {
                return null;
            }
            // Uses the same descriptor as the Stub constructor, so a local Stub is matched here.
            if (
                (localInterface = binder.queryLocalInterface(
                    "com.google.android.gms.dynamic.IObjectWrapper"
                )) instanceof ObjectWrapper
            ) {
                return (ObjectWrapper) localInterface;
            }
            return new ObjectWrapperProxy(binder);
        }
    }
}
