/*
 * Animates one picture node through a list of tile numbers on a sprite sheet by pointing the
 * node's UV rectangle at the current tile. configure fills the list with a range of tiles, resets
 * playback and draws the first tile. Each onAttach call advances a clock by 16 and redraws when
 * the frame changes. At the end it runs the callback once and restarts if loop is set.
 */
package app.tiles;

import app.picture.PictureManager;
import app.picture.PictureNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.geometry.Rect2;
import kotlin.jvm.internal.Intrinsics;
import scene.Drawable2;

public final class TileSequence implements Drawable2 {
    public long pictureId;
    /**
     * rows and columns are the sheet's grid size, set by TileAnimator.addFrame. drawTile divides
     * by both.
     */
    public float rows;
    public float columns;
    public long time;
    public int index;
    public boolean ended;
    public Integer[] list;
    public int timePerFrame;
    public boolean loop;
    public Function0<Unit> callback;

    public TileSequence() {
        this.list = new Integer[]{0};
        this.timePerFrame = 1000;
        this.loop = true;
        this.callback = UnitCallback.INSTANCE;
    }

    public static void configure(TileSequence sequence, PictureManager pictureManager, int first, int last, int timePerFrame) {
        // The callback here is always NoopCallback, so a configured sequence does nothing when it
        // ends.
        Function0 callback = NoopCallback.INSTANCE;
        sequence.getClass();
        Intrinsics.checkNotNullParameter(callback, "callback");
        // first and last are inclusive: 4 to 7 gives tiles 4, 5, 6, 7. last one below first gives
        // an empty list, and lower values make the array size negative, which throws.
        int count = last - first + 1;
        Integer[] tiles = new Integer[count];

        for (int i = 0; i < count; ++i) {
            tiles[i] = i + first;
        }

        sequence.index = 0;
        sequence.time = 0L;
        sequence.ended = false;
        sequence.list = tiles;
        sequence.timePerFrame = timePerFrame;
        sequence.loop = true;
        sequence.callback = callback;
        sequence.drawTile(pictureManager);
    }

    public final void drawTile(PictureManager pictureManager) {
        Integer[] list = this.list;
        int index = this.index;
        // An index past the list's end draws nothing, and so does an empty list.
        if (list.length <= index) {
            return;
        }
        long pictureId = this.pictureId;
        float tile = list[index].intValue();
        float columns = this.columns;
        // Tiles run row by row across the columns. Tile 5 with 4 columns and 2 rows is row 1,
        // column 1, so u spans 0.25 to 0.5 and v spans 0.5 to 1.0.
        float row = (int) (tile / columns);
        float column = tile % columns;
        Rect2 uv = new Rect2();
        float columnCount = this.columns;
        uv.left = column / columnCount;
        uv.right = (column + 1) / columnCount;
        float rows = this.rows;
        uv.top = row / rows;
        uv.bottom = (row + 1) / rows;
        // checkNotNull throws if no node has this id.
        pictureManager.requireNode(pictureId);
        Object node = pictureManager.nodesById.get(pictureId);
        Intrinsics.checkNotNull(node);
        ((PictureNode) node).uv = uv;
    }

    @Override
    public void onAttach(PictureManager pictureManager) {
        // Each call adds 16 to the clock. With timePerFrame 100, frame 1 starts at time 112.
        this.time += 16;
        int frame = (int) (this.time / this.timePerFrame);
        int count = this.list.length;
        // Past the last frame the callback runs once, guarded by ended. Without loop the last
        // drawn tile stays and time keeps growing.
        if (frame >= count) {
            if (!this.ended) {
                this.callback.invoke();
                this.ended = true;
            }

            if (!this.loop) {
                return;
            }

            // Looping resets the clock and draws tile 0 on this same call.
            this.index = 0;
            this.time = 0L;
            this.ended = false;
        } else {
            // Redraws only when the frame number changes.
            if (this.index == frame) {
                return;
            }

            this.index = frame;
        }

        this.drawTile(pictureManager);
    }

    @Override
    public void onEvent(PictureManager pictureManager, long nodeId, int action, float x, float y, int pointerId) {
    }
}
