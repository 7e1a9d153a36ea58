/*
 * Tests three helpers: RemoteProxy subclasses that send transactions to a binder under an
 * interface token, MediationLoadCallback passing a load failure on to its listeners, and
 * BundleUtils deep equality. remote() builds an in-process Binder that checks the token first. It
 * then replies with code times 100 plus the int it was sent, or fails in the mode the failure
 * field selects, which the tests change between calls. request() takes the parcel from the proxy
 * and appends 7, so each reply can be checked as a number.
 */
package app.ads2;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.Adapter;

@RunWith(RobolectricTestRunner.class)
public class Ads2Test {
    /**
     * 0 answers normally, 1 throws DeadObjectException out of onTransact, and 2 writes an
     * IllegalArgumentException into the reply as a parcelled exception.
     */
    int failure;

    // A local callback: answers code * 100 + the int sent, or fails as `failure` says.
    Binder remote(String token) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // enforceInterface throws SecurityException when the token differs, so a proxy
                // that writes the wrong token fails every call here.
                data.enforceInterface(token);
                if (failure == 1) throw new DeadObjectException();
                if (failure == 2) {
                    reply.writeException(new IllegalArgumentException("bad"));
                } else {
                    reply.writeNoException();
                    // For example, code 3 with 7 sent replies 307.
                    reply.writeInt(code * 100 + data.readInt());
                }
                return true;
            }
        };
    }

    static Parcel request(RemoteProxy proxy) {
        // The parcel must come from the proxy so the token is written before the payload, because
        // enforceInterface reads it first.
        Parcel data = proxy.obtainRequestParcel();
        data.writeInt(7);
        return data;
    }

    @Test
    public void proxiesTransactUnderTheirToken() {
        RemoteProxy video = new VideoLifecycleProxy(remote("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks"));
        // transactForReply is expected to return the reply already past its exception header, so
        // readInt gets 307 directly.
        assertEquals(307, video.transactForReply(request(video), 3).readInt());
        RemoteProxy init = new InitializationCallbackProxy(
                remote("com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback"));
        init.transactVoid(request(init), 2);
        failure = 1;
        // With failure 1 the exception thrown inside onTransact reaches the caller of
        // transactForReply.
        assertThrows(DeadObjectException.class, () -> video.transactForReply(request(video), 3));
        failure = 2;
        // With failure 2 the exception travels inside the reply, and transactVoid is expected to
        // rethrow it while reading that reply.
        assertThrows(IllegalArgumentException.class, () -> init.transactVoid(request(init), 2));
    }

    @Test
    public void mediationFailureIsLoggedAndReported() {
        List<String> calls = new ArrayList<>();
        AdError error = new AdError(3, "no fill", "ads.test");
        // Each callback records itself, so the list shows which methods fired and in what order.
        MediationAdapterListener listener = new MediationAdapterListener() {
            public void onFailure(AdError e) { calls.add("failure " + e.message); }
            public void onFailureWithMessage(int code, String message) { calls.add(code + " " + message); }
            public void onFailureWithCode(int code) { calls.add("code " + code); }
        };
        // A MediationAdapterListener is expected to receive all three failure forms in turn: the
        // AdError, then its code and message, then the code alone.
        new MediationLoadCallback(listener, new Adapter() {}).onFailure(error);
        // A single-method listener receives only the AdError, seen here as code 3.
        new MediationLoadCallback(e -> calls.add("load " + e.code), listener).onFailure(error);
        assertEquals(List.of("failure no fill", "3 no fill", "code 3", "load 3"), calls);
        // The failure is also expected to be logged under the tag Ads with its code, message and
        // domain.
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg
                .endsWith("failed to load mediation ad: ErrorCode = 3. ErrorMessage = no fill. ErrorDomain = ads.test"));
    }

    /**
     * The fixture nests a bundle holding an int array and puts a null string in the outer one.
     * Equality therefore has to recurse into inner bundles, compare arrays by content and handle
     * null values.
     */
    static Bundle bundle(String leaf) {
        Bundle inner = new Bundle();
        inner.putString("leaf", leaf);
        inner.putIntArray("array", new int[] {1, 2});
        Bundle outer = new Bundle();
        outer.putBundle("inner", inner);
        outer.putString("none", null);
        return outer;
    }

    @Test
    public void bundlesCompareDeeply() {
        assertTrue(BundleUtils.areBundlesEqual(bundle("a"), bundle("a")));
        // The two bundles differ only in the inner leaf, so a comparison that stops at the outer
        // level would wrongly pass.
        assertFalse(BundleUtils.areBundlesEqual(bundle("a"), bundle("b")));
        assertFalse(BundleUtils.areBundlesEqual(bundle("a"), new Bundle()));
        // Two null bundles count as equal.
        assertTrue(BundleUtils.areBundlesEqual(null, null));
    }
}
