/*
 * Mutable holder of node ids and text effects for one item layout, shared by ItemFrameTask and
 * ItemDescriptionTask, which read its ids when they run.
 */
package app.inventory;

import app.motion.ScaleTransition;
import app.motion.TextEffect;

public final class ItemLayoutState {
    public long chestId;
    public long chestEffectId;
    public long dialogId;
    public long resultIconId;
    public long item0Id;
    public long item1Id;
    public TextEffect txtItemDescription;
    public TextEffect resultText;
    public boolean isVisible;
    public ScaleTransition resultButton;
}
