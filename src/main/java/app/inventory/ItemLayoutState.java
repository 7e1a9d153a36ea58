package app.inventory;

import app.motion.ScaleTransition;
import app.motion.TextEffect;

/**
 * Mutable holder shared by the inventory tasks, which read its fields only when they run.
 */
public final class ItemLayoutState {
    public long iconX;
    public long iconY;
    public long frameX;
    public long frameY;
    public long textX;
    public long textY;
    public TextEffect txtItemDescription;
    public TextEffect labelText;
    public boolean visible;
    public ScaleTransition button;
}
