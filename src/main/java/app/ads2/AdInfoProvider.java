/*
 * Binder interface that reports an adapter name and a raw, untyped list of adapters.
 */
package app.ads2;

import android.os.IInterface;

import java.util.ArrayList;

public interface AdInfoProvider extends IInterface {
    String getAdapterName();

    ArrayList getAdapters();
}
