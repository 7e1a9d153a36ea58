package app.ads2;

import android.os.RemoteException;

import com.google.android.gms.ads.AdError;

// Stand-in for the Ads SDK's ad load callback binder (its failure call).
public interface AdLoadCallback {
    void onLoadFailure(AdError error) throws RemoteException;
}
