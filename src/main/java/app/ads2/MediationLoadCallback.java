/*
 * Turns a failed mediation ad load into remote callbacks. onFailure switches on type and casts
 * target to match. Any RemoteException from those calls is logged and swallowed, so callers never
 * see it.
 */
package app.ads2;

import android.os.RemoteException;

import ads.mediation.MediationAdLoader;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.Adapter;

/**
 * The constructor picks the mode. Type 0 logs against an Adapter target and reports to the
 * listener. Type 1 forwards to an AdLoadCallback and never uses the listener.
 */
public final class MediationLoadCallback implements MediationAdLoader<Object, Object> {
    /**
     * 0 comes from the listener-first constructor and 1 from the callback-first one; every value
     * other than 0 takes the default branch in onFailure.
     */
    public final int type;
    /**
     * Cast to Adapter or AdLoadCallback in onFailure according to type, so it must hold the class
     * its constructor accepted.
     */
    public final Object target;

    public final MediationAdapterListener listener;

    public MediationLoadCallback(MediationAdapterListener listener, Adapter target) {
        this.type = 0;
        this.listener = listener;
        this.target = target;
    }

    @Override
    public final void onFailure(AdError error) {
        switch (this.type) {
            case 0:
                try {
                    String adapterName = String.valueOf(((Adapter) this.target).getClass().getCanonicalName());
                    String message = error.message;
                    String domain = error.domain;
                    // The capacity is only a size hint, the fixed text plus three string lengths;
                    // String.valueOf turns a null message or domain into the text null.
                    AdLogger.log(new StringBuilder(String.valueOf(adapterName).length() + 85 + String.valueOf(message).length() + String.valueOf(domain).length()).append(adapterName).append("failed to load mediation ad: ErrorCode = ").append(error.code).append(". ErrorMessage = ").append(message).append(". ErrorDomain = ").append(domain).toString());
                    // The three listener calls run in this order, and a RemoteException from one
                    // skips the rest.
                    this.listener.onFailure(error.toServiceError());
                    this.listener.onFailureWithMessage(error.code, error.message);
                    this.listener.onFailureWithCode(error.code);
                } catch (RemoteException e) {
                    AdLogger.logException("", e);
                }
                return;
            default:
                try {
                    ((AdLoadCallback) this.target).onLoadFailure(error.toServiceError());
                } catch (RemoteException e) {
                    AdLogger.logException("", e);
                }
        }
    }

    public MediationLoadCallback(AdLoadCallback target, MediationAdapterListener listener) {
        this.type = 1;
        this.target = target;
        this.listener = listener;
    }
}
