/*
 * Plays the settings screen from the hub. enter taps btn_setting and checks the scene changed, and
 * press taps a ScaleTransition button looked up by field name. Two probes read whether bgm00.mp3
 * is playing and whether the activity window carries FLAG_KEEP_SCREEN_ON. The tests toggle music
 * and keep-screen-on, checking GameState.settings and the saved "setting" line each time, and
 * check that the privacy button starts a view intent.
 */
package app.scene2;

import static app.GameDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.GameState;
import app.lottery.BgmPlayer;
import app.motion.ScaleTransition;
import app.util.SaveManager;
import core.GxGlobals;

/** Issue 11: the settings screen played through the running game. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSceneTest {
    @After
    public void end() {
        stop();
    }

    static void enter() throws Exception {
        hub();
        tap("btn_setting");
        frames(3);
        assertTrue(scene() instanceof SettingsScene);
    }

    static void press(String button) throws Exception {
        // field(button) returns the scene's button object, and its targetId names the node the
        // driver taps.
        tap(((ScaleTransition) field(button)).targetId);
    }

    static boolean musicPlaying() {
        // Reads the player for the background track through the global audio object, which must be
        // a BgmPlayer here.
        return ((BgmPlayer) GxGlobals.audio).players.get("bgm00.mp3").isPlaying();
    }

    static boolean keepScreenOn() {
        // Masks the window flags with FLAG_KEEP_SCREEN_ON, so any other flags set on the window do
        // not affect the result.
        return (controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void musicOffThenOn() throws Exception {
        enter();
        assertTrue(musicPlaying());
        press("soundOffButton");
        assertFalse(musicPlaying());
        assertEquals(0, GameState.settings[0].intValue());
        // The saved line holds music first and keep-screen-on second: "0 1" means music off and
        // screen still kept on.
        assertTrue(SaveManager.instance.readText().contains("\nsetting 0 1 "));
        press("soundOnButton");
        assertTrue(musicPlaying());
        // Turning music back on restores "1 1" in the save.
        assertTrue(SaveManager.instance.readText().contains("\nsetting 1 1 "));
        tap("x");
        frames(2);
        assertTrue(scene() instanceof GameScene);
    }

    @Test
    public void keepScreenOnSetsTheWindowFlag() throws Exception {
        enter();
        // Keep-screen-on is already active when the screen opens, so turning it off is the first
        // change.
        assertTrue(keepScreenOn());
        press("screenOffButton");
        assertFalse(keepScreenOn());
        // "1 0": music still on, keep-screen-on off.
        assertTrue(SaveManager.instance.readText().contains("\nsetting 1 0 "));
        press("screenOnButton");
        assertTrue(keepScreenOn());
        assertEquals(1, GameState.settings[1].intValue());
    }

    @Test
    public void privacyButtonOpensThePage() throws Exception {
        enter();
        tap("btnPrivacy");
        // Robolectric's shadow records started activities instead of launching them, so the intent
        // can be inspected.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(controller.get().getString(com.calvitor.Lotto.R.string.privacy_policy_url), intent.getDataString());
    }
}
