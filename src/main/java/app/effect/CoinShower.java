/*
 * Plain state with no behaviour. The final area rect and id list are changed in place, never
 * replaced, and COLORS holds ARGB ints.
 */
package app.effect;

import app.geometry.Rect2;
import java.util.ArrayList;

/** The returning user's coin rain on the title screen: the area it falls over, its coin nodes and the coin colours. */
public final class CoinShower {
    public final Rect2 area = new Rect2();
    public final ArrayList<Long> coinIds = new ArrayList<>();
    public final int[] COLORS = {0xFFFFD700, 0xFFFFC107, 0xFFFFEB3B, 0xFFFF9800, 0xFFCD7F32, 0xFFE0E0E0};
}
