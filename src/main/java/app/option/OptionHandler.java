/*
 * Loops one music asset through GxGlobals.audio. That slot must be set before this is called.
 */
package app.option;

import core.GxGlobals;

/** The start's option service: applyOption starts the background music (settings[0] on). */
public final class OptionHandler {
    public static void applyOption() {
        GxGlobals.audio.play("bgm00.mp3", true);
    }
}
