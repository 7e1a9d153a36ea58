package app.ads2;

import android.os.RemoteException;

import adcore.AdLoadError;

// Stand-in for the Ads SDK's ad load callback binder (its failure call).
public interface AdLoadCallback {
    void onLoadFailure(AdLoadError error) throws RemoteException;
}
