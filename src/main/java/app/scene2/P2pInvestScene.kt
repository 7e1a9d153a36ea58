/*
 * Runs a peer-to-peer lending screen: the player browses a list of loan offers, opens a detail
 * dialog for one and may invest gold in it. onLoad builds every widget from layout entries looked
 * up by name, so the three applyLayout calls must come first. onTouch handles a single action
 * code. A list button fills and pops up the detail dialog. The invest button deducts gold, rolls
 * against the offer's credit score, pays out and saves at once, then plays a progress-bar
 * animation whose end callback receives the panel, the outcome and a ResetFlowAction built with
 * this scene.
 */
package app.scene2

import android.graphics.Color
import anim.AnimationSet
import anim.Keyframe
import app.game.GameState
import app.geometry.Rect2
import app.motion.ScaleTransition
import app.motion.TextEffect
import app.motion.ProgressEffect
import app.picture.PictureManager
import app.random.RandomSources
import app.motion.ScrollAnimator
import app.scene.SceneLayout
import format.FormatUtil
import app.ui.ButtonPanel
import app.ui.IntroAnimation
import app.ui.ItemListPanel
import app.ui.ProgressPanel
import app.upgrade.InfoPopup
import app.upgrade.StatusDrawer
import app.util.Canvases
import app.util.SaveManager
import asset.loader.StringTable

class P2pInvestScene : SceneLayout() {
    /**
     * Passed to buildItems as the number of offers in the list; onTouch assumes itemList.buttons
     * and itemList.items share the same indices.
     */
    @JvmField val offerCount = 8

    /** Header bar controller (coin text + close + help). */
    @JvmField val headerPanel = StatusDrawer()

    /** Help modal popup. */
    private val helpDialog = InfoPopup()

    @JvmField val itemList = ItemListPanel()
    private val detailDialog = ButtonPanel()

    private val progressPanel = ProgressPanel()

    private val toast = ProgressEffect()

    /**
     * Set to true when an investment starts; while true, onTouch returns at once, so no button
     * (close, help or list) responds. Nothing in this file sets it back to false, and
     * ResetFlowAction is handed this scene.
     */
    @JvmField var investing = false
    /**
     * Assigned in onLoad; onTouch reads its targetId, so onLoad must run before any touch arrives.
     */
    private lateinit var btnDialogX: ScaleTransition

    /**
     * Every !! lookup throws if the named entry is missing from the applied layouts, and every
     * cast throws if the drawer has another type.
     */
    override fun onLoad(pictures: PictureManager, width: Int, height: Int) {
        applyLayout(width, height, "p2p")
        applyLayout(width, height, "top_status")
        applyLayout(width, height, "help_dialog")

        headerPanel.setupCompact(
            pictures,
            drawersByName["status_coin_text"] as TextEffect,
            drawersByName["x"] as ScaleTransition,
            drawersByName["btn_help"] as ScaleTransition,
        )
        // Draws the coin text on entry; it is drawn again after the invest step changes gold.
        headerPanel.draw(pictures)

        helpDialog.bind(
            pictures,
            idsByName["help_frame"]!!,
            drawersByName["help_title"] as TextEffect,
            drawersByName["help_text"] as TextEffect,
            drawersByName["help_btn"] as ScaleTransition,
            StringTable.getString("help_p2p_title"),
            StringTable.getString("help_p2p_description"),
        )
        // The help button later calls showOnce with -1 instead of 3.
        helpDialog.showOnce(pictures, 3)

        itemList.also {
            it.rectItemFrame = rectsByName["item_frame"]!!
            it.rectFace = rectsByName["item_face"]!!
            it.rectText = rectsByName["item_description"]!!
            it.rectBtn = rectsByName["item_btn"]!!
            // The canvas is registered once and its id is stored on the list; the list's buttons
            // are built later by buildItems.
            it.buttonCanvasId = pictures.registerCanvas(
                Canvases.createButton(
                    "p2p_btn_short",
                    StringTable.getString("p2p_show_detail"), 0.33f
                ),
                ""
            )
        }.also {
            ScrollAnimator.setup(
                it.layout, pictures,
                idsByName["list_frame"]!!, 0L, 10f, 20
            )
            // Items are built before the list is added to drawers, so it is populated when first
            // drawn.
            it.buildItems(pictures, offerCount)
            drawers.add(it)
        }

        btnDialogX = drawersByName["dialog_x"] as ScaleTransition
        detailDialog.also {
            it.frameId = idsByName["dialog_frame"]!!
            it.faceId = idsByName["dialog_face"]!!
            it.txtInfo1 = drawersByName["dialog_info_0"] as TextEffect
            it.txtInfo2 = drawersByName["dialog_info_1"] as TextEffect
            it.btnX = btnDialogX
            it.btnInvest.attachTo(
                pictures,
                rectsByName["dialog_btn"]!!,
                Canvases.createButton("p2p_btn_long", "Invest", 0.7f)
            )
            // Parenting the invest button under the dialog frame means hiding the frame, here or
            // via the X button, hides the button as well.
            pictures.reparentNode(it.btnInvest.targetId, it.frameId)
            pictures.setNodeVisibility(it.frameId, false)
            drawers.add(it)
        }

        progressPanel.also {
            it.progressFrameId = idsByName["progress_frame"]!!
            it.txtProgress = drawersByName["progress_text"] as TextEffect
            val rectProgress = rectsByName["progress_progress"]!!
            // Both canvases take the rect's width and height truncated to Int; for example, left
            // 100 and right 400.7 give a width of 300. Front and back share the same rect and
            // layer 12, and the front node is added after the back.
            it.progressBar.also { prog ->
                val backCanvas = SaveManager.createCanvas(
                    (rectProgress.right - rectProgress.left).toInt(),
                    (rectProgress.bottom - rectProgress.top).toInt()
                ).also { c -> c.drawImage("p2p_progress_back") }
                val frontCanvas = SaveManager.createCanvas(
                    (rectProgress.right - rectProgress.left).toInt(),
                    (rectProgress.bottom - rectProgress.top).toInt()
                ).also { c -> c.drawImage("p2p_progress") }
                val backCanvasId = pictures.registerCanvas(backCanvas, "")
                val frontCanvasId = pictures.registerCanvas(frontCanvas, "")
                prog.backId = PictureManager.addNodeWithDefaults(pictures, backCanvasId, rectProgress, 12)
                prog.frontId = PictureManager.addNodeWithDefaults(pictures, frontCanvasId, rectProgress, 12)
                // Both bar nodes go under the progress frame, so they follow its visibility.
                pictures.reparentNode(
                    it.progressBar.backId,
                    it.progressFrameId
                )
                pictures.reparentNode(
                    it.progressBar.frontId,
                    it.progressFrameId
                )
            }
            it.resultEffectId = idsByName["result_effect"]!!
            it.resultFrameId = idsByName["result_frame"]!!
            it.resultFaceId = idsByName["result_face"]!!
            it.txtMsg = drawersByName["result_msg"] as TextEffect
            it.txtDescription = drawersByName["result_description"] as TextEffect

            // The progress and result nodes start hidden; the progress frame is revealed by an
            // animation when an investment starts.
            pictures.setNodeVisibility(it.progressFrameId, false)
            pictures.setNodeVisibility(it.resultEffectId, false)
            pictures.setNodeVisibility(it.resultFrameId, false)
            drawers.add(it)
        }

        // Places the toast from the screen size; it is only used for the not-enough-budget
        // message.
        ProgressEffect.initFromRect(toast, pictures, width, height)
    }

    override fun onTouch(x: Float, y: Float, action: Int, id: Long) {
        when (action) {
            // Only action code 21 is handled here.
            21 -> {
                // The guard comes before any id matching, so during a pending result even the
                // close button is ignored.
                if (investing) return
                // indexOfFirst gives -1 when the touched id is no list button, and the code then
                // falls through to the when below.
                val idx = itemList.buttons.indexOfFirst { b -> id == b.targetId }
                if (idx >= 0) {
                    val offer = itemList.items[idx]
                    detailDialog.apply {
                        // Stored so the invest branch knows which offer to charge; it stays set
                        // after the dialog is closed with X.
                        itemCurrent = offer
                        pictureManager.setNodeCanvas(
                            faceId, PictureManager.createCanvasWithDefaults(pictureManager, offer.faceImage, false, false, 0, 0f, 126),
                        )
                        // Produces two lines such as "name : X" and "credit : 75%", with labels
                        // from the string table.
                        TextEffect.setTextAndDraw(
                            txtInfo1, pictureManager,
                            "${StringTable.getString("name")} : ${offer.loanName}\n" +
                                    "${StringTable.getString("credit")} : ${offer.creditScore}%",
                            0f, 0.4f, Color.BLACK, 0, 0f, 100
                        )
                        TextEffect.setTextAndDraw(
                            txtInfo2, pictureManager, offer.describe(),
                            0f, 0.4f, Color.BLACK, 0, 0f, 100
                        )
                        // The frame is scaled to 0 instantly, made visible, then scaled back to 1
                        // over 300, so the dialog grows in rather than appearing at full size.
                        AnimationSet().also { fadeAnim ->
                            fadeAnim.scale(0.5f, 0f, 0)
                            fadeAnim.setVisible(true)
                            fadeAnim.scale(0.5f, 1f, 300)
                            pictureManager.addAnimation(frameId, fadeAnim, true)
                        }
                    }
                    // Returning here keeps a list tap from also being matched against the ids
                    // below.
                    return
                }

                // Branches are compared top to bottom, and only the first matching id runs.
                when (id) {
                    headerPanel.getCloseButtonId() -> {
                        changeScene(
                            GameScene()
                        )
                    }

                    headerPanel.getHelpButtonId() -> helpDialog.showOnce(pictureManager, -1)
                    helpDialog.getCloseButtonId() -> helpDialog.hide(pictureManager)

                    // Only hides the frame; itemCurrent keeps the last offer.
                    btnDialogX.targetId -> pictureManager.setNodeVisibility(detailDialog.frameId, false)
                    detailDialog.btnInvest.targetId -> {
                        helpDialog.hide(pictureManager)
                        val item = detailDialog.itemCurrent
                        // Equal gold is enough: with 500 gold an offer of 500 is accepted and
                        // leaves 0.
                        if (GameState.gold >= item.amount) {
                            investing = true
                            val pictures = pictureManager
                            pictures.setNodeVisibility(detailDialog.frameId, false)
                            // The deduction is saved before the roll, so it persists even if the
                            // scene stops before the payout.
                            GameState.gold -= item.amount
                            GameState.saveContent()
                            headerPanel.draw(pictures)

                            // Success when the random roll is below the credit score.
                            val progressValue = RandomSources.rollSource.nextInt(100)
                            val isSuccess = (progressValue < item.creditScore)
                            progressPanel.also {
                                TextEffect.setTextAndDraw(
                                    it.txtProgress, pictures,
                                    StringTable.getString("p2p_wait_result"), 0f, 0f, Color.BLACK, 0, 0f, 108
                                )
                                // The keyframe moves the third component of the front bar's rect
                                // from 0 to 1 over 1500 while the others stay fixed. Its end
                                // callback gets the panel, the outcome and the reset action.
                                it.progressBar.also { prog ->
                                    pictures.addAnimation(
                                        prog.frontId,
                                        AnimationSet().also { anim ->
                                            anim.steps.add(Keyframe().also { key ->
                                                key.from = Rect2(0f, 0f, 0f, 1f)
                                                key.to = Rect2(0f, 0f, 1f, 1f)
                                                key.duration = 1500
                                            })
                                            anim.setOnEnd(
                                                IntroAnimation(
                                                    pictures,
                                                    it,
                                                    isSuccess,
                                                    ResetFlowAction(
                                                        this
                                                    )
                                                ) as () -> Unit
                                            )
                                        },
                                        true
                                    )
                                }
                                // An animation with only setVisible(true) shows the progress
                                // frame.
                                pictures.addAnimation(
                                    it.progressFrameId,
                                    AnimationSet().also { fadeAnim -> fadeAnim.setVisible(true) },
                                    true
                                )

                                // The result face and texts are set now, while the result frame is
                                // still hidden, so they are ready when it is revealed.
                                pictures.setNodeCanvas(
                                    it.resultFaceId, PictureManager.createCanvasWithDefaults(
                                        pictures, item.faceImage, false, false, 0, 0f, 126
                                    )
                                )
                                if (isSuccess) {
                                    // The payout is the stake plus interest percent of it. For
                                    // example, amount 1000 and interest 12 give 1000 + 120 = 1120,
                                    // a net gain of 120 after the earlier deduction. With
                                    // whole-number fields the division truncates.
                                    val returns = item.amount +
                                            (item.interest * item.amount) / 100
                                    // Gold is credited immediately, before the progress animation
                                    // finishes.
                                    GameState.gold += returns
                                    TextEffect.setTextAndDraw(
                                        it.txtDescription, pictures,
                                        StringTable.format(
                                            "p2p_investment_success",
                                            FormatUtil.formatMoney(returns)
                                        ),
                                        0f, 0.4f, 0, 0, 0f, 116
                                    )
                                    TextEffect.setTextAndDraw(
                                        it.txtMsg, pictures,
                                        "${StringTable.getString("success")}!\n${item.msgSuccess}",
                                        0f, 0.19f, 0, 0, 0f, 116
                                    )
                                } else {
                                    // A failed loan returns the stake scaled by nextRatio,
                                    // truncated toward zero by toLong. For example, 1000 with a
                                    // ratio of 0.35 gives 350, a net loss of 650.
                                    val returns = (item.amount * RandomSources.ratioSource.nextRatio()).toLong()
                                    GameState.gold += returns
                                    TextEffect.setTextAndDraw(
                                        it.txtDescription, pictures,
                                        StringTable.format(
                                            "p2p_investment_fail",
                                            FormatUtil.formatMoney(returns)
                                        ),
                                        0f, 0.4f, 0, 0, 0f, 116
                                    )
                                    TextEffect.setTextAndDraw(
                                        it.txtMsg, pictures,
                                        "${StringTable.getString("fail")}!\n${item.msgFail}",
                                        0f, 0.19f, 0, 0, 0f, 116
                                    )
                                }
                            }
                            // The second save persists the payout, so both the deduction and the
                            // return are stored before the animation ends.
                            GameState.saveContent()
                        } else {
                            // When gold is short, nothing is deducted and investing stays false,
                            // so the dialog remains usable.
                            toast.showText(
                                pictureManager,
                                StringTable.getString("not_enough_budget")
                            )
                        }

                    }
                }
            }
        }
    }

}
