/*
 * Sets up an offscreen OpenGL ES 2 rendering thread with EGL. RenderThread's constructor, running
 * on the creating thread, picks the display, a pbuffer-capable config and a context shared with
 * whatever context is current there. run then binds that context to a width-by-height pbuffer and
 * runs frameAction once per wake-up until running is cleared. Another thread drives it by
 * replacing frameAction and signalling wakeCondition while holding lock.
 */
package app.lottery;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class GlContext {
    public static RenderThread renderThread;
    public static boolean initialized;

    public static final class RenderThread extends Thread {
        /**
         * Invoked once per frame on the render thread. The default does nothing.
         */
        public kotlin.jvm.functions.Function0<kotlin.Unit> frameAction = DefaultFrameAction.INSTANCE;
        public EGLDisplay display;
        public EGLConfig config;
        public EGLContext eglContext;
        public final ReentrantLock lock = new ReentrantLock();
        public final Condition wakeCondition = lock.newCondition();
        public boolean running = true;
        /**
         * True while a frame runs, and false only while the thread waits on wakeCondition.
         */
        public boolean busy = false;
        public int width;
        public int height;

        public static final class DefaultFrameAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            public static final DefaultFrameAction INSTANCE = new DefaultFrameAction();

            public DefaultFrameAction() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return kotlin.Unit.INSTANCE;
            }
        }

        public RenderThread(int w, int h) {
            width = w;
            height = h;
            if (display == null) {
                display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
                if (display == EGL14.EGL_NO_DISPLAY) {
                    // On an EGL failure the constructor returns early, so config and eglContext
                    // stay null and no context is created.
                    return;
                }
                int[] versionNumbers = new int[2];
                if (!EGL14.eglInitialize(display, versionNumbers, 0, versionNumbers, 1)) {
                    display = null;
                    return;
                }
            }
            if (config == null) {
                // ES2 renderable pbuffer config with RGBA8888 and a 16-bit depth buffer.
                int[] configAttrs = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_DEPTH_SIZE, 16, EGL14.EGL_NONE};
                int[] configCount = new int[1];
                EGLConfig[] configs = new EGLConfig[1];
                if (!EGL14.eglChooseConfig(display, configAttrs, 0, configs, 0, 1, configCount, 0)) {
                    return;
                }
                config = configs[0];
            }
            // Use the client version of the current context, or 2 (the ES2 config's) if it cannot
            // be queried.
            int[] version = new int[1];
            if (!EGL14.eglQueryContext(display, EGL14.eglGetCurrentContext(), EGL14.EGL_CONTEXT_CLIENT_VERSION, version, 0)) {
                version[0] = 2;
            }
            int[] contextAttrs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, version[0], EGL14.EGL_NONE};
            if (eglContext == null) {
                // The context current on the constructing thread is passed as the share context,
                // so GL objects can be shared with it. If none is current, nothing is shared.
                eglContext = EGL14.eglCreateContext(display, config, EGL14.eglGetCurrentContext(), contextAttrs, 0);
            }
        }

        @Override
        public final void run() {
            int w = width;
            int h = height;
            int[] pbufferAttrs = {EGL14.EGL_WIDTH, w, EGL14.EGL_HEIGHT, h, EGL14.EGL_NONE};
            // The pbuffer is made on this thread, so its size is fixed by width and height as they
            // are when run starts.
            EGLSurface pbufSurf = EGL14.eglCreatePbufferSurface(display, config, pbufferAttrs, 0);
            EGL14.eglMakeCurrent(display, pbufSurf, pbufSurf, eglContext);
            while (running) {
                busy = true;
                frameAction.invoke();
                GLES20.glFlush();

                // Checking running again skips the wait when a stop was requested during the
                // frame, so the thread ends without needing another signal.
                if (!running) break;
                lock.lock();
                busy = false;
                try {
                    // Each return from await runs one more frame. An interrupt is swallowed and
                    // likewise leads to a frame.
                    wakeCondition.await();
                } catch (Exception e) {
                } finally {
                    busy = true;
                    lock.unlock();
                }
            }
            // The thread's pbuffer and context are released when it ends.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, pbufSurf);
            EGL14.eglDestroyContext(display, eglContext);
        }
    }
}
