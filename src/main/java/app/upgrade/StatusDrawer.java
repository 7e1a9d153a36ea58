/*
 * Holds the widgets of a status bar and redraws its money line, and optionally a level line, from
 * GameState. setup or setupCompact must run first to assign the money text and both buttons; the
 * id getters and draw throw until then. FinishReveal in ScratchCard calls draw after crediting
 * gold.
 */
package app.upgrade;

import app.game.GameState;
import app.picture.PictureManager;
import asset.loader.StringTable;
import format.FormatUtil;
import kotlin.jvm.internal.Intrinsics;
import app.motion.ScaleTransition;
import app.motion.TextEffect;

public final class StatusDrawer {
    public TextEffect textMoney;
    public TextEffect textLevel;

    public ScaleTransition btnX;

    public ScaleTransition btnHelp;
    /**
     * When true, draw also writes the level text. setup does not assign textLevel, so it must be
     * set directly before then.
     */
    public boolean showLevel;

    public final long getHelpButtonId() {
        if (btnHelp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnHelp");
            throw null;
        }
        return btnHelp.targetId;
    }

    public final long getCloseButtonId() {
        if (btnX == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnX");
            throw null;
        }
        return btnX.targetId;
    }

    /**
     * Passes showHelp true, so the help button keeps its current visibility.
     */
    public final void setupCompact(PictureManager dm, TextEffect money, ScaleTransition close, ScaleTransition help) {
        setup(dm, money, close, help, true);
    }

    public final void setup(
        PictureManager dm,
        TextEffect money,
        ScaleTransition close,
        ScaleTransition help,
        boolean showHelp
    ) {
        this.textMoney = money;
        this.btnX = close;
        this.btnHelp = help;
        // This only hides the help node; a true showHelp does not make it visible.
        if (!showHelp) {
            dm.setNodeVisibility(help.targetId, false);
        }
    }

    public final void draw(PictureManager dm) {
        Intrinsics.checkNotNullParameter(dm, "dm");
        if (textMoney == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textMoney");
            throw null;
        }

        long money = GameState.gold;
        String formatted = FormatUtil.formatMoney(money);
        String won = StringTable.getString("won");

        // The amount is the formatted gold followed directly by the currency word, with no space
        // between them.
        TextEffect.setTextAndDraw(textMoney, dm, formatted + won, 0f, 0f, 0, 2, 0f, 92);
        if (showLevel) {
            if (textLevel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textLevel");
                throw null;
            }

            TextEffect.setTextAndDraw(
                textLevel,
                dm,
                "Lv. " + GameState.stage,
                0f, 0.6f,
                0, 7, 0f, 84
            );
        }
    }
}
