/*
 * GxRenderer installs a PlainAdHandler in GxGlobals.ads, and AdHolder returns it.
 */
package platform;

/** The ad service as the activity and the scenes call it. */
public interface AdHandler {
    void showAd(String adUnitId);

    void pause();

    void resume();

    void destroy();
}
