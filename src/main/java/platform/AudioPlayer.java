/*
 * GxRenderer places one in GxGlobals.audio, and OptionHandler calls play with loop true.
 */
package platform;

/** Plays music assets; BgmPlayer is the implementation. */
public interface AudioPlayer {
    void play(String fileName, boolean loop);

    void pause();

    void resume();

    void pause(String key);
}
