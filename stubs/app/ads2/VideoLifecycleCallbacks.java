package app.ads2;

import android.os.IInterface;

// Stand-in for the Ads SDK's IVideoLifecycleCallbacks binder interface.
public interface VideoLifecycleCallbacks extends IInterface {
}
