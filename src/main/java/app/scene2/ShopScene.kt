/*
 * Runs a shop screen where items are bought strictly in list order, and where a final dialog
 * starts a new game. onLoad applies the layouts, builds the item list and the hidden dialog frame,
 * and prepares a reward popup, a text notice and a particle effect. onTouch first checks whether
 * the tapped id is an item button. Item taps check gold and purchase order against GameState, then
 * update and save state and show a reward, while level 1 items open the dialog. The dialog's OK
 * button proceeds only once GameState.bonusTurns reaches the catalog size minus one.
 */
package app.scene2

import anim.AnimationSet
import app.game.GameState
import app.game.ShopCatalog
import app.motion.ProgressEffect
import app.motion.ScaleTransition
import app.motion.TextEffect
import app.picture.PictureManager
import app.scene.SceneLayout
import app.upgrade.RewardEffect
import app.upgrade.StatusDrawer
import asset.loader.StringTable
import app.effect.ParticleEffect
import format.FormatUtil
import shop.DialogLayout
import shop.ShopListLayout

class ShopScene : SceneLayout() {
    private val statusBar = StatusDrawer()
    private val shopList = ShopListLayout()
    /**
     * Popup that shows the bought item's picture and a formatted message after a purchase.
     */
    private val effectDrawer = RewardEffect()
    private val dialogFrame = DialogLayout()
    /**
     * Short text notice used for every refusal in onTouch.
     */
    private val messageDrawer = ProgressEffect()
    private lateinit var btnDialogClose: ScaleTransition
    private lateinit var btnDialogOk: ScaleTransition
    /**
     * Played after the dialog's OK is accepted, and given a NewGameAction bound to this scene.
     */
    private val particleEffect = ParticleEffect()

    override fun onLoad(
        m: PictureManager, viewW: Int, viewH: Int
    ) {
        applyLayout(viewW, viewH, "shopscene")
        applyLayout(viewW, viewH, "top_status")

        statusBar.setup(
            m,
            drawersByName["status_coin_text"] as TextEffect,
            drawersByName["x"] as ScaleTransition,
            drawersByName["btn_help"] as ScaleTransition,
            false
        )
        statusBar.draw(m)

        shopList.layout(
            m,
            idsByName["list_frame"]!!,
            rectsByName["item_frame"]!!,
            rectsByName["item_image"]!!,
            rectsByName["item_cost"]!!,
            rectsByName["item_title"]!!,
            rectsByName["item_description"]!!,
            rectsByName["item_btn"]!!
        )
        drawers.add(shopList)

        dialogFrame.frameId = idsByName["dialog_frame"]!!
        // The dialog starts hidden; the level 1 item branch in onTouch is what shows it.
        m.setNodeVisibility(dialogFrame.frameId, false)

        btnDialogClose = drawersByName["dialog_btn_cancel"] as ScaleTransition
        btnDialogOk = drawersByName["dialog_btn_ok"] as ScaleTransition

        effectDrawer.init(
            m,
            idsByName["effect_back"]!!,
            idsByName["effect_image"]!!,
            drawersByName["effect_text"] as TextEffect,
            0.35f
        )

        // The notice and the particle effect are sized to the full view rather than to a layout
        // rect.
        ProgressEffect.initFromRect(messageDrawer, m, viewW, viewH)
        particleEffect.setup(m, viewW, viewH, -16777216)
    }

    override fun onTouch(x: Float, y: Float, action: Int, targetId: Long) {
        when (action) {
            21 -> {

                // This stays -1 when the touch is not on an item button. The index also selects
                // from ShopCatalog.items, so both lists must share the same order.
                var btnIndex = -1
                for (i in 0 until shopList.itemButtons.size) {
                    if (shopList.itemButtons[i].targetId == targetId) {
                        btnIndex = i
                        break
                    }
                }

                if (btnIndex >= 0) {
                    val item = ShopCatalog.items[btnIndex]
                    // Only level 0 items can be bought here; level 1 opens the dialog, and any
                    // other level does nothing.
                    if (item.level == 0) {
                        // bonusTurns counts the items bought so far, and index i can be bought
                        // only when it equals i. With bonusTurns 2, index 3 asks for the previous
                        // item first, index 2 buys, and index 0 or 1 reports already bought. The
                        // gold check comes first, so a gold shortage is reported before any order
                        // message.
                        if (GameState.gold < item.price) {
                            messageDrawer.showText(
                                pictureManager, StringTable.getString("not_enough_money")
                            )
                        } else if (GameState.bonusTurns < btnIndex) {
                            messageDrawer.showText(
                                pictureManager,
                                StringTable.getString("shop_buy_prev_item_first")
                            )
                        } else if (GameState.bonusTurns <= btnIndex) {

                            // For example, a price of 100 gives a salePrice of 150; toLong
                            // truncates any fraction, and the value is shown formatted in the
                            // reward message.
                            val salePrice = (item.price * 1.5f).toLong()
                            // The bought row is removed before the new state is saved and before
                            // the status bar is redrawn with the updated gold.
                            shopList.removeItem(pictureManager, btnIndex)
                            // 효과 및 코인 반영
                            GameState.bonusTurns = btnIndex + 1
                            GameState.gold += salePrice - item.price
                            GameState.saveContent()
                            statusBar.draw(pictureManager)
                            // The item's key selects the picture shown in the reward popup.
                            val image = PictureManager.createCanvasWithDefaults(pictureManager, item.key, false, false, 0, 0f, 126)
                            effectDrawer.showMessage(
                                pictureManager, image, StringTable.format(
                                    "shop_buy_item_msg",
                                    item.title,
                                    FormatUtil.formatMoney(salePrice)
                                )
                            )
                        } else {
                            messageDrawer.showText(
                                pictureManager,
                                StringTable.getString("shop_already_buy_item")
                            )
                        }
                    } else if (item.level == 1) {
                        // Builds a dialog-frame animation: a scale step, a switch to visible, then
                        // a second scale step running from 0.2 to 1.0; addAnimation runs it on
                        // dialogFrame.frameId.
                        AnimationSet().let {
                            it.scale(0.2f, 0.2f, 1)
                            it.setVisible(true)
                            it.scale(0.2f, 1.0f, 700)
                            pictureManager.addAnimation(
                                dialogFrame.frameId,
                                it,
                                true
                            )
                        }
                    }
                } else if (targetId == statusBar.getCloseButtonId()) {
                    changeScene(GameScene())
                } else if (targetId == btnDialogClose.targetId) {
                    // 대화 상자 닫기
                    dialogFrame.close(pictureManager)
                } else if (targetId == btnDialogOk.targetId) {
                    // For example, with 5 catalog items, bonusTurns must be at least 4; otherwise
                    // the buy-previous notice shows and the dialog stays open.
                    if (GameState.bonusTurns < ShopCatalog.items.size - 1) {
                        messageDrawer.showText(
                            pictureManager,
                            StringTable.getString("shop_buy_prev_item_first")
                        )
                    } else {
                        // The dialog closes first, and then the particle effect plays with a
                        // duration argument of 3000 and a NewGameAction for this scene.
                        dialogFrame.close(pictureManager)
                        particleEffect.play(
                            pictureManager,
                            3000,
                            NewGameAction(this)
                        )
                    }
                }

            }
        }
    }
}
