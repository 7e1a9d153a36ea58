/*
 * Plays the Android host's part around the game activity in Robolectric tests. start() resets
 * static state and builds the activity. frames() advances the main looper and calls the renderer
 * by hand. touch() dispatches a motion event to the surface view and then runs one frame. Name
 * lookups go from a layout name to a node id, then to screen bounds by adding the parent offsets,
 * so taps land on the element's on-screen centre. The static controller and view are shared by
 * every helper and are valid only between start() and stop().
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.calvitor.Lotto.R;
import com.calvitor.gxlibrarym.GxActivity;
import com.calvitor.gxlibrarym.GxSurfaceView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.game.AchievementIds;
import app.game.GameConfig;
import app.game.GameState;
import app.game.LevelRegistry;
import app.game.ShopCatalog;
import app.geometry.Rect2;
import app.lottery.GlContext;
import app.motion.ScaleTransition;
import app.motion.TextEffect;
import app.picture.PictureNode;
import app.scene.PointerQueue;
import app.scene.SceneLayout;
import asset.loader.StringTable;
import scene.Drawable2;

/**
 * Test harness: plays the host's part for the real GxActivity under Robolectric (design.md §1): builds the activity,
 * idles the main looper, calls the renderer once per 16 ms frame and delivers touches to the view.
 */
public final class GameDriver {
    public static ActivityController<GxActivity> controller;
    public static GxSurfaceView view;
    static long lastFrame;
    /**
     * Every method of this proxy returns null, so onDrawFrame runs the game's frame logic without
     * drawing anything.
     */
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (p, m, a) -> null);

    /** Starts the game as a fresh process would (a run already going is ended first), then runs one frame. */
    public static void start() throws Exception {
        // Ending any earlier run first lets a test call start() again to act as a process restart
        // that reads back what the first run saved.
        stop();
        // An hour-long track: each loop of a looping player doubles ShadowMediaPlayer's pending events (its loop restart
        // and its handler both schedule the next one), so a 1 s track grew the main looper's queue as 2^seconds.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // setup() takes the activity through create, start and resume, and the idle runs what
        // those steps posted before the view is looked up.
        controller = Robolectric.buildActivity(GxActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        view = controller.get().findViewById(R.id.surface);
        frames(1);
    }

    /** Starts the game and walks from the title to the hub. */
    public static void hub() throws Exception {
        start();
        tap("back");
        // 80 frames of 16 ms, about 1.3 s, give the change from the title time to finish.
        frames(80);
    }

    /** Ends the run (the activity is destroyed) and resets the static state: call it @After each test. */
    public static void stop() {
        if (controller != null) {
            // The activity goes through pause and stop before destroy, which is the order a real
            // activity ends in.
            controller.pause().stop().destroy();
            controller = null;
        }
        resetProcess();
    }

    /** The static state a new process starts with (Robolectric keeps statics between tests). */
    static void resetProcess() {
        StringTable.strings.clear();
        AchievementIds.upgradeItems.clear();
        GameConfig.lotteryTemplates.clear();
        LevelRegistry.achievements.clear();
        ShopCatalog.items.clear();
        // HubTest and ShopSceneTest compare gold against these starting values, such as 500.
        GameState.gold = 500;
        GameState.day = GameState.stage = GameState.turns = GameState.bonusTurns = GameState.score = 0;
        GameState.standAloneCount = 0;
        GameState.standAloneTotal = 0L;
        for (Integer[] values : Arrays.asList(GameState.upgradeLevels, GameState.achieveLevels, GameState.achieveValues, GameState.helpDialog)) {
            GameState.clearValues(values);
        }
        // Overwrites the six entries in place. StartTest relies on settings[1] keeping the screen
        // on, and HubTest expects settings[4] to start at 0.
        System.arraycopy(new Integer[]{1, 1, 1, 1, 0, 1}, 0, GameState.settings, 0, 6);
    }

    /** Runs n frames, 16 ms apart (the game clock is the wall clock); each waits for the background GL thread. */
    public static void frames(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            // Sleeps out what is left of the 16 ms since the last frame, because the game reads
            // the wall clock. For example, a previous frame at 1000 ms and a current time of 1005
            // ms give an 11 ms sleep. A late caller sleeps 0.
            Thread.sleep(Math.max(0, lastFrame + 16 - System.currentTimeMillis()));
            lastFrame = System.currentTimeMillis();
            // Advances the looper clock by the same 16 ms and runs the messages due in that span
            // before the frame is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.renderer.onDrawFrame(GL);
            awaitGlThread();
        }
        // A final idle runs anything the last frame posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Until the thread waits for its next action again (at most 10 s).
    static void awaitGlThread() {
        GlContext.RenderThread t = GlContext.renderThread;
        // Returns at once when there is no render thread or when it has ended, and returns without
        // error once the deadline passes.
        for (long end = System.nanoTime() + 10_000_000_000L; t != null && t.isAlive() && System.nanoTime() < end; Thread.yield()) {
            t.lock.lock();
            // A waiter on wakeCondition means the thread has finished its work and is parked.
            boolean waiting = t.lock.hasWaiters(t.wakeCondition);
            t.lock.unlock();
            if (waiting) {
                return;
            }
        }
    }

    public static PointerQueue scene() {
        return view.game.scene;
    }

    public static SceneLayout layout() {
        // Scenes that are not a SceneLayout make this cast, and every name lookup built on it,
        // throw.
        return (SceneLayout) view.game.scene;
    }

    /** The node a layout name stands for: a picture's node, a button's node or a text's node. */
    public static long node(String name) {
        Drawable2 drawer = layout().drawersByName.get(name);
        // A button resolves to its target node, a text drawer to its own id, and any other name to
        // the layout's picture id. A name found in none of these gives null.
        Long id = drawer instanceof ScaleTransition b ? b.targetId : drawer instanceof TextEffect t ? t.id : layout().idsByName.get(name);
        if (id == null) {
            throw new IllegalArgumentException("no element " + name + " in " + scene().getClass().getSimpleName());
        }
        return id;
    }

    /** Screen bounds of a node (node bounds are relative to the parent). */
    public static Rect2 bounds(long id) {
        Rect2 r = new Rect2(node(id).bounds);
        // Adds each ancestor's left and top until a parentId has no node. For example, a child at
        // (10, 20) inside a parent at (100, 200) ends up at (110, 220).
        for (PictureNode n = node(node(id).parentId); n != null; n = node(n.parentId)) {
            r.offset(n.bounds.left, n.bounds.top);
        }
        return r;
    }

    static PictureNode node(long id) {
        return scene().getPictureManager().nodesById.get(id);
    }

    /** True when the node and all its ancestors are shown. */
    public static boolean visible(long id) {
        // Returns false at the first hidden node on the way to the root. An id with no node counts
        // as visible.
        for (PictureNode n = node(id); n != null; n = node(n.parentId)) {
            if (!n.visible) {
                return false;
            }
        }
        return true;
    }

    public static void tap(String name) throws InterruptedException {
        tap(node(name));
    }

    public static void tap(long id) throws InterruptedException {
        Rect2 r = bounds(id);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            touch(action, (r.left + r.right) / 2, (r.top + r.bottom) / 2);
        }
    }

    /** Drags back and forth across the element, row by row from top to bottom, one move per frame. */
    public static void drag(String name) throws InterruptedException {
        Rect2 r = bounds(node(name));
        float w = r.right - r.left, h = r.bottom - r.top;
        touch(MotionEvent.ACTION_DOWN, r.left + w * 0.1f, r.top + h * 0.1f);
        for (int row = 0; row < 9; row++) {
            for (int step = 0; step <= 8; step++) {
                // Even rows step from 10% to 90% of the width and odd rows step back, so 9 rows of
                // 9 moves sweep from 10% to 90% of the height.
                float f = 0.1f + 0.1f * (row % 2 == 0 ? step : 8 - step);
                touch(MotionEvent.ACTION_MOVE, r.left + w * f, r.top + h * (0.1f + 0.1f * row));
            }
        }
        // The release is 10% in from the left and the bottom, not at the right edge where the last
        // row's moves ended.
        touch(MotionEvent.ACTION_UP, r.left + w * 0.1f, r.bottom - h * 0.1f);
    }

    /** A press at (x, y), moved in even steps (one a frame) to (x2, y2) and released there; positions in pixels. */
    public static void swipe(float x, float y, float x2, float y2, int steps) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= steps; i++) {
            // With 10 steps, move i lies i tenths of the way. With 0 steps there are no moves, so
            // identical start and end points make a plain tap.
            touch(MotionEvent.ACTION_MOVE, x + (x2 - x) * i / steps, y + (y2 - y) * i / steps);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    static void touch(int action, float x, float y) throws InterruptedException {
        // The event goes straight to the view, and the frame after it lets the game handle it
        // before the next event arrives.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
        frames(1);
    }

    public static void back() {
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the current scene's text drawer NAME. */
    public static String text(String name) {
        // Throws when the name is absent or is not a text drawer.
        return ((TextEffect) layout().drawersByName.get(name)).text;
    }

    /** The scene's visible text drawers as "name: text". */
    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        layout().drawersByName.forEach((name, d) -> {
            if (d instanceof TextEffect t && visible(t.id)) {
                out.add(name + ": " + t.text);
            }
        });
        return out;
    }

    /** A field of the current scene (its widgets are private). */
    @SuppressWarnings("unchecked")
    public static <T> T field(String name) throws ReflectiveOperationException {
        // getDeclaredField looks only in the scene's own class, not its superclasses.
        java.lang.reflect.Field f = scene().getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(scene());
    }

    public static String status() {
        return "scene=" + scene().getClass().getSimpleName() + " gold=" + GameState.gold + " day=" + GameState.day + " stage=" + GameState.stage;
    }
}
