package app.scene2;

import app.picture.PictureManager;
import app.ui.ItemListPanel;

/**
 * Refreshes the header, rebuilds the item list, then clears the processing flag.
 */
public final class ResetFlowAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final P2pInvestScene owner;

    @Override
    public final kotlin.Unit invoke() {
        P2pInvestScene p2pInvestScene = this.owner;
        p2pInvestScene.headerPanel.draw(p2pInvestScene.getPictureManager());
        P2pInvestScene p2pInvestScene2 = this.owner;
        ItemListPanel itemList = p2pInvestScene2.itemList;
        PictureManager context = p2pInvestScene2.getPictureManager();
        // Both lists are cleared before populate so its entries and buttons are not added twice.
        itemList.layout.restartAt(context);
        itemList.items.clear();
        itemList.buttons.clear();
        P2pInvestScene p2pInvestScene3 = this.owner;
        p2pInvestScene3.itemList.buildItems(p2pInvestScene3.getPictureManager(), this.owner.layerIndex);
        // Cleared last, only after the list has been rebuilt.
        this.owner.investing = false;
        return kotlin.Unit.INSTANCE;
    }

    public ResetFlowAction(P2pInvestScene scene) {
        super(0);
        owner = scene;
    }
}
