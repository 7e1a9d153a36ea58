/*
 * Static slots for GL, audio and ads. They stay null until GxRenderer's constructor assigns them.
 */
package core;

import graphics.GlDevice;
import platform.AdHandler;
import platform.AudioPlayer;

/** Service slots filled by GxRenderer's constructor. */
public final class GxGlobals {
    public static GlDevice gl;
    public static AudioPlayer audio;
    public static AdHandler ads;
}
