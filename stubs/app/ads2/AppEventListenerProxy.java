package app.ads2;

import android.os.IBinder;

// Stand-in for the Ads SDK's IAppEventListener proxy.
public final class AppEventListenerProxy extends RemoteProxy implements AppEventListener {
    public AppEventListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAppEventListener");
    }
}
