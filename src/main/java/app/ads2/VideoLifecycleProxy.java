/*
 * Wraps a binder under the video-lifecycle callback descriptor, used by RemoteProxy as each
 * request's interface token.
 */
package app.ads2;

import android.os.IBinder;

public final class VideoLifecycleProxy extends RemoteProxy implements VideoLifecycleCallbacks {

    public VideoLifecycleProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
    }
}
