/*
 * Frame layout whose scale-type and media-content setters accept their arguments and do nothing
 * with them, so calling them leaves the view unchanged.
 */
package app.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.MediaContent;

@Deprecated
public final class NativeMediaView extends FrameLayout {
    public NativeMediaView(@RecentlyNonNull Context context) {
        super(context);
    }

    public void setImageScaleType(@RecentlyNonNull ImageView.ScaleType scaleType) {
    }

    public void setMediaContent(@RecentlyNonNull MediaContent mediaContent) {
    }
}
