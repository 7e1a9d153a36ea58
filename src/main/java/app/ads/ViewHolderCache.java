/*
 * Holds one shared map from views to cache instances with weak keys, so an entry can go once its
 * view is otherwise unreachable.
 */
package app.ads;

import android.view.View;

import java.util.WeakHashMap;

@Deprecated
public final class ViewHolderCache {
    public static final WeakHashMap<View, ViewHolderCache> instances = new WeakHashMap<>();
}
