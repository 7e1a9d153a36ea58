/*
 * Abstract image description whose drawable, scale and URI come from subclasses.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.RecentlyNonNull;

@Deprecated
public abstract class NativeAdImage {
    @RecentlyNonNull
    public abstract Drawable getDrawable();

    public abstract double getScale();

    @RecentlyNonNull
    public abstract Uri getUri();

    /**
     * Width and height report -1 unless a subclass overrides them.
     */
    public int getWidth() {
        return -1;
    }

    public int getHeight() {
        return -1;
    }
}
