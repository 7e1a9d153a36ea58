package com.calvitor.gxlibrarym;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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

/**
 * A GL view that draws only on request. RenderThread paces the requests, and GameRenderer handles
 * input, animation, cleanup and scene switching on the GL thread.
 */
public final class GxSurfaceView extends GLSurfaceView {
    public static final int DEFAULT_STATE = 0;
    public float aspectRatio;
    /**
     * Target frame period in milliseconds, about 60 frames per second.
     */
    public final int frameDelay = 16;
    public GxRenderer game;
    public final GameRenderer renderer = new GameRenderer();
    public RenderThread renderThread;
    public boolean running;

    public GxSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        // In this mode a frame is drawn only after requestRender, so RenderThread is the only
        // frame clock.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        setFocusableInTouchMode(true);
        setOnTouchListener(new TouchListener(this));
    }

    /**
     * Wakes a paused RenderThread and resumes audio. It does nothing until running is set. After
     * that, renderThread, game and GxGlobals.audio must all be set or it throws. Audio is resumed
     * even when the thread was not paused.
     */
    public final void resume() {
        if (!this.running) {
            return;
        }
        RenderThread renderThread = this.renderThread;
        if (renderThread != null) {
            ReentrantLock reentrantLock = renderThread.lock;
            reentrantLock.lock();
            // paused is cleared under the same lock RenderThread holds while deciding to await, so
            // the signal cannot fall between its check and its wait.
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
    public final void onMeasure(int i, int i2) {
        // Height-to-width ratio of a portrait 720x1280 layout, about 1.778.
        this.aspectRatio = (float) 1280 / 720;
        int size = MeasureSpec.getSize(i);
        int size2 = MeasureSpec.getSize(i2);
        float f = this.aspectRatio;
        if (!(f == 0.0f)) {
            // Narrow the width when the height is too short for the aspect ratio
            if (((float) size2) < ((float) size) * f) {
                // Example: 1200x1600 available gives 1600 < 2133, so width becomes 900. Height
                // always keeps the full spec size.
                size = (int) (((float) size2) / f);
            }
        }
        setMeasuredDimension(size, size2);
    }

    /**
     * Runs on the GLSurfaceView render thread, so all GL work in a frame, including texture
     * deletion, happens here.
     */
    public final class GameRenderer implements GLSurfaceView.Renderer {
        // Written on the GL thread and polled by RenderThread.
        public volatile boolean frameReady = true;

        @Override
        public final void onDrawFrame(GL10 gl10) {

            Intrinsics.checkNotNullParameter(gl10, "gl10");
            // frameReady stays false for all of onDrawFrame. RenderThread waits on it before
            // requesting the next frame.
            this.frameReady = false;
            GxRenderer game = GxSurfaceView.this.game;
            if (game != null) {
                PointerQueue scene = game.scene;
                if (scene != null) {
                    ArrayList aPicToDraw = new ArrayList();
                    // The count is taken once, so points queued while this loop runs wait for the
                    // next frame. Each pass reads the head and then removes it, consuming the
                    // queue in arrival order.
                    int size = scene.touchPoints.size();
                    for (int i = 0; i < size; i++) {
                        TouchPoint touchPoint = CollectionsKt.firstOrNull(scene.touchPoints);
                        if (touchPoint != null) {
                            PictureTouchHandler touchHandler = scene.touchHandler;
                            Hashtable<Long, PictureNode> hash = scene.getPictureManager().nodesById;
                            PictureNode picMain = scene.getPictureManager().rootNode;
                            Objects.requireNonNull(touchHandler);
                            Intrinsics.checkNotNullParameter(hash, "hash");
                            Intrinsics.checkNotNullParameter(picMain, "picMain");
                            ArrayList<PictureTouchHandler.PictureEvent> localArrayList = new ArrayList<>();

                            // Types 1 and 5 start a touch. Every picture under the point is
                            // hit-tested, and its ids become the TouchState for this touchId,
                            // replacing any earlier state for that id. No state is stored when
                            // nothing is hit.
                            if (touchPoint.type == 1 || touchPoint.type == 5) {

                                ArrayList<PictureTouchHandler.PictureEvent> hitResults = new ArrayList<>();
                                int touchId = touchPoint.touchId;
                                float x = touchPoint.x;
                                float y = touchPoint.y;
                                ArrayList<Long> hitIds = new ArrayList<>();
                                PictureTouchHandler.collectHits(hitIds, picMain, x, y);

                                if (hitIds.size() > 0) {
                                    Hashtable<Long, PictureNode> nodesById = hash;
                                    PictureTouchHandler.TouchState touchState = new PictureTouchHandler.TouchState(hitIds, x, y);
                                    touchHandler.touchStates.put(Integer.valueOf(touchId), touchState);
                                    Iterator it = hitIds.iterator();
                                    while (it.hasNext()) {
                                        Long next = (Long) it.next();
                                        // Ids missing from the map stay in the stored state but
                                        // get no event.
                                        if (nodesById.containsKey(next)) {
                                            Intrinsics.checkNotNullExpressionValue(next, "picId");
                                            hitResults.add(PictureTouchHandler.createEvent(nodesById, 11, touchId, next.longValue(), touchPoint.x, touchPoint.y));
                                        }
                                    }
                                }

                                localArrayList.addAll(hitResults);
                            } else if (touchPoint.type == 2) {
                                ArrayList<PictureTouchHandler.PictureEvent> moveResults = new ArrayList<>();
                                int touchId2 = touchPoint.touchId;
                                float moveX = touchPoint.x;
                                float moveY = touchPoint.y;
                                PictureTouchHandler.TouchState moveState = touchHandler.touchStates.get(touchId2);
                                if (moveState != null) {
                                    ArrayList<Long> hitsDuringMove = new ArrayList<>();
                                    PictureTouchHandler.collectHits(hitsDuringMove, picMain, moveX, moveY);
                                    int index2 = 0;
                                    int size1 = moveState.picIds.size();
                                    // allHit stays true only while every picture hit at the start
                                    // is still under the finger and the finger has moved no more
                                    // than that picture's shorter side, measured as |dx|+|dy|.
                                    // Example: start (100,100), now (130,120), rect 40x80 gives
                                    // 30+20=50 > 40, so allHit becomes false. Once false, it is
                                    // never set back to true here.
                                    while (index2 < size1) {
                                        int i6 = index2 + 1;
                                        Object obj1 = moveState.picIds.get(index2);
                                        Intrinsics.checkNotNullExpressionValue(obj1, "touchInfo.aPicId[index]");
                                        long longValue2 = ((Number) obj1).longValue();
                                        if (hitsDuringMove.contains(Long.valueOf(longValue2))) {
                                            Object obj2 = hash.get(Long.valueOf(longValue2));
                                            Intrinsics.checkNotNull(obj2);
                                            PictureNode pictureNode2 = (PictureNode) obj2;
                                            float f5 = moveState.startX - moveX;
                                            float f6 = moveState.startY - moveY;
                                            float f7 = pictureNode2.bounds.right - pictureNode2.bounds.left;
                                            float f8 = pictureNode2.bounds.bottom - pictureNode2.bounds.top;
                                            if ((Math.abs(f5) + Math.abs(f6) > ((float) Math.min(f7, f8)) ? 1 : 0) == 0) {
                                                index2 = i6;
                                                continue;
                                            }
                                        }
                                        moveState.allHit = false;
                                        index2 = i6;
                                    }
                                    // A move event goes to every picture stored at touch start,
                                    // whether it is still under the finger or not.
                                    Iterator it2 = moveState.picIds.iterator();
                                    while (it2.hasNext()) {
                                        Long next2 = (Long) it2.next();
                                        if (hash.containsKey(next2)) {
                                            Intrinsics.checkNotNullExpressionValue(next2, "picId");
                                            moveResults.add(PictureTouchHandler.createEvent(hash, 12, touchId2, next2.longValue(), touchPoint.x, touchPoint.y));
                                        }
                                    }
                                }
                                localArrayList.addAll(moveResults);
                            } else if (touchPoint.type == 3 || touchPoint.type == 6) {
                                ArrayList<PictureTouchHandler.PictureEvent> upResults = new ArrayList<>();
                                int touchId3 = touchPoint.touchId;
                                PictureTouchHandler.TouchState upState = touchHandler.touchStates.get(touchId3);
                                if (upState != null) {
                                    Iterator it3 = upState.picIds.iterator();
                                    while (it3.hasNext()) {
                                        Long next3 = (Long) it3.next();
                                        if (hash.containsKey(next3)) {
                                            Intrinsics.checkNotNullExpressionValue(next3, "picId");
                                            upResults.add(PictureTouchHandler.createEvent(hash, 13, touchId3, next3.longValue(), touchPoint.x, touchPoint.y));
                                        }
                                    }
                                    if (upState.allHit && upState.anchorId >= 0 && hash.containsKey(Long.valueOf(upState.anchorId))) {
                                        upResults.add(PictureTouchHandler.createEvent(hash, 21, touchId3, upState.anchorId, touchPoint.x, touchPoint.y));
                                    }
                                    touchHandler.touchStates.remove(Integer.valueOf(touchId3));
                                }
                                localArrayList.addAll(upResults);
                            } else if (touchPoint.type == 4) {
                                ArrayList<PictureTouchHandler.PictureEvent> cancelResults = new ArrayList<>();
                                int touchId4 = touchPoint.touchId;
                                PictureTouchHandler.TouchState cancelState = touchHandler.touchStates.get(touchId4);
                                if (cancelState != null) {
                                    Iterator it4 = cancelState.picIds.iterator();
                                    while (it4.hasNext()) {
                                        Long next4 = (Long) it4.next();
                                        if (hash.containsKey(next4)) {
                                            Intrinsics.checkNotNullExpressionValue(next4, "picId");
                                            cancelResults.add(PictureTouchHandler.createEvent(hash, 14, touchId4, next4.longValue(), touchPoint.x, touchPoint.y));
                                        }
                                    }
                                    touchHandler.touchStates.remove(Integer.valueOf(touchId4));
                                }
                                localArrayList.addAll(cancelResults);
                            }

                            // Events are only collected here and are dispatched after the whole
                            // queue has been drained.
                            aPicToDraw.addAll(localArrayList);
                        }
                        ArrayList<TouchPoint> arrayList4 = scene.touchPoints;
                        Intrinsics.checkNotNullParameter(arrayList4, "<this>");
                        // The head is removed even when it was null. If the list shrank elsewhere
                        // during this loop, this throws.
                        if (arrayList4.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        arrayList4.remove(0);
                    }
                    // When suspended, the events built above are discarded. The touch queue and
                    // touch states have already been updated by this point.
                    if (!scene.suspended) {
                        if (aPicToDraw.size() > 0) {
                            Iterator it6 = aPicToDraw.iterator();
                            while (it6.hasNext()) {
                                PictureTouchHandler.PictureEvent next6 = (PictureTouchHandler.PictureEvent) it6.next();
                                DrawerRegistry drawerRegistry = scene.drawers;
                                PictureManager manager = scene.getPictureManager();
                                long j5 = next6.picId;
                                int i7 = next6.type;
                                float touchX = next6.x;
                                float touchY = next6.y;
                                int touchId5 = next6.touchId;
                                Objects.requireNonNull(drawerRegistry);
                                Iterator<Drawable2> drawerIter = drawerRegistry.active.iterator();// 현재 그려질 화면의 객체들

                                // Each event reaches every active drawer first, then the scene's
                                // own onTouch.
                                while (drawerIter.hasNext()) {
                                    Drawable2 drawble2 = drawerIter.next();
                                    drawble2.onEvent(manager, j5, i7, touchX, touchY, touchId5);
                                }
                                long picid = next6.picId;

                                int type = next6.type;

                                float x = next6.x;
                                float y = next6.y;
                                scene.onTouch(x, y, type, picid);
                            }
                        }
                    }

                    DrawerRegistry drawerRegistry = scene.drawers;
                    PictureManager manager = scene.getPictureManager();
                    Objects.requireNonNull(drawerRegistry);
                    ArrayList<Drawable2> drawableList = drawerRegistry.active;
                    // Every active drawer gets onAttach each frame, even while suspended, and
                    // before scene.onUpdate.
                    for (Drawable2 drawble2 : drawableList) {
                        drawble2.onAttach(manager);
                    }

                    scene.onUpdate();
                    PictureManager picturemanager = scene.getPictureManager();
                    ArrayList<Function0<Unit>> arrayList6 = new ArrayList<>();
                    // The list is walked from the end, so removing entry i8 does not shift entries
                    // still to be visited.
                    int i8 = picturemanager.animations.size() - 1;
                    if (i8 >= 0) {
                        while (true) {
                            int i9 = i8 - 1;
                            Object animationEntry = picturemanager.animations.get(i8);
                            Intrinsics.checkNotNullExpressionValue(animationEntry, "aAnimation[index]");
                            Pair animationEntry2 = (Pair) animationEntry;
                            Object pictureNode = picturemanager.nodesById.get(animationEntry2.getFirst());
                            Intrinsics.checkNotNull(pictureNode);
                            PictureNode pictureNode1 = (PictureNode) pictureNode;
                            AnimationSet animationSet = (AnimationSet) animationEntry2.getSecond();
                            boolean z = false;
                            if (animationSet.current == null && animationSet.index < animationSet.steps.size()) {
                                AnimationStep animationStep = (AnimationStep) animationSet.steps.get(animationSet.index);
                                animationSet.current = animationStep;
                                Intrinsics.checkNotNull(animationStep);
                                animationStep.start(pictureNode1);
                                animationSet.startTime = SaveManager.elapsed;
                            }
                            if (animationSet.current != null) {
                                float f2 = 0.0f;
                                AnimationStep current = animationSet.current;
                                Intrinsics.checkNotNull(current);
                                // Progress is time since the step started over its duration. For
                                // example, 250 of 500 ms gives 0.5, and a zero duration gives 1.0
                                // at once. The value is not clamped, so apply can receive more
                                // than 1.0 on a step's last frame.
                                if (current.duration != 0) {
                                    f2 = ((float) (SaveManager.elapsed - animationSet.startTime)) / ((float) current.duration);
                                } else {
                                    f2 = 1.0f;
                                }
                                AnimationStep animationStep2 = animationSet.current;
                                Intrinsics.checkNotNull(animationStep2);
                                animationStep2.apply(pictureNode1, f2);
                                AnimationStep animationStep3 = animationSet.current;
                                Intrinsics.checkNotNull(animationStep3);
                                animationSet.onComplete = animationStep3.getCompletion();
                                AnimationStep current2 = animationSet.current;
                                Intrinsics.checkNotNull(current2);
                                if (current2.isFinished()) {
                                    z = true;
                                }
                                int index = animationSet.index;
                                // isFinished restarts the set from step 0. Otherwise a step whose
                                // progress reached 1.0 moves on to the next index, which starts on
                                // the following frame.
                                if (z) {
                                    animationSet.index = 0;
                                    animationSet.current = null;
                                } else if (f2 >= 1.0f) {
                                    animationSet.index = index + 1;
                                    animationSet.current = null;
                                }
                                // An entry with a running step is always kept this frame, whether
                                // it advanced, restarted or continued.
                                z = true;

                            }

                            // The completion is taken, cleared and queued rather than run here.
                            // Callbacks that add or remove animations therefore cannot disturb the
                            // index walk.
                            AnimationSet animationSet2 = (AnimationSet) animationEntry2.getSecond();
                            Function0<Unit> function0 = animationSet2.onComplete;
                            animationSet2.onComplete = null;
                            if (function0 != null) {
                                arrayList6.add(function0);
                            }
                            // z stays false only when no step was running and index is already
                            // past the last step, so an entry is dropped on the frame after its
                            // last step ends.
                            if (!z) {
                                picturemanager.animations.remove(i8);
                            }
                            if (i9 < 0) {
                                break;
                            }
                            i8 = i9;
                        }
                    }
                    Iterator<Function0<Unit>> it7 = arrayList6.iterator();
                    while (it7.hasNext()) {
                        it7.next().invoke();
                    }
                    // Deleting a node removes it from the id map, from its parent's children and
                    // from every animation on it. Both the node and its parent must be in the map,
                    // or checkNotNull throws.
                    while (picturemanager.dirtyIds.size() > 0) {
                        Object pictureId = picturemanager.dirtyIds.get(0);
                        Intrinsics.checkNotNullExpressionValue(pictureId, "aPicDeleteReserved[0]");
                        long id = ((Number) pictureId).longValue();
                        picturemanager.dirtyIds.remove(0);
                        Object pictureNode = picturemanager.nodesById.get(Long.valueOf(id));
                        Intrinsics.checkNotNull(pictureNode);
                        PictureNode pictureNode2 = (PictureNode) pictureNode;
                        Object parentNode = picturemanager.nodesById.get(pictureNode2.parentId);
                        Intrinsics.checkNotNull(parentNode);
                        PictureNode parent = (PictureNode) parentNode;
                        picturemanager.nodesById.remove(Long.valueOf(id));
                        parent.children.remove(pictureNode2);
                        // The walk runs backward so removals keep unvisited indexes valid. Every
                        // animation for this id is removed, not just the first.
                        int animIndex = picturemanager.animations.size() - 1;
                        if (animIndex >= 0) {
                            while (true) {
                                int nextIndex = animIndex - 1;
                                Object animationEntry = picturemanager.animations.get(animIndex);
                                Intrinsics.checkNotNullExpressionValue(animationEntry, "aAnimation[index]");
                                if (((Number) ((Pair) animationEntry).getFirst()).longValue() == id) {
                                    picturemanager.animations.remove(animIndex);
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
                    registry.pendingRemoval.clear();
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("main");
                throw null;
            }
            GxRenderer game2 = GxSurfaceView.this.game;
            if (game2 != null) {
                System.currentTimeMillis();
                // lastFrameTime ends equal to now. A gap over 300 ms, such as after a pause,
                // counts as 16 ms. Elapsed time, and every animation timed from it, then advance
                // by one normal frame across a stall. Example: a 2000 ms gap adds only 16 to
                // elapsed.
                long now = System.currentTimeMillis();
                long last = SaveManager.lastFrameTime;
                SaveManager.deltaTime = now - last;
                SaveManager.lastFrameTime = last + SaveManager.deltaTime;
                if (SaveManager.deltaTime > 300) {
                    SaveManager.deltaTime = 16;
                }
                SaveManager.elapsed += SaveManager.deltaTime;
                GlDevice gl = GxGlobals.gl;
                if (gl != null) {
                    gl.beginFrame();
                    GlDevice gl2 = GxGlobals.gl;
                    if (gl2 != null) {
                        gl2.endFrame();
                        PointerQueue current = game2.scene;
                        if (current != null) {
                            int w = game2.width;
                            int h = game2.height;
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
                                ArrayList<PictureNode> renderList = new ArrayList<>();
                                renderList.add(manager.rootNode);
                                manager.renderNodes(renderList);
                                renderList.clear();

                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("gxgl");
                                throw null;
                            }
                        }
                        PointerQueue nextScene = game2.nextScene;

                        Integer type = null;
                        if (nextScene != null) {
                            type = nextScene.state;
                        }

                        // Switching depends on nextScene.state. State 0 resizes and switches now.
                        // State 1 switches once isDone and otherwise draws nextScene. State 2
                        // switches now with instantSwitch. A null or any other state does nothing.
                        if (type == null || type != 0) {
                            if (type == null || type != 1) {
                                if (type != null && type == 2) {
                                    if (game2.instantSwitch) {
                                        // Used up, so the next state-2 change waits for its own callback.
                                        game2.instantSwitch = false;
                                        game2.previousScene = game2.scene;
                                        game2.scene = game2.nextScene;
                                        game2.nextScene = null;
                                    } else {
                                        PointerQueue nxtScene = game2.nextScene;

                                        // In state 2 without instantSwitch, this branch never
                                        // replaces scene. It runs the current scene's callback
                                        // once, because the callback is swapped for NoOpAction;
                                        // otherwise it keeps drawing nextScene.
                                        if ((nxtScene != null) && nxtScene.isDone()) {
                                            PointerQueue currentScene = game2.scene;
                                            if (currentScene != null) {
                                                // Run the one-shot callback once, then replace it with a no-op
                                                currentScene.readyCallback.invoke();
                                                currentScene.readyCallback = NoOpAction.instance;
                                            }
                                        } else {
                                            if (nxtScene != null) {
                                                int w = game2.width;
                                                int h = game2.height;
                                                RedrawAction action = new RedrawAction(nxtScene, w, h);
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
                                PointerQueue nxtScene = game2.nextScene;

                                if (nxtScene != null && nxtScene.isDone()) {
                                    game2.previousScene = game2.scene;
                                    game2.scene = game2.nextScene;
                                    game2.nextScene = null;

                                } else {
                                    if (nxtScene != null) {
                                        int w = game2.width;
                                        int h = game2.height;
                                        RedrawAction action = new RedrawAction(nxtScene, w, h);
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
                            // State 0 resizes to the game size before switching, so the new scene
                            // has its size from its first drawn frame.
                            PointerQueue nxtScene = game2.nextScene;
                            if (nxtScene != null) {
                                nxtScene.resize(game2.width, game2.height);
                            }

                            // previousScene is set on every switch, so the block below frees its
                            // textures on the same frame.
                            game2.previousScene = game2.scene;
                            game2.scene = game2.nextScene;
                            game2.nextScene = null;
                        }

                        PointerQueue previous = game2.previousScene;
                        if (previous != null) {


                            Iterator<PictureCanvas> canvasIter = previous.getPictureManager().canvases.values().iterator();

                            ArrayList<PictureCanvas> removeList = new ArrayList<>();

                            Iterator<PictureCanvas> it10 = canvasIter;
                            while (it10.hasNext()) {
                                Object next10 = it10.next();
                                PictureCanvas pictureCanvas = (PictureCanvas) next10;
                                // Only canvases whose active flag is false have their textures
                                // deleted.
                                if (!pictureCanvas.active) {
                                    removeList.add(pictureCanvas);
                                }
                            }
                            Iterator<PictureCanvas> it11 = removeList.iterator();
                            while (it11.hasNext()) {
                                PictureCanvas next11 = it11.next();
                                PictureCanvas pictureCanvas2 = next11;
                                if (pictureCanvas2.texture != null) {
                                    int[] texHandle = pictureCanvas2.texture.ids;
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
                            // Clearing previousScene makes the cleanup run once per switch.
                            game2.previousScene = null;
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
            // Reached only when the whole frame completes. RenderThread keeps waiting until this
            // line runs.
            this.frameReady = true;
        }

        @Override
        public final void onSurfaceChanged(GL10 gl10, int width, int height) {
            Intrinsics.checkNotNullParameter(gl10, "gl10");
        }

        @Override
        public final void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
            Intrinsics.checkNotNullParameter(gl10, "gl10");
            Intrinsics.checkNotNullParameter(eGLConfig, "config");
            int[] iArr = new int[1];
            // Only logs device texture limits; nothing here depends on them.
            GLES20.glGetIntegerv(GLES20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS, iArr, 0);
            Log.i("GxSurfaceView", "image unit 1 : " + iArr[0]);
            GLES20.glGetIntegerv(GLES20.GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS, iArr, 0);
            Log.i("GxSurfaceView", "image unit 2 : " + iArr[0]);
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, iArr, 0);
            Log.i("GxSurfaceView", "image unit 3 : " + iArr[0]);
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, iArr, 0);
            Log.i("GxSurfaceView", "image unit 4 : " + iArr[0]);
            // The viewport is set once, from the view size at surface creation. onSurfaceChanged
            // leaves it unchanged.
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
     * Frame pacer. It waits for the previous frame, requests the next, sleeps out the rest of
     * frameDelay, and blocks while paused.
     */
    public final class RenderThread extends Thread {
        public boolean paused;
        public volatile boolean running = true;
        public final ReentrantLock lock = new ReentrantLock();
        public final Condition pauseCondition = this.lock.newCondition();

        @Override
        public final void run() {
            Paint borderPaint = new Paint();
            borderPaint.setColor(Color.RED);
            borderPaint.setTextSize(30.0f);

            while (this.running) {
                long frameStartTime = System.currentTimeMillis();
                // Wait until the renderer has finished the previous frame, or the thread is ended
                // while a frame never finishes.
                while (this.running && !GxSurfaceView.this.renderer.frameReady) {
                    try {
                        // Polls every 1 ms. An interrupt is logged and does not end the wait.
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                GxSurfaceView.this.requestRender();
                // This is the remaining part of the 16 ms period. For example, a request made 5 ms
                // after frameStartTime leaves 11 ms of sleep; zero or less means no sleep.
                long elapsed = (frameStartTime - System.currentTimeMillis()) + (long) GxSurfaceView.this.frameDelay;
                if (elapsed > 0) {
                    try {
                        Thread.sleep(elapsed);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();

                    }
                }
                try {
                    this.lock.lock();
                    try {
                        // Pause is checked once per loop, after the request. At most one more
                        // frame is requested after paused is set.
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
