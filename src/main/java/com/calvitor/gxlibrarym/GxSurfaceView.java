/*
 * Draws and steps a game scene on a GLES 2.0 surface and paces its frames. RenderThread waits
 * until GameRenderer reports the previous frame finished, calls requestRender, and sleeps out the
 * rest of a 16 ms slot. GameRenderer.onDrawFrame then, on the GL thread, turns queued touch points
 * into picture events, dispatches them, advances animations, deletes nodes and drawers marked for
 * removal, advances the shared timing in SaveManager, draws, frees textures and switches scenes.
 * The view and the activity share RenderThread's lock, paused flag and condition to pause and
 * resume.
 */
package com.calvitor.gxlibrarym;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

import anim.AnimationSet;
import anim.AnimationStep;
import app.canvas.PictureCanvas;
import core.GxGlobals;
import scene.Drawable2;
import engine.GxRenderer;
import graphics.GlDevice;
import graphics.GlTexture;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.picture.PictureManager;
import app.picture.PictureNode;
import picture.PictureTouchHandler;
import app.picture.TouchPoint;
import platform.AudioPlayer;
import registry.DrawerRegistry;
import app.scene.NoOpAction;
import app.scene.PointerQueue;
import app.scene.RedrawAction;
import app.lottery.TouchListener;
import app.util.SaveManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GxSurfaceView extends GLSurfaceView {
    public static final int DEFAULT_STATE = 0;
    /**
     * Height divided by width, set on each measure to 1280/720, about 1.778.
     */
    public float aspectRatio;
    /**
     * Target length in milliseconds of one pacer iteration, so at most about 62 render requests
     * per second.
     */
    public final int frameDelay = 16;
    /**
     * Most paths through this class raise Kotlin's uninitialized-property error while this is
     * null.
     */
    public GxRenderer game;
    public final GameRenderer renderer = new GameRenderer();
    public RenderThread renderThread;
    /**
     * resume does nothing while this is false.
     */
    public boolean running;

    public GxSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        // With this mode the GL thread draws only when requestRender is called, so RenderThread
        // alone sets the frame rate.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        setFocusableInTouchMode(true);
        setOnTouchListener(new TouchListener(this));
    }

    /**
     * Wakes a paused pacer and resumes audio. The paused check and the signal happen under the
     * pacer's lock, so the wake cannot slip in between the pacer's own check and its await. It
     * raises Kotlin's uninitialized-property error if the pacer, game or global audio player is
     * null.
     */
    public final void resume() {
        if (!this.running) {
            return;
        }
        RenderThread renderThread = this.renderThread;
        if (renderThread != null) {
            ReentrantLock reentrantLock = renderThread.lock;
            reentrantLock.lock();
            try {
                if (renderThread.paused) {
                    renderThread.paused = false;
                    renderThread.pauseCondition.signalAll();
                }
            } finally {
                reentrantLock.unlock();
            }
            if (this.game != null) {
                AudioPlayer audioPlayer = GxGlobals.audio;
                if (audioPlayer != null) {
                    audioPlayer.resume();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("main");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("thGame");
            throw null;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.aspectRatio = (float) 1280 / 720;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        float ratio = this.aspectRatio;
        if (!(ratio == 0.0f)) {
            // Narrow the width when the height is too short for the aspect ratio
            if (((float) height) < ((float) width) * ratio) {
                width = (int) (((float) height) / ratio);
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Runs on the GL thread that GLSurfaceView creates; every GL call and texture deletion here
     * happens on the thread that holds the context.
     */
    public final class GameRenderer implements GLSurfaceView.Renderer {
        // Written on the GL thread and polled by RenderThread.
        public volatile boolean frameReady = true;

        @Override
        public final void onDrawFrame(GL10 gl10) {

            Intrinsics.checkNotNullParameter(gl10, "gl10");
            // Stays false until the very end of this method, so the pacer requests no new frame
            // while this one runs; if an exception leaves the method early, it stays false.
            this.frameReady = false;
            GxRenderer game = GxSurfaceView.this.game;
            if (game != null) {
                PointerQueue scene = game.scene;
                if (scene != null) {
                    ArrayList<PictureTouchHandler.PictureEvent> events = new ArrayList<>();
                    // The count is taken once, so only points queued before the loop starts are
                    // handled this frame; each pass reads the head and then removes it.
                    int size = scene.touchPoints.size();
                    for (int i = 0; i < size; i++) {
                        TouchPoint touchPoint = CollectionsKt.firstOrNull(scene.touchPoints);
                        if (touchPoint != null) {
                            PictureTouchHandler touchHandler = scene.touchHandler;
                            // The touch handler, node map and root are read anew for each point.
                            Hashtable<Long, PictureNode> nodesById = scene.getPictureManager().nodesById;
                            PictureNode root = scene.getPictureManager().rootNode;
                            Objects.requireNonNull(touchHandler);
                            Intrinsics.checkNotNullParameter(nodesById, "hash");
                            Intrinsics.checkNotNullParameter(root, "picMain");
                            ArrayList<PictureTouchHandler.PictureEvent> pointEvents = new ArrayList<>();

                            // Types 1 or 5 hit-test from the root and store a TouchState under the
                            // touch id, replacing any earlier one for that id. Each hit id found
                            // in nodesById produces an event of type 11. With no hits no state is
                            // stored, so later points with that id produce no events.
                            if (touchPoint.type == 1 || touchPoint.type == 5) {

                                ArrayList<PictureTouchHandler.PictureEvent> hitResults = new ArrayList<>();
                                int touchId = touchPoint.touchId;
                                float x = touchPoint.x;
                                float y = touchPoint.y;
                                ArrayList<Long> hitIds = new ArrayList<>();
                                PictureTouchHandler.collectHits(hitIds, root, x, y);

                                if (hitIds.size() > 0) {
                                    PictureTouchHandler.TouchState touchState = new PictureTouchHandler.TouchState(hitIds, x, y);
                                    touchHandler.touchStates.put(Integer.valueOf(touchId), touchState);
                                    Iterator<Long> it = hitIds.iterator();
                                    while (it.hasNext()) {
                                        Long picId = it.next();
                                        if (nodesById.containsKey(picId)) {
                                            Intrinsics.checkNotNullExpressionValue(picId, "picId");
                                            hitResults.add(PictureTouchHandler.createEvent(nodesById, 11, touchId, picId.longValue(), touchPoint.x, touchPoint.y));
                                        }
                                    }
                                }

                                pointEvents.addAll(hitResults);
                            } else if (touchPoint.type == 2) {
                                ArrayList<PictureTouchHandler.PictureEvent> moveResults = new ArrayList<>();
                                int touchId = touchPoint.touchId;
                                float moveX = touchPoint.x;
                                float moveY = touchPoint.y;
                                PictureTouchHandler.TouchState moveState = touchHandler.touchStates.get(touchId);
                                // A point of type 2 whose id has no stored state is ignored.
                                if (moveState != null) {
                                    ArrayList<Long> hitsDuringMove = new ArrayList<>();
                                    PictureTouchHandler.collectHits(hitsDuringMove, root, moveX, moveY);
                                    int index = 0;
                                    int count = moveState.picIds.size();
                                    while (index < count) {
                                        int nextIndex = index + 1;
                                        Long entry = moveState.picIds.get(index);
                                        Intrinsics.checkNotNullExpressionValue(entry, "touchInfo.aPicId[index]");
                                        long picId = entry.longValue();
                                        if (hitsDuringMove.contains(Long.valueOf(picId))) {
                                            PictureNode node = nodesById.get(Long.valueOf(picId));
                                            Intrinsics.checkNotNull(node);
                                            float dx = moveState.startX - moveX;
                                            float dy = moveState.startY - moveY;
                                            float width = node.bounds.right - node.bounds.left;
                                            float height = node.bounds.bottom - node.bounds.top;
                                            // A recorded id keeps allHit only while it is still
                                            // hit and the Manhattan distance from the start is at
                                            // most the node's shorter side. For example, a 100x40
                                            // node, start (10,10) and move to (40,25) give 30 + 15
                                            // = 45 > 40, so allHit becomes false and stays false
                                            // for that touch.
                                            if (!(Math.abs(dx) + Math.abs(dy) > Math.min(width, height))) {
                                                index = nextIndex;
                                                continue;
                                            }
                                        }
                                        moveState.allHit = false;
                                        index = nextIndex;
                                    }
                                    // Every recorded id still present in nodesById gets an event
                                    // of type 12, even if the touch has moved off it.
                                    Iterator<Long> it = moveState.picIds.iterator();
                                    while (it.hasNext()) {
                                        Long picId = it.next();
                                        if (nodesById.containsKey(picId)) {
                                            Intrinsics.checkNotNullExpressionValue(picId, "picId");
                                            moveResults.add(PictureTouchHandler.createEvent(nodesById, 12, touchId, picId.longValue(), touchPoint.x, touchPoint.y));
                                        }
                                    }
                                }
                                pointEvents.addAll(moveResults);
                            } else if (touchPoint.type == 3 || touchPoint.type == 6) {
                                ArrayList<PictureTouchHandler.PictureEvent> upResults = new ArrayList<>();
                                int touchId = touchPoint.touchId;
                                PictureTouchHandler.TouchState upState = touchHandler.touchStates.get(touchId);
                                if (upState != null) {
                                    Iterator<Long> it = upState.picIds.iterator();
                                    while (it.hasNext()) {
                                        Long picId = it.next();
                                        if (nodesById.containsKey(picId)) {
                                            Intrinsics.checkNotNullExpressionValue(picId, "picId");
                                            upResults.add(PictureTouchHandler.createEvent(nodesById, 13, touchId, picId.longValue(), touchPoint.x, touchPoint.y));
                                        }
                                    }
                                    // An extra event of type 21 goes to the anchor only if no move
                                    // cleared allHit and the anchor id is non-negative and still
                                    // present.
                                    if (upState.allHit && upState.anchorId >= 0 && nodesById.containsKey(Long.valueOf(upState.anchorId))) {
                                        upResults.add(PictureTouchHandler.createEvent(nodesById, 21, touchId, upState.anchorId, touchPoint.x, touchPoint.y));
                                    }
                                    // The state is dropped so the touch id starts fresh on its
                                    // next point.
                                    touchHandler.touchStates.remove(Integer.valueOf(touchId));
                                }
                                pointEvents.addAll(upResults);
                            } else if (touchPoint.type == 4) {
                                ArrayList<PictureTouchHandler.PictureEvent> cancelResults = new ArrayList<>();
                                int touchId = touchPoint.touchId;
                                // Type 4 sends an event of type 14 to each recorded id and drops
                                // the state, with no type-21 event.
                                PictureTouchHandler.TouchState cancelState = touchHandler.touchStates.get(touchId);
                                if (cancelState != null) {
                                    Iterator<Long> it = cancelState.picIds.iterator();
                                    while (it.hasNext()) {
                                        Long picId = it.next();
                                        if (nodesById.containsKey(picId)) {
                                            Intrinsics.checkNotNullExpressionValue(picId, "picId");
                                            cancelResults.add(PictureTouchHandler.createEvent(nodesById, 14, touchId, picId.longValue(), touchPoint.x, touchPoint.y));
                                        }
                                    }
                                    touchHandler.touchStates.remove(Integer.valueOf(touchId));
                                }
                                pointEvents.addAll(cancelResults);
                            }

                            events.addAll(pointEvents);
                        }
                        ArrayList<TouchPoint> queue = scene.touchPoints;
                        Intrinsics.checkNotNullParameter(queue, "<this>");
                        if (queue.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        // The head is popped whether or not it produced events; with the count
                        // fixed above, each pass removes exactly one point.
                        queue.remove(0);
                    }
                    // While suspended, events built this frame are discarded, because their points
                    // are already gone from the queue.
                    if (!scene.suspended) {
                        if (events.size() > 0) {
                            Iterator<PictureTouchHandler.PictureEvent> it = events.iterator();
                            while (it.hasNext()) {
                                PictureTouchHandler.PictureEvent event = it.next();
                                DrawerRegistry drawerRegistry = scene.drawers;
                                PictureManager manager = scene.getPictureManager();
                                long picId = event.picId;
                                int type = event.type;
                                float touchX = event.x;
                                float touchY = event.y;
                                int touchId = event.touchId;
                                Objects.requireNonNull(drawerRegistry);
                                Iterator<Drawable2> drawerIter = drawerRegistry.active.iterator();// 현재 그려질 화면의 객체들

                                // Each event reaches every active drawer first, then the scene's
                                // own onTouch.
                                while (drawerIter.hasNext()) {
                                    Drawable2 drawer = drawerIter.next();
                                    drawer.onEvent(manager, picId, type, touchX, touchY, touchId);
                                }
                                scene.onTouch(touchX, touchY, type, picId);
                            }
                        }
                    }

                    DrawerRegistry drawerRegistry = scene.drawers;
                    PictureManager manager = scene.getPictureManager();
                    Objects.requireNonNull(drawerRegistry);
                    ArrayList<Drawable2> drawableList = drawerRegistry.active;
                    // Every active drawer gets onAttach each frame, even while suspended, and
                    // before scene.onUpdate.
                    for (Drawable2 drawer : drawableList) {
                        drawer.onAttach(manager);
                    }

                    // scene.onUpdate runs after touch dispatch and onAttach, and before animations
                    // advance.
                    scene.onUpdate();
                    PictureManager pictureManager = scene.getPictureManager();
                    ArrayList<Function0<Unit>> completions = new ArrayList<>();
                    // The list is walked from the end, so removing entry entryIndex does not shift entries
                    // still to be visited.
                    int entryIndex = pictureManager.animations.size() - 1;
                    if (entryIndex >= 0) {
                        while (true) {
                            int nextIndex = entryIndex - 1;
                            Pair<Long, AnimationSet> animationEntry = pictureManager.animations.get(entryIndex);
                            Intrinsics.checkNotNullExpressionValue(animationEntry, "aAnimation[index]");
                            PictureNode node = pictureManager.nodesById.get(animationEntry.getFirst());
                            Intrinsics.checkNotNull(node);
                            AnimationSet animationSet = animationEntry.getSecond();
                            boolean restartOrKeep = false;
                            // A set with no running step starts the step at its index and records
                            // the start time from SaveManager.elapsed.
                            if (animationSet.current == null && animationSet.index < animationSet.steps.size()) {
                                AnimationStep animationStep = animationSet.steps.get(animationSet.index);
                                animationSet.current = animationStep;
                                Intrinsics.checkNotNull(animationStep);
                                animationStep.start(node);
                                animationSet.startTime = SaveManager.elapsed;
                            }
                            if (animationSet.current != null) {
                                float progress = 0.0f;
                                AnimationStep current = animationSet.current;
                                Intrinsics.checkNotNull(current);
                                // Progress is elapsed time over duration, not clamped. For
                                // example, a 200 ms step started at elapsed 1000 gives 0.5 at 1100
                                // and 1.25 at 1250; a zero duration yields 1 at once.
                                if (current.duration != 0) {
                                    progress = ((float) (SaveManager.elapsed - animationSet.startTime)) / ((float) current.duration);
                                } else {
                                    progress = 1.0f;
                                }
                                current.apply(node, progress);
                                // The step's completion is read on every frame the step is applied
                                // and queued below whenever it is non-null.
                                animationSet.onComplete = current.getCompletion();
                                if (current.isFinished()) {
                                    restartOrKeep = true;
                                }
                                int index = animationSet.index;
                                // A step that reports finished sends the set back to step 0, so
                                // the set runs again; otherwise progress of 1 or more moves on to
                                // the next step on the next frame.
                                if (restartOrKeep) {
                                    animationSet.index = 0;
                                    animationSet.current = null;
                                } else if (progress >= 1.0f) {
                                    animationSet.index = index + 1;
                                    animationSet.current = null;
                                }
                                // Any entry that had a running step this frame is kept.
                                restartOrKeep = true;

                            }

                            Function0<Unit> completion = animationSet.onComplete;
                            animationSet.onComplete = null;
                            if (completion != null) {
                                completions.add(completion);
                            }
                            // restartOrKeep stays false only when no step was running and index is already
                            // past the last step, so an entry is dropped on the frame after its
                            // last step ends.
                            if (!restartOrKeep) {
                                pictureManager.animations.remove(entryIndex);
                            }
                            if (nextIndex < 0) {
                                break;
                            }
                            entryIndex = nextIndex;
                        }
                    }
                    // Completions run only after the walk, so callbacks that add or remove
                    // animations do not shift the indices the walk is using.
                    Iterator<Function0<Unit>> it = completions.iterator();
                    while (it.hasNext()) {
                        it.next().invoke();
                    }
                    // Each reserved id is popped from the front; its node and the node's parent
                    // must both be in nodesById, or checkNotNull throws.
                    while (pictureManager.dirtyIds.size() > 0) {
                        Long pictureId = pictureManager.dirtyIds.get(0);
                        Intrinsics.checkNotNullExpressionValue(pictureId, "aPicDeleteReserved[0]");
                        long id = pictureId.longValue();
                        pictureManager.dirtyIds.remove(0);
                        PictureNode node = pictureManager.nodesById.get(Long.valueOf(id));
                        Intrinsics.checkNotNull(node);
                        PictureNode parent = pictureManager.nodesById.get(node.parentId);
                        Intrinsics.checkNotNull(parent);
                        pictureManager.nodesById.remove(Long.valueOf(id));
                        parent.children.remove(node);
                        // Every animation entry for the removed id is dropped, walking backward so
                        // removals do not skip entries.
                        int animIndex = pictureManager.animations.size() - 1;
                        if (animIndex >= 0) {
                            while (true) {
                                int nextIndex = animIndex - 1;
                                Pair<Long, AnimationSet> animationEntry = pictureManager.animations.get(animIndex);
                                Intrinsics.checkNotNullExpressionValue(animationEntry, "aAnimation[index]");
                                if (animationEntry.getFirst().longValue() == id) {
                                    pictureManager.animations.remove(animIndex);
                                }
                                if (nextIndex < 0) {
                                    break;
                                }
                                animIndex = nextIndex;
                            }
                        }
                    }
                    // For each pending drawer, only the first matching entry in active is removed, once.
                    DrawerRegistry registry = scene.drawers;
                    Iterator<Drawable2> removeIter = registry.pendingRemoval.iterator();
                    while (removeIter.hasNext()) {
                        Drawable2 removed = removeIter.next();
                        Intrinsics.checkNotNullExpressionValue(removed, "drawer");

                        int count = registry.active.size();
                        int removeIndex = 0;
                        while (true) {
                            if (removeIndex >= count) break;
                            int idx = removeIndex++;
                            if (Intrinsics.areEqual(removed, registry.active.get(idx))) {
                                registry.active.remove(idx);
                                break;
                            }
                        }
                    }
                    // Cleared after the loop, so each pending drawer is processed once per frame.
                    registry.pendingRemoval.clear();
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("main");
                throw null;
            }
            GxRenderer gxRenderer = GxSurfaceView.this.game;
            if (gxRenderer != null) {
                long now = System.currentTimeMillis();
                long last = SaveManager.lastFrameTime;
                // Delta is measured against the last frame time, which is then moved to now; a gap
                // over 300 ms counts as 16. For example, after a 500 ms stall elapsed advances by
                // 16, not 500, so animations resume without jumping ahead.
                SaveManager.deltaTime = now - last;
                SaveManager.lastFrameTime = last + SaveManager.deltaTime;
                if (SaveManager.deltaTime > 300) {
                    SaveManager.deltaTime = 16;
                }
                SaveManager.elapsed += SaveManager.deltaTime;
                GlDevice gl = GxGlobals.gl;
                if (gl != null) {
                    // beginFrame and endFrame run before any drawing for this frame.
                    gl.beginFrame();
                    GlDevice gl2 = GxGlobals.gl;
                    if (gl2 != null) {
                        gl2.endFrame();
                        PointerQueue current = gxRenderer.scene;
                        if (current != null) {
                            int w = gxRenderer.width;
                            int h = gxRenderer.height;
                            // The current scene is drawn through drawRedraw at the game's width
                            // and height.
                            RedrawAction action = new RedrawAction(current, w, h);
                            GlDevice gl3 = GxGlobals.gl;
                            if (gl3 != null) {
                                gl3.drawRedraw(w, h, action);
                                PictureManager manager = current.getPictureManager();
                                // Changed canvases are drawn and uploaded, and queued canvas
                                // textures are freed here because GL objects can only be deleted
                                // on the thread that holds the context. Null entries are skipped
                                // but still popped.
                                Iterator<PictureCanvas> canvasIter = manager.canvases.values().iterator();
                                while (canvasIter.hasNext()) {
                                    PictureCanvas canvas = canvasIter.next();
                                    canvas.upload();
                                    while (canvas.deleteQueue.size() > 0) {
                                        GlTexture tex = canvas.deleteQueue.get(0);
                                        if (tex != null) {
                                            int[] texHandle = tex.ids;
                                            Intrinsics.checkNotNullParameter(texHandle, "texture");
                                            GlDevice gl4 = GxGlobals.gl;
                                            if (gl4 != null) {
                                                gl4.deleteTexture(texHandle);
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("gxgl");
                                                throw null;
                                            }
                                        }
                                        canvas.deleteQueue.remove(0);
                                    }


                                }
                                // renderNodes receives a list holding only the root.
                                ArrayList<PictureNode> renderList = new ArrayList<>();
                                renderList.add(manager.rootNode);
                                manager.renderNodes(renderList);
                                renderList.clear();

                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("gxgl");
                                throw null;
                            }
                        }
                        // The next scene's state decides the switch. A null next scene leaves all
                        // three branches untaken, and states other than 0, 1 and 2 do nothing.
                        PointerQueue nextScene = gxRenderer.nextScene;

                        Integer type = null;
                        if (nextScene != null) {
                            type = nextScene.state;
                        }

                        if (type == null || type != 0) {
                            if (type == null || type != 1) {
                                if (type != null && type == 2) {
                                    // State 2 switches at once only when instantSwitch is set.
                                    if (gxRenderer.instantSwitch) {
                                        // Used up, so the next state-2 change waits for its own callback.
                                        gxRenderer.instantSwitch = false;
                                        gxRenderer.previousScene = gxRenderer.scene;
                                        gxRenderer.scene = gxRenderer.nextScene;
                                        gxRenderer.nextScene = null;
                                    } else {
                                        PointerQueue next = gxRenderer.nextScene;

                                        // Otherwise, once the next scene is done, the current
                                        // scene's ready callback runs while the switch itself is
                                        // left to that callback or to instantSwitch.
                                        if ((next != null) && next.isDone()) {
                                            PointerQueue currentScene = gxRenderer.scene;
                                            if (currentScene != null) {
                                                // Run the one-shot callback once, then replace it with a no-op
                                                currentScene.readyCallback.invoke();
                                                currentScene.readyCallback = NoOpAction.instance;
                                            }
                                        } else {
                                            // A next scene that is not yet done is drawn through
                                            // drawRedraw each frame until it is.
                                            if (next != null) {
                                                int w = gxRenderer.width;
                                                int h = gxRenderer.height;
                                                RedrawAction action = new RedrawAction(next, w, h);
                                                GlDevice gl5 = GxGlobals.gl;
                                                if (gl5 != null) {
                                                    gl5.drawRedraw(w, h, action);
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("gxgl");
                                                    throw null;
                                                }
                                            }
                                        }

                                    }
                                }
                            } else {
                                // State 1 switches as soon as the next scene reports done, and
                                // otherwise keeps drawing it.
                                PointerQueue next = gxRenderer.nextScene;

                                if (next != null && next.isDone()) {
                                    gxRenderer.previousScene = gxRenderer.scene;
                                    gxRenderer.scene = gxRenderer.nextScene;
                                    gxRenderer.nextScene = null;

                                } else {
                                    if (next != null) {
                                        int w = gxRenderer.width;
                                        int h = gxRenderer.height;
                                        RedrawAction action = new RedrawAction(next, w, h);
                                        GlDevice gl5 = GxGlobals.gl;
                                        if (gl5 != null) {
                                            gl5.drawRedraw(w, h, action);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("gxgl");
                                            throw null;
                                        }
                                    }
                                }
                            }
                        } else {
                            // State 0 resizes the next scene to the game size and switches at
                            // once.
                            PointerQueue next = gxRenderer.nextScene;
                            if (next != null) {
                                next.resize(gxRenderer.width, gxRenderer.height);
                            }

                            gxRenderer.previousScene = gxRenderer.scene;
                            gxRenderer.scene = gxRenderer.nextScene;
                            gxRenderer.nextScene = null;
                        }

                        // Each switch above records the old scene, so its textures are freed on
                        // the same frame. Only canvases marked inactive lose their textures, and
                        // they are gathered first so the map is not walked while textures are
                        // deleted.
                        PointerQueue previous = gxRenderer.previousScene;
                        if (previous != null) {


                            Iterator<PictureCanvas> canvasIter = previous.getPictureManager().canvases.values().iterator();

                            ArrayList<PictureCanvas> removeList = new ArrayList<>();

                            while (canvasIter.hasNext()) {
                                PictureCanvas pictureCanvas = canvasIter.next();
                                if (!pictureCanvas.active) {
                                    removeList.add(pictureCanvas);
                                }
                            }
                            Iterator<PictureCanvas> removeIter = removeList.iterator();
                            while (removeIter.hasNext()) {
                                PictureCanvas removed = removeIter.next();
                                if (removed.texture != null) {
                                    int[] texHandle = removed.texture.ids;
                                    Intrinsics.checkNotNullParameter(texHandle, "texture");
                                    GlDevice gl6 = GxGlobals.gl;
                                    if (gl6 != null) {
                                        gl6.deleteTexture(texHandle);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("gxgl");
                                        throw null;
                                    }
                                }
                            }
                            // Cleared so the cleanup runs once per switch.
                            gxRenderer.previousScene = null;
                        }

                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("gxgl");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("gxgl");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("main");
                throw null;
            }
            // Lets the pacer request the next frame.
            this.frameReady = true;
        }

        @Override
        public final void onSurfaceChanged(GL10 gl10, int width, int height) {
            // Size changes are ignored; the viewport stays as set when the surface was created.
            Intrinsics.checkNotNullParameter(gl10, "gl10");
        }

        @Override
        public final void onSurfaceCreated(GL10 gl10, EGLConfig config) {
            Intrinsics.checkNotNullParameter(gl10, "gl10");
            Intrinsics.checkNotNullParameter(config, "config");
            // The four GL limits are logged through one reused one-element array.
            int[] limit = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS, limit, 0);
            Log.i("GxSurfaceView", "image unit 1 : " + limit[0]);
            GLES20.glGetIntegerv(GLES20.GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS, limit, 0);
            Log.i("GxSurfaceView", "image unit 2 : " + limit[0]);
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, limit, 0);
            Log.i("GxSurfaceView", "image unit 3 : " + limit[0]);
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, limit, 0);
            Log.i("GxSurfaceView", "image unit 4 : " + limit[0]);
            // The viewport takes the view's size at surface creation.
            int width = GxSurfaceView.this.getWidth();
            int height = GxSurfaceView.this.getHeight();
            GlDevice gl = GxGlobals.gl;
            if (gl != null) {
                gl.setViewport(width, height);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("gxgl");
                throw null;
            }
        }
    }

    /**
     * Frame pacer: each pass waits for the previous frame, requests a render, sleeps the rest of
     * frameDelay, then blocks if paused.
     */
    public final class RenderThread extends Thread {
        /**
         * Written without the lock by the activity and the view, read under the lock once per
         * iteration.
         */
        public boolean paused;
        /**
         * Volatile, since onDestroy clears it from the UI thread while this thread polls it.
         */
        public volatile boolean running = true;
        public final ReentrantLock lock = new ReentrantLock();
        public final Condition pauseCondition = this.lock.newCondition();

        @Override
        public final void run() {
            while (this.running) {
                long frameStartTime = System.currentTimeMillis();
                // Wait until the renderer has finished the previous frame, or the thread is ended
                // while a frame never finishes.
                while (this.running && !GxSurfaceView.this.renderer.frameReady) {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                GxSurfaceView.this.requestRender();
                // Remaining time in the slot. For example, if 5 ms passed since frameStartTime, it
                // sleeps 16 - 5 = 11 ms; at 16 ms or more it does not sleep.
                long elapsed = (frameStartTime - System.currentTimeMillis()) + (long) GxSurfaceView.this.frameDelay;
                if (elapsed > 0) {
                    try {
                        Thread.sleep(elapsed);
                    } catch (InterruptedException e) {
                        e.printStackTrace();

                    }
                }
                try {
                    this.lock.lock();
                    try {
                        // The flag is checked once per iteration and awaited once; after a signal
                        // the loop goes straight to its next frame.
                        if (this.paused) {
                            this.pauseCondition.await();
                        }
                    } finally {
                        this.lock.unlock();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();

                }


            }

        }
    }

}
