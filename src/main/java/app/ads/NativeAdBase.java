/*
 * Declares an empty abstract base class and an empty nested listener interface, both deprecated.
 */
package app.ads;

@Deprecated
public abstract class NativeAdBase {

    @Deprecated
    public interface Listener {
    }
}
