/*
 * The constructor writes the device, audio, ads, decoder, asset source and context into static
 * slots in GxGlobals, RenderUtils, SaveManager and LoaderUtils, so code reading those slots
 * depends on it having run. The object then holds the current, next and previous scenes. setScene
 * and PointerQueue.changeScene only store the next scene, and switching to it is left to the frame
 * loop.
 */
package engine;

import app.common.RenderUtils;
import app.core.GameContext;
import app.lottery.BgmPlayer;
import app.lottery.DataSource;
import app.option.OptionHandler;
import app.scene.PointerQueue;
import app.util.SaveManager;
import core.GxGlobals;
import format.FormatUtil;
import graphics.BitmapDecoder;
import graphics.GlDevice;
import loader.LoaderUtils;
import platform.ActivityFunc;
import platform.PlainAdHandler;

/** The game: view size, the scenes GxSurfaceView runs, and the services it puts in the static slots. */
public final class GxRenderer {
    public final int width;
    public final int height;
    public PointerQueue scene;
    /**
     * Where setScene and changeScene leave the scene to switch to.
     */
    public PointerQueue nextScene;
    public PointerQueue previousScene;
    public boolean instantSwitch;
    public final ActivityFunc activityFunc;

    // options and format are static hubs that need no slot.
    public GxRenderer(int width, int height, GlDevice gl, OptionHandler options, BitmapDecoder decoder, FormatUtil format,
                      DataSource assets, GameContext context, ActivityFunc activityFunc) {
        this.width = width;
        this.height = height;
        this.activityFunc = activityFunc;
        GxGlobals.gl = gl;
        RenderUtils.gxgl = gl;
        // The audio player is built here from the asset source's context rather than passed in.
        GxGlobals.audio = new BgmPlayer(assets.context);
        GxGlobals.ads = new PlainAdHandler();
        SaveManager.bitmapDecoder = decoder;
        SaveManager.assetSource = assets;
        // The same assets object fills both SaveManager slots, acting as asset source and as save
        // file.
        SaveManager.instance = assets;
        LoaderUtils.instance = context;
    }

    // The first scene: switched to (state 0) by the next frame.
    public final void setScene(PointerQueue first) {
        // Unlike changeScene, state is not assigned, so a fresh scene keeps its default of 0.
        first.game = this;
        first.activityFunc = activityFunc;
        nextScene = first;
    }
}
