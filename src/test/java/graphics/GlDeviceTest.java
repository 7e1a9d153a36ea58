/*
 * Runs the real texture path under Robolectric's native graphics. Canvases made by SaveManager are
 * drawn to bitmaps and uploaded through a GxRenderCallback set as GxGlobals.gl, with a
 * TextureLoader as the bitmap decoder. The first test checks that upload keeps the texture when
 * nothing changed, and replaces it and queues the old one for deletion after a change. It also
 * checks that a kept canvas draws only new items and that a button canvas takes its size from its
 * pack image. The second test checks that drawRedraw runs a scene's onLoad on
 * GlContext.renderThread, then stops that thread.
 */
package graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.canvas.PictureCanvas;
import app.lottery.DataSource;
import app.lottery.GlContext;
import app.lottery.GxRenderCallback;
import app.lottery.TextureLoader;
import app.picture.PictureManager;
import app.scene.PointerQueue;
import app.scene.RedrawAction;
import app.util.SaveManager;
import asset.loader.AssetReader;
import core.GxGlobals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlDeviceTest {
    /**
     * volatile because it is written on the render thread and read on the test thread.
     */
    static volatile Thread builtOn;

    @Test
    public void canvasIsDrawnUploadedAndItsOldTextureQueuedForDelete() {
        GxGlobals.gl = new GxRenderCallback();
        SaveManager.bitmapDecoder = new TextureLoader(RuntimeEnvironment.getApplication());

        PictureCanvas text = SaveManager.createCanvas(64, 32);
        text.setBackgroundColor(0xFFFF0000);
        text.drawText("Hi");
        text.upload();
        GlTexture first = text.texture;
        assertTrue(first.ids[0] > 0);
        assertEquals(64, first.width);
        assertEquals(32, first.height);
        text.upload();
        // An upload with no change keeps the same texture object.
        assertSame(first, text.texture);
        text.setTextColor(-1);
        text.upload();
        // Changing the text color makes the next upload create a new texture, and the old one
        // joins deleteQueue rather than being freed straight away.
        assertNotSame(first, text.texture);
        assertEquals(List.of(first), text.deleteQueue);

        // A kept canvas (the scratch card's) draws only new items on its bitmap: here an erased square.
        PictureCanvas scratch = SaveManager.createCanvas(100, 100);
        scratch.setKeep(true);
        scratch.setBackgroundColor(0xFFFF0000);
        scratch.upload();
        PictureCanvas.Item erase = new PictureCanvas.Item();
        erase.type = 90;
        erase.erase = true;
        PictureCanvas.Item rect = new PictureCanvas.Item();
        rect.type = 32;
        rect.width = 50;
        rect.height = 50;
        scratch.items.add(erase);
        scratch.items.add(rect);
        scratch.upload();
        // (10, 10) lies inside the 50x50 erased square and becomes fully transparent, while (80,
        // 80) lies outside it and keeps the red background.
        assertEquals(0, scratch.bitmap.bitmap.getPixel(10, 10));
        assertEquals(0xFFFF0000, scratch.bitmap.bitmap.getPixel(80, 80));
        // Upload drains the drawn items, and the texture replaced by this second upload is the one
        // queued.
        assertTrue(scratch.items.isEmpty());
        assertEquals(1, scratch.deleteQueue.size());

        // A button canvas takes its image's size from the pack.
        SaveManager.assetSource = new DataSource(RuntimeEnvironment.getApplication());
        AssetReader.basePath = "lottery.gx";
        PictureCanvas button = SaveManager.createButton("btn_small", "OK");
        button.upload();
        assertEquals(96, button.texture.width);
        assertEquals(48, button.texture.height);
    }

    @Test
    public void drawRedrawBuildsTheSceneOnGlContextsThread() throws InterruptedException {
        PointerQueue scene = new PointerQueue() {
            @Override
            public void onLoad(PictureManager pictureManager, int width, int height) {
                builtOn = Thread.currentThread();
            }
        };
        new GxRenderCallback().drawRedraw(720, 1280, new RedrawAction(scene, 720, 1280));
        // Polls for at most 500 times 10 ms, about five seconds, because the build runs on another
        // thread.
        for (int i = 0; i < 500 && !scene.isDone(); i++) {
            Thread.sleep(10);
        }
        assertTrue(scene.isDone());
        assertSame(GlContext.renderThread, builtOn);
        // Stops the render thread and clears the static field so later tests start without it.
        GlContext.renderThread.running = false;
        GlContext.renderThread.interrupt();
        GlContext.renderThread = null;
    }
}
