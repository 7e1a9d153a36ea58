/*
 * Draws everything as textured quads through one shader program, which beginFrame builds lazily on
 * the GL thread and then reuses. A frame is beginFrame, any number of draw calls, then endFrame.
 * Textures come from upload and are freed through deleteTexture. drawRedraw works separately,
 * handing an action to GlContext's render thread under that thread's lock.
 */
package app.lottery;

import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.geometry.Rect2;
import graphics.BitmapAsset;
import graphics.GlDevice;
import graphics.GlTexture;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The GLES2 device: one textured-quad program, premultiplied alpha blending, scissor clip. */
public final class GxRenderCallback implements GlDevice {
    /**
     * Positions pass through untouched, so vertices must already be in clip space, as toVertices
     * produces them.
     */
    static final String VERTEX_SHADER = "attribute vec4 aPos; attribute vec2 aUv; varying vec2 vUv;"
            + " void main() { gl_Position = aPos; vUv = aUv; }";
    /**
     * All four channels are scaled by uAlpha, which with premultiplied colour fades colour and
     * coverage together.
     */
    static final String FRAGMENT_SHADER = "precision mediump float; uniform sampler2D uTex; uniform float uAlpha;"
            + " varying vec2 vUv; void main() { gl_FragColor = texture2D(uTex, vUv) * uAlpha; }";
    public int program;
    private int posLocation;
    private int uvLocation;
    private int alphaLocation;
    /**
     * 32 bytes hold 8 floats, one (u, v) pair per quad corner. The same buffer is refilled by
     * every draw.
     */
    private final FloatBuffer uvs = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();

    @Override
    public void setViewport(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void beginFrame() {
        // program 0 means the program is not built yet, because GL never returns 0 for a created
        // program.
        if (program == 0) {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
            GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
            GLES20.glLinkProgram(program);
            // uTex keeps its linked value 0, the unit draw binds to.
            posLocation = GLES20.glGetAttribLocation(program, "aPos");
            uvLocation = GLES20.glGetAttribLocation(program, "aUv");
            alphaLocation = GLES20.glGetUniformLocation(program, "uAlpha");
        }
        GLES20.glUseProgram(program);
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Bitmaps upload premultiplied.
        GLES20.glEnable(GLES20.GL_BLEND);
        // The source is added as is, and the destination is kept in proportion to what the source
        // leaves uncovered: a pixel at alpha 0.25 keeps 75% of what lies under it.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    // Only submits; GLSurfaceView swaps after onDrawFrame, so draws issued later in the frame still show.
    @Override
    public void endFrame() {
        GLES20.glFlush();
    }

    static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A failed compile throws with GL's info log instead of returning an unusable shader.
        if (status[0] == 0) {
            throw new IllegalStateException("Shader: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    /**
     * The first call starts GlContext's offscreen thread, sharing this thread's context, with action;
     * later calls hand it the action and wake it, unless it is still busy with the previous one.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void drawRedraw(int width, int height, Function0<?> action) {
        GlContext.RenderThread thread = GlContext.renderThread;
        if (thread == null) {
            thread = new GlContext.RenderThread(width, height);
            // The action is set before start, which makes it visible to the new thread without
            // taking the lock.
            thread.frameAction = (Function0<Unit>) action;
            GlContext.renderThread = thread;
            thread.start();
            return;
        }
        thread.lock.lock();
        try {
            // While the thread is busy, the action is dropped, not queued.
            if (!thread.busy) {
                thread.frameAction = (Function0<Unit>) action;
                thread.wakeCondition.signal();
            }
        } finally {
            thread.lock.unlock();
        }
    }

    @Override
    public GlTexture upload(BitmapAsset bitmap, boolean smooth) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        // smooth selects linear filtering; otherwise nearest filtering keeps hard pixel edges when
        // scaled.
        int filter = smooth ? GLES20.GL_LINEAR : GLES20.GL_NEAREST;
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        // GLES2 needs clamp to edge on both axes to sample textures whose sides are not powers of
        // two, and it also stops linear filtering from pulling in the opposite edge.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap.bitmap, 0);
        // A new id on every call; the caller owns it until it is passed to deleteTexture.
        return new GlTexture(ids[0], bitmap.width, bitmap.height);
    }

    @Override
    public void deleteTexture(int[] ids) {
        GLES20.glDeleteTextures(ids.length, ids, 0);
    }

    @Override
    public void draw(GlTexture texture, FloatBuffer vertices, boolean axisAligned, Rect2 clipPx, int viewportHeight, float alpha, Rect2 uv) {
        if (axisAligned) {
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
            // GL's scissor origin is bottom-left, so viewport height 1000 and a clip from 100 to
            // 300 measured from the top give y 700 and height 200. The int casts cut off
            // fractions.
            GLES20.glScissor((int) clipPx.left, (int) (viewportHeight - clipPx.bottom), (int) (clipPx.right - clipPx.left), (int) (clipPx.bottom - clipPx.top));
        } else {
            // Rotated quads are drawn without clipping.
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        }
        // Corners (l,t),(l,b),(r,t),(r,b), drawn as one strip.
        float u0 = uv == null ? 0 : uv.left, v0 = uv == null ? 0 : uv.top;
        float u1 = uv == null ? 1 : uv.right, v1 = uv == null ? 1 : uv.bottom;
        // position(0) rewinds after put so GL reads the pairs from the start.
        uvs.put(new float[]{u0, v0, u0, v1, u1, v0, u1, v1}).position(0);
        // A stride of 12 bytes is three floats per corner, matching the z = 0 layout from
        // toVertices.
        GLES20.glVertexAttribPointer(posLocation, 3, GLES20.GL_FLOAT, false, 12, vertices);
        GLES20.glEnableVertexAttribArray(posLocation);
        GLES20.glVertexAttribPointer(uvLocation, 2, GLES20.GL_FLOAT, false, 8, uvs);
        GLES20.glEnableVertexAttribArray(uvLocation);
        // Unit 0 is the unit uTex samples.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.ids[0]);
        GLES20.glUniform1f(alphaLocation, alpha);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
