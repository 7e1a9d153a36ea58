/*
 * Binder callback for an overlay closing, an intent to open, and web view events.
 */
package app.ads2;

import android.content.Intent;
import android.os.IInterface;
import app.wrapper.ObjectWrapper;

public interface AdOverlayCallback extends IInterface {
    void onClose();

    void onOpenIntent(Intent intent);

    void onWebviewEvent(ObjectWrapper obj, String t1, String t2);
}
