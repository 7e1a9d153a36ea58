package app.ads2;

import android.os.RemoteException;

import com.google.android.gms.ads.AdError;

// Stand-in for the Ads SDK's IMediationAdapterListener (its failure calls).
public interface MediationAdapterListener {
    void onFailure(AdError error) throws RemoteException;

    void onFailureWithMessage(int code, String message) throws RemoteException;

    void onFailureWithCode(int code) throws RemoteException;
}
