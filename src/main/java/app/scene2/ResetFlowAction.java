package app.scene2;

import graphics.RenderContext;
import app.ui.ItemListPanel;

/**
 * Refreshes the header, rebuilds the item list, then clears the processing flag.
 */
public final class ResetFlowAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final P2pInvestScene owner;

    @Override
    public final Object invoke() {
        P2pInvestScene p2pInvestScene = this.owner;
        p2pInvestScene.headerPanel.update(p2pInvestScene.getContext());
        P2pInvestScene p2pInvestScene2 = this.owner;
        ItemListPanel itemList = p2pInvestScene2.itemList;
        RenderContext context = p2pInvestScene2.getContext();
        // Both lists are cleared before populate so its entries and buttons are not added twice.
        itemList.layer.detach(context);
        itemList.entries.clear();
        itemList.buttons.clear();
        P2pInvestScene p2pInvestScene3 = this.owner;
        p2pInvestScene3.itemList.populate(p2pInvestScene3.getContext(), this.owner.layerIndex);
        // Cleared last, only after the list has been rebuilt.
        this.owner.processing = false;
        return kotlin.Unit.INSTANCE;
    }

    public ResetFlowAction(P2pInvestScene scene) {
        super(0);
        owner = scene;
    }
}
