// Stand-in for the ad service behind platform.AdHandler: shows nothing, only keeps the state the
// lifecycle calls give it.
package platform;

public final class PlainAdHandler implements AdHandler {
    public String lastAdUnitId;
    public boolean paused;
    public boolean destroyed;

    @Override
    public void showAd(String adUnitId) {
        lastAdUnitId = adUnitId;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
