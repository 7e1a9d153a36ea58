/*
 * The engine reaches GLES2 through this interface. GxRenderer stores the instance in both
 * GxGlobals.gl and RenderUtils.gxgl. upload returns GlTexture objects, and their ids array is the
 * form deleteTexture accepts.
 */
package graphics;

import java.nio.FloatBuffer;

import app.geometry.Rect2;
import kotlin.jvm.functions.Function0;

/** The GLES2 device: frame, textured quads, textures, and scene builds on the shared offscreen context. */
public interface GlDevice {
    void setViewport(int width, int height);

    void beginFrame();

    void endFrame();

    /** Runs action (a scene build) on the offscreen GL thread, unless a build is still running. */
    void drawRedraw(int width, int height, Function0<?> action);

    /** A new texture holding bitmap's pixels, filtered linearly when smooth. */
    GlTexture upload(BitmapAsset bitmap, boolean smooth);

    /**
     * Takes an array of names, matching GlTexture.ids, so a texture's ids field can be passed as
     * it is.
     */
    void deleteTexture(int[] ids);

    /**
     * Draws texture on the quad vertices (4 corners (l,t),(l,b),(r,t),(r,b), stride 3, GL clip space) with
     * alpha; clipPx (pixels, y down) scissors when axisAligned; uv (fractions, null = whole) picks the part.
     */
    void draw(GlTexture texture, FloatBuffer vertices, boolean axisAligned, Rect2 clipPx, int viewportHeight, float alpha, Rect2 uv);
}
