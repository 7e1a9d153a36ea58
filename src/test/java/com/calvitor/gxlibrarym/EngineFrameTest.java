/*
 * Runs the engine's frame loop without a GPU. A GxSurfaceView is wired to a GxRenderer whose
 * GlDevice is a proxy, and frame() calls the view's renderer directly with a do-nothing GL10. The
 * test Scene logs the pointer events that reach its drawer (prefixed d) and the scene itself
 * (prefixed s), plus a "frame" entry from the drawer's onAttach. The tests cover touch routing,
 * tap detection, animation looping, queued node deletion, list scrolling and the three
 * scene-switch states, reading PictureManager's nodes, animations and bounds after each frame.
 */
package com.calvitor.gxlibrarym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anim.AnimationSet;
import app.canvas.PictureCanvas;
import app.geometry.Rect2;
import app.lottery.DataSource;
import app.motion.ScrollAnimator;
import app.picture.PictureManager;
import app.scene.PointerQueue;
import app.util.SaveManager;
import engine.GxRenderer;
import graphics.GlDevice;
import graphics.GlTexture;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import scene.Drawable2;

@RunWith(RobolectricTestRunner.class)
public class EngineFrameTest {
    /**
     * Filled by the GL proxy's deleteTexture handler, so sceneSwitchStates can see which texture
     * ids were freed.
     */
    final List<Integer> deleted = new ArrayList<>();
    GxSurfaceView view;
    GxRenderer game;

    /** A scene with one touchable 100x50 node at (100, 100) and a drawer; logs what reaches them. */
    static class Scene extends PointerQueue {
        final List<String> log = new ArrayList<>();
        /**
         * Id returned by addNodeWithDefaults, which the tests use to animate, delete or inspect
         * the node.
         */
        long node;

        @Override
        public void onLoad(PictureManager pm, int w, int h) {
            // The rectangle runs from (100, 100) to (200, 150), giving the 100x50 node; 12 is
            // passed through unchanged.
            node = PictureManager.addNodeWithDefaults(pm, -1, new Rect2(100, 100, 200, 150), 12);
            PictureManager.makeTouchable(pm, node);
            drawers.add(new Drawable2() {
                public void onAttach(PictureManager m) {
                    log.add("frame");
                }

                public void onEvent(PictureManager m, long id, int type, float x, float y, int touchId) {
                    log.add("d" + type);
                }
            });
        }

        @Override
        public void onTouch(float x, float y, int type, long id) {
            // Only tap events (type 21) log their coordinates, which are relative to the node.
            log.add("s" + type + (type == 21 ? "@" + (int) x + "," + (int) y : ""));
        }
    }

    @Before
    public void setUp() {
        // GL stand-in for the test: builds run at once, deleted textures are recorded.
        GlDevice gl = (GlDevice) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{GlDevice.class}, (p, m, a) -> {
            // The third argument of drawRedraw is the build callback, so running it here builds
            // the scene within the same frame.
            if (m.getName().equals("drawRedraw")) {
                ((Function0<?>) a[2]).invoke();
            } else if (m.getName().equals("deleteTexture")) {
                // Only the first id of the array is recorded.
                deleted.add(((int[]) a[0])[0]);
            }
            return null;
        });
        view = new GxSurfaceView(RuntimeEnvironment.getApplication(), null);
        // A 720x1280 game; the collaborators left null are not needed by these tests.
        game = new GxRenderer(720, 1280, gl, null, null, null, new DataSource(RuntimeEnvironment.getApplication()), null, null);
        // Assigning game connects the view's renderer and touch dispatch to this GxRenderer.
        view.game = game;
    }

    void frame() {
        // Backdating the last frame by 100 ms gives every frame() a real time step for animations.
        SaveManager.lastFrameTime = System.currentTimeMillis() - 100;
        // The GL10 proxy returns null for every call, since drawing goes through the GlDevice
        // proxy instead.
        view.renderer.onDrawFrame((GL10) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{GL10.class}, (p, m, a) -> null));
    }

    void touch(int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    Scene start() {
        Scene scene = new Scene();
        game.setScene(scene);
        frame();
        assertSame(scene, game.scene);
        // Clears what loading logged, so each test sees only its own events.
        scene.log.clear();
        return scene;
    }

    @Test
    public void tapReachesDrawersThenScene() {
        Scene scene = start();
        touch(MotionEvent.ACTION_DOWN, 150, 120);
        touch(MotionEvent.ACTION_UP, 160, 130);
        frame();
        // Down and up each reach the drawer before the scene. The tap follows with the up position
        // relative to the node: 160-100 and 130-100 give 60,30.
        assertEquals(List.of("d11", "s11", "d13", "s13", "d21", "s21@60,30", "frame"), scene.log);
    }

    @Test
    public void dragPastShorterSideIsNoTap() {
        Scene scene = start();
        touch(MotionEvent.ACTION_DOWN, 110, 110);
        // The finger moves 60 px right and 30 px down, more than the node's 50 px height, so no
        // type-21 tap is logged.
        touch(MotionEvent.ACTION_MOVE, 170, 140);
        touch(MotionEvent.ACTION_UP, 170, 140);
        frame();
        assertEquals(List.of("d11", "s11", "d12", "s12", "d13", "s13", "frame"), scene.log);
    }

    @Test
    public void animationLoopsThenCompletesAndCallsBack() {
        Scene scene = start();
        PictureManager pm = scene.getPictureManager();
        int[] calls = {0};
        AnimationSet set = new AnimationSet();
        set.scale(1, 2, 50);
        // One loop on top of the first run means the scale plays twice before the set ends.
        set.setLoops(1);
        set.setOnEnd(() -> {
            calls[0]++;
            return Unit.INSTANCE;
        });
        pm.addAnimation(scene.node, set, true);
        StringBuilder scales = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            frame();
            scales.append((int) pm.nodesById.get(scene.node).scale);
        }
        // Scale starts at 1, reaches 2, restarts at 1 once for the loop, and then holds 2 after
        // the end.
        assertEquals("12212222", scales.toString());
        assertEquals(1, calls[0]);
        assertTrue(pm.animations.isEmpty());
    }

    @Test
    public void queuedDeleteDropsNodeAndItsAnimations() {
        Scene scene = start();
        PictureManager pm = scene.getPictureManager();
        AnimationSet set = new AnimationSet();
        set.fade(0, 1, 1000);
        pm.addAnimation(scene.node, set, true);
        // Queuing an update for the node while its fade still runs removes the node, its place
        // under the root and the animation on the next frame.
        pm.queueNodeUpdate(scene.node);
        frame();
        assertFalse(pm.nodesById.containsKey(scene.node));
        assertTrue(pm.rootNode.children.isEmpty());
        assertTrue(pm.animations.isEmpty());
    }

    @Test
    public void dragScrollsAListWithinItsContent() {
        Scene scene = start();
        PictureManager pm = scene.getPictureManager();
        ScrollAnimator list = new ScrollAnimator();
        // A vertical 100 px viewport at y 200 holding three 50 px items: 50 px to scroll.
        ScrollAnimator.setupWithRect(list, pm, new Rect2(0, 200, 100, 300), -1, 0, 8 | 32);
        for (int i = 0; i < 3; i++) {
            // Each 100x50 item adds to the content, giving 150 px against the 100 px viewport.
            ScrollAnimator.layoutItem(list, pm, PictureManager.addNodeWithDefaults(pm, -1, new Rect2(0, 0, 100, 50), 12), 0, 0, 0);
        }
        scene.drawers.add(list);
        touch(MotionEvent.ACTION_DOWN, 50, 290);
        // Dragging up 90 px would move the content to -90, but it stops at -50, the bottom of its
        // content.
        touch(MotionEvent.ACTION_MOVE, 50, 200);
        frame();
        assertEquals(-50, pm.getNodeBounds(list.contentId).top, 0);
        // Dragging far down pulls the content back no further than top 0.
        touch(MotionEvent.ACTION_MOVE, 50, 400);
        touch(MotionEvent.ACTION_UP, 50, 400);
        frame();
        assertEquals(0, pm.getNodeBounds(list.contentId).top, 0);
    }

    @Test
    public void sceneSwitchStates() {
        Scene first = start();
        PictureCanvas canvas = new PictureCanvas();
        // Texture id 7 lets the assertion below identify exactly which texture was deleted.
        canvas.texture = new GlTexture(7, 1, 1);
        // Registering the canvas ties its texture to the first scene, so switching away frees it.
        first.getPictureManager().registerCanvas(canvas, "");
        // State 0: switched on the next frame; the dropped scene's textures are freed.
        Scene second = new Scene();
        first.changeScene(second);
        frame();
        assertSame(second, game.scene);
        assertEquals(List.of(7), deleted);
        // State 1: built off-screen first, switched once done.
        Scene third = new Scene();
        second.changeScene(third, 1);
        frame();
        assertSame(second, game.scene);
        // After one frame the third scene is already built while the second is still shown.
        assertNotNull(third.getPictureManager());
        frame();
        assertSame(third, game.scene);
        // State 2: once built, the callback runs once; the switch waits for instantSwitch.
        Scene fourth = new Scene();
        int[] calls = {0};
        third.changeScene(fourth, 2, () -> {
            calls[0]++;
            return Unit.INSTANCE;
        });
        frame();
        frame();
        // Three frames pass, but the callback has run only once and the switch still waits.
        frame();
        assertSame(third, game.scene);
        assertEquals(1, calls[0]);
        game.instantSwitch = true;
        frame();
        assertSame(fourth, game.scene);
    }
}
