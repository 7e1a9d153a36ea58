/*
 * Callback that redraws the invest scene's header, rebuilds its item list with offerCount entries
 * and then clears the investing flag.
 */
package app.scene2;

import app.ui.ItemListPanel;

public final class ResetFlowAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final P2pInvestScene owner;

    @Override
    public final kotlin.Unit invoke() {
        owner.headerPanel.draw(owner.getPictureManager());
        ItemListPanel itemList = owner.itemList;
        // The layout is restarted and the items and buttons are cleared before buildItems runs, so
        // old entries do not pile up under new ones.
        itemList.layout.restartAt(owner.getPictureManager());
        itemList.items.clear();
        itemList.buttons.clear();
        owner.itemList.buildItems(owner.getPictureManager(), this.owner.offerCount);
        this.owner.investing = false;
        return kotlin.Unit.INSTANCE;
    }

    public ResetFlowAction(P2pInvestScene scene) {
        super(0);
        owner = scene;
    }
}
