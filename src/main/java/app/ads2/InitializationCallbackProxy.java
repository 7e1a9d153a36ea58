/*
 * Wraps a binder under the initialization-callback descriptor, which RemoteProxy writes as each
 * request's interface token.
 */
package app.ads2;

import android.os.IBinder;

public final class InitializationCallbackProxy extends RemoteProxy implements AdapterInitializationCallback {
    public InitializationCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
    }
}
