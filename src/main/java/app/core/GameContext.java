/*
 * Four requests the game makes of its host: the language, screen wake, the policy page and a
 * stored count.
 */
package app.core;

/** The game's platform bridge, read as LoaderUtils.instance. */
public interface GameContext {
    String getLanguage();

    void setKeepScreenOn(boolean on);

    void showPrivacyPolicy();

    int getStandAloneCount();
}
