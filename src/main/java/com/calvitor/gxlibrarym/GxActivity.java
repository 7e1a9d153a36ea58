/*
 * Hosts the game's GL surface view and forwards Android lifecycle events to it, to the shared ad
 * handler and to the shared audio player. onCreate inflates the layout, locks portrait orientation
 * and registers a GxLayoutListener on the surface view. Ads are paused, resumed and destroyed on
 * every lifecycle pass. The frame pacer, the GL render thread and audio are touched only once
 * gameReady is true: stop pauses the pacer and audio, start and restart resume them, and destroy
 * ends both threads. A back press exits only when it follows the previous one within a second.
 */
package com.calvitor.gxlibrarym;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.calvitor.Lotto.R;

import core.GxGlobals;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import platform.AdHandler;
import platform.AudioPlayer;

import app.lottery.GlContext;
import app.lottery.GxLayoutListener;

public final class GxActivity extends Activity {
    public static final int DEFAULT_STATE = 0;
    /**
     * Gates every lifecycle step that touches the surface view's threads; while false, start,
     * restart, stop and destroy leave them and audio alone.
     */
    public boolean gameReady;
    public GxSurfaceView gxSurfaceView;
    /**
     * Time of the last back press that showed the toast, in epoch milliseconds; starts at 0, so
     * the first press always shows the toast.
     */
    public long lastBackPressTime;

    @Override
    public final void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - lastBackPressTime;

        // A second press within 1000 ms exits. For example, presses at t and t+800 finish the
        // activity, while a press at t+1200 shows the toast again and restarts the window from
        // t+1200.
        if (elapsedTime < 1000) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "Back키를 두 번 누르면 앱이 종료됩니다.", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gx_activity);
        View surface = findViewById(R.id.surface);
        Intrinsics.checkNotNullExpressionValue(surface, "findViewById(R.id.surface)");
        gxSurfaceView = (GxSurfaceView) surface;
        // Portrait, matching the 720x1280 ratio used in GxSurfaceView.onMeasure.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The holder is filled after the listener is built, so the listener receives a holder
        // whose element is that same listener.
        Ref.ObjectRef<ViewTreeObserver.OnGlobalLayoutListener> layoutListenerHolder = new Ref.ObjectRef<>();
        layoutListenerHolder.element = new GxLayoutListener(this, layoutListenerHolder);
        GxSurfaceView view = gxSurfaceView;
        if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListenerHolder.element);
        } else {
            // gxSurfaceView was just assigned from a non-null cast, so this branch only raises
            // Kotlin's uninitialized-property error.
            Intrinsics.throwUninitializedPropertyAccessException("gxSurfaceView");
            throw null;
        }
    }

    @Override
    public final void onDestroy() {
        AdHandler ads = GxGlobals.ads;
        if (ads != null) {
            // Ads are destroyed whether or not the game is ready.
            ads.destroy();
        }

        if (this.gameReady) {
            GxSurfaceView view = this.gxSurfaceView;
            if (view != null) {
                if (view.game == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("main");
                    throw null;
                }
                GlContext.RenderThread renderThread = GlContext.renderThread;
                if (renderThread != null) {
                    // Clearing running first lets the GL render thread leave its loop once woken;
                    // the wake signal is sent under its lock, and only when the thread is not
                    // busy.
                    renderThread.running = false;
                    renderThread.lock.lock();
                    try {
                        if (!renderThread.busy) {
                            renderThread.wakeCondition.signal();
                        }
                    } catch (Exception unused) {
                    } finally {
                        renderThread.lock.unlock();
                    }
                }
                // The global is cleared so no later code reaches the stopped thread through
                // GlContext.
                GlContext.renderThread = null;
                GxSurfaceView.RenderThread frameThread = view.renderThread;
                // The frame pacer ends too: under its lock it is unpaused and woken, so it ends
                // its loop within a frame.
                if (frameThread != null) {
                    frameThread.lock.lock();
                    try {
                        frameThread.running = false;
                        frameThread.paused = false;
                        frameThread.pauseCondition.signalAll();
                    } finally {
                        frameThread.lock.unlock();
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("gxSurfaceView");
                throw null;
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        AdHandler ads = GxGlobals.ads;
        if (ads != null) {
            ads.pause();
        }
        super.onPause();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // On a restart Android calls onRestart and then onStart, so resume runs twice; the second
        // call finds the pacer already unpaused and only resumes audio again.
        if (this.gameReady) {
            GxSurfaceView view = this.gxSurfaceView;
            if (view != null) {
                view.resume();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("gxSurfaceView");
                throw null;
            }
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        AdHandler ads = GxGlobals.ads;
        if (ads != null) {
            ads.resume();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.gameReady) {
            GxSurfaceView view = this.gxSurfaceView;
            if (view != null) {
                view.resume();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("gxSurfaceView");
                throw null;
            }
        }

    }

    @Override
    public final void onStop() {
        if (this.gameReady) {
            GxSurfaceView view = this.gxSurfaceView;
            if (view != null) {
                GxSurfaceView.RenderThread renderThread = view.renderThread;
                if (renderThread == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("thGame");
                    throw null;
                } else {
                    // The flag is set without the pacer's lock; the pacer reads it at the end of
                    // its current iteration and then waits on pauseCondition until resume or
                    // onDestroy signals it.
                    renderThread.paused = true;
                    if (view.game == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("main");
                        throw null;
                    }
                    // Audio is paused after the pacer; a null global audio player raises Kotlin's
                    // uninitialized-property error.
                    AudioPlayer audioPlayer = GxGlobals.audio;
                    if (audioPlayer != null) {
                        audioPlayer.pause();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("instance");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("gxSurfaceView");
                throw null;
            }
        }
        super.onStop();
    }
}
