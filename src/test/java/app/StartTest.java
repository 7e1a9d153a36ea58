/*
 * Checks starting and running the activity: the title and its strings in two locales, the
 * keep-screen-on flag, and reading the save at a second start. It also checks the double-back
 * exit, and what pausing and destroying do to the render thread, the music and the ads. Each test
 * begins with start(), and end() resets the statics through stop().
 */
package app;

import static app.GameDriver.*;
import static org.junit.Assert.*;

import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.game.GameState;
import app.game.LevelRegistry;
import app.scene2.TitleScene;
import app.lottery.BgmPlayer;
import app.lottery.GlContext;
import core.GxGlobals;
import platform.PlainAdHandler;
import com.calvitor.gxlibrarym.GxSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void end() {
        stop();
    }

    @Test
    public void startsOnTheTitleWithEnglishStrings() throws Exception {
        start();
        assertTrue(scene() instanceof TitleScene);
        // All of these layout names must be present on the title.
        assertTrue(layout().idsByName.keySet().containsAll(java.util.List.of("back", "front_00", "front_07", "olduser_badge")));
        assertEquals("Touch to start", text("text"));
        // settings[1] (on by default) keeps the screen on
        assertNotEquals(0, controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    @Config(qualifiers = "ko")
    public void koreanLocaleReadsTextKor() throws Exception {
        start();
        assertEquals("화면을 터치하세요", text("text"));
    }

    @Test
    public void theSaveIsReadAtTheNextStart() throws Exception {
        start();
        // The second start() ends this run before building a new one, and these values must come
        // back from the save.
        GameState.gold = 4321;
        GameState.stage = 3;
        GameState.upgradeLevels[3] = 4;
        GameState.addAchieveValue(LevelRegistry.lottoAchieveId, 2);
        start();
        assertEquals(4321, GameState.gold);
        assertEquals(3, GameState.stage);
        // upgradeLevels has 8 entries and achieveValues has 15, and lottoAchieveId is index 9,
        // where the 2 was added.
        assertArrayEquals(new Integer[]{0, 0, 0, 4, 0, 0, 0, 0}, GameState.upgradeLevels);
        assertArrayEquals(new Integer[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0}, GameState.achieveValues);
    }

    @Test
    public void backTwiceWithinASecondExits() throws Exception {
        start();
        back();
        // The first back only shows a toast, and the second one within a second finishes the
        // activity.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(controller.get().isFinishing());
        back();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void stopPausesTheFrameThreadAndStartResumesIt() throws Exception {
        start();
        GxSurfaceView.RenderThread thread = view.renderThread;
        android.media.MediaPlayer music = ((BgmPlayer) GxGlobals.audio).players.get("bgm00.mp3");
        assertTrue(controller.get().gameReady && music.isPlaying());
        // Pausing pauses the frame thread and the music, and restart and resume bring both back on
        // the same thread.
        controller.pause().stop();
        assertTrue(thread.paused);
        assertFalse(music.isPlaying());
        controller.restart().resume();
        assertFalse(thread.paused);
        assertTrue(music.isPlaying());
        assertTrue(thread.isAlive());
        // play opens the file it is named with
        assertThrows(java.io.IOException.class, () -> GxGlobals.audio.play("bgm01.mp3", true));
        // a frame requested but never drawn (the surface is gone) does not keep the thread alive
        view.renderer.frameReady = false;
        Thread.sleep(50); // the thread is now waiting for that frame
        // Destroying must end the thread within 2 s even with a frame pending, clear
        // GlContext.renderThread and destroy the ads.
        controller.pause().stop().destroy();
        thread.join(2000);
        assertFalse(thread.isAlive());
        assertTrue(GlContext.renderThread == null && ((PlainAdHandler) GxGlobals.ads).destroyed);
        // Cleared so that end()'s stop() does not destroy the activity a second time.
        controller = null;
    }
}
