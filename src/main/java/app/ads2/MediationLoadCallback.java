package app.ads2;

import android.os.RemoteException;

import adcore.AdLoadError;
import ads.mediation.MediationAdLoader;
import com.google.android.gms.ads.mediation.Adapter;

/**
 * The constructor picks the mode. Type 0 logs against an Adapter target and reports to the
 * listener. Type 1 forwards to an AdLoadCallback and never uses the listener.
 */
public final class MediationLoadCallback implements MediationAdLoader<Object, Object> {
    public final int type;
    public final Object target;

    public final MediationAdapterListener listener;

    public MediationLoadCallback(MediationAdapterListener listener, Adapter target) {
        this.type = 0;
        this.listener = listener;
        this.target = target;
    }

    @Override
    public final void onResult(AdLoadError error) {
        switch (this.type) {
            case 0:
                try {
                    String valueOf = String.valueOf(((Adapter) this.target).getClass().getCanonicalName());
                    String str = error.b;
                    String str2 = error.c;
                    // The capacity is only a size hint, and the builder grows if it is too small.
                    AdLogger.log(new StringBuilder(String.valueOf(valueOf).length() + 85 + String.valueOf(str).length() + String.valueOf(str2).length()).append(valueOf).append("failed to load mediation ad: ErrorCode = ").append(error.a).append(". ErrorMessage = ").append(str).append(". ErrorDomain = ").append(str2).toString());
                    // Three notifications in order. A RemoteException from one skips the rest and
                    // is only logged.
                    this.listener.onFailure(error.a());
                    this.listener.onFailureWithMessage(error.a, error.b);
                    this.listener.onFailureWithCode(error.a);
                } catch (RemoteException e) {
                    AdLogger.logException("", e);
                }
                return;
            default:
                try {
                    ((AdLoadCallback) this.target).onLoadFailure(error.a());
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
