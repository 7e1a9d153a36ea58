/*
 * Callback that restarts a run: it adds 3 to score, resets gold, the counters and four state
 * arrays, saves, and then switches to a new title scene.
 */
package app.scene2;

import app.game.GameState;

public final class NewGameAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final ShopScene owner;

    @Override
    public final kotlin.Unit invoke() {
        GameState.score += 3;
        GameState.gold = 500L;
        GameState.day = 0;
        GameState.stage = 0;
        GameState.turns = 0;
        GameState.bonusTurns = 0;
        // rpgItemLevels, settings and the stand-alone counters are not cleared, so they carry over
        // into the new run.
        GameState.clearValues(GameState.upgradeLevels);
        GameState.clearValues(GameState.achieveLevels);
        GameState.clearValues(GameState.achieveValues);
        GameState.clearValues(GameState.helpDialog);
        GameState.saveContent();
        this.owner.changeScene(new TitleScene(), 0);
        return kotlin.Unit.INSTANCE;
    }

    public NewGameAction(ShopScene scene) {
        super(0);
        owner = scene;
    }
}
