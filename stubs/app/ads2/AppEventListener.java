package app.ads2;

import android.os.IInterface;

// Stand-in for the Ads SDK's IAppEventListener binder interface.
public interface AppEventListener extends IInterface {
}
