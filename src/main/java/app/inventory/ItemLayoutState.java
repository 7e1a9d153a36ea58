package app.inventory;

import app.motion.ScaleTransition;
import app.motion.TextEffect;

/**
 * Mutable holder shared by the inventory tasks, which read its fields only when they run.
 */
public final class ItemLayoutState {
    public long ix;
    public long iy;
    public long dlg;
    public long txtResult;
    public long t0;
    public long t1;
    public TextEffect txtItemDescription;
    public TextEffect text;
    public boolean isVisible;
    public ScaleTransition btn;
}
