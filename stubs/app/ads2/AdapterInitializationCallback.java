package app.ads2;

import android.os.IInterface;

// Stand-in for the Ads SDK's IAdapterInitializationCallback binder interface.
public interface AdapterInitializationCallback extends IInterface {
}
