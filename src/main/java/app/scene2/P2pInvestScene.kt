package app.scene2

import android.graphics.Color
import anim.AnimationSet
import anim.Keyframe as KeyFrame
import app.game.GameState
import app.game.LoanOffer
import app.geometry.Rect2
import app.motion.ScaleTransition as GxButtonDrawer
import app.motion.TextEffect as GxSubtitleDrawer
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
import asset.loader.StringTable

class P2pInvestScene : SceneLayout() {
    @JvmField val offerCount = 8

    /** Header bar controller (coin text + close + help). */
    @JvmField val headerPanel = StatusDrawer()

    /** Help modal popup. */
    private val helpDialog = InfoPopup()

    @JvmField val itemList = ItemListPanel()
    private val detailDialog = ButtonPanel()

    private val progressPanel = ProgressPanel()

    private val toast = ProgressEffect()

    @JvmField var investing = false
    private lateinit var btnDialogX: GxButtonDrawer

    override fun onLoad(pictures: PictureManager, width: Int, height: Int) {
        // Layouts must be applied before any lookup in drawersByName, idsByName or rectsByName, or
        // these casts fail on missing entries.
        applyLayout(width, height, "p2p")
        applyLayout(width, height, "top_status")
        applyLayout(width, height, "help_dialog")

        headerPanel.setupCompact(
            pictures,
            drawersByName["status_coin_text"] as GxSubtitleDrawer,
            drawersByName["x"] as GxButtonDrawer,
            drawersByName["btn_help"] as GxButtonDrawer,
        )
        headerPanel.draw(pictures)

        helpDialog.show(
            pictures,
            (idsByName["help_frame"] as Number).toLong(),
            drawersByName["help_title"] as GxSubtitleDrawer,
            drawersByName["help_text"] as GxSubtitleDrawer,
            drawersByName["help_btn"] as GxButtonDrawer,
            StringTable.getString("help_p2p_title"),
            StringTable.getString("help_p2p_description"),
        )
        helpDialog.showOnce(pictures, 3)

        itemList.also {
            it.rectItemFrame = rectsByName["item_frame"] as Rect2
            it.rectFace = rectsByName["item_face"] as Rect2
            it.rectText = rectsByName["item_description"] as Rect2
            it.rectBtn = rectsByName["item_btn"] as Rect2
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
                (idsByName["list_frame"] as Number).toLong(), 0L, 10f, 20
            )
            it.buildItems(pictures, offerCount)
            drawers.add(it)
        }

        btnDialogX = drawersByName["dialog_x"] as GxButtonDrawer
        detailDialog.also {
            it.frameId = (idsByName["dialog_frame"] as Number).toLong()
            it.faceId = (idsByName["dialog_face"] as Number).toLong()
            it.txtInfo1 = drawersByName["dialog_info_0"] as GxSubtitleDrawer
            it.txtInfo2 = drawersByName["dialog_info_1"] as GxSubtitleDrawer
            it.btnX = btnDialogX
            it.btnInvest.attachTo(
                pictures,
                rectsByName["dialog_btn"] as Rect2,
                Canvases.createButton("p2p_btn_long", "Invest", 0.7f)
            )
            // The invest button is reparented under the dialog frame, so hiding that frame node
            // also hides the button.
            pictures.reparentNode(it.btnInvest.targetId, it.frameId)
            pictures.setNodeVisibility(it.frameId, false)
            drawers.add(it)
        }

        progressPanel.also {
            it.progressFrameId = (idsByName["progress_frame"] as Number).toLong()
            it.txtProgress = drawersByName["progress_text"] as GxSubtitleDrawer
            val rectProgress = rectsByName["progress_progress"] as Rect2
            it.progressBar.also { prog ->
                val backCanvas = Canvases.createBlank(
                    (rectProgress.right - rectProgress.left).toInt(),
                    (rectProgress.bottom - rectProgress.top).toInt()
                ).also { c -> c.setName("p2p_progress_back") }
                val frontCanvas = Canvases.createBlank(
                    (rectProgress.right - rectProgress.left).toInt(),
                    (rectProgress.bottom - rectProgress.top).toInt()
                ).also { c -> c.setName("p2p_progress") }
                val backCanvasId = pictures.registerCanvas(backCanvas, "")
                val frontCanvasId = pictures.registerCanvas(frontCanvas, "")
                prog.startTime = PictureManager.addNodeWithDefaults(pictures, backCanvasId, rectProgress, 12)
                // The front bar uses the same rect as the back bar and is added after it.
                prog.endTime = PictureManager.addNodeWithDefaults(pictures, frontCanvasId, rectProgress, 12)
                // Both bars are reparented under the progress frame, so the hide below covers them
                // too.
                pictures.reparentNode(
                    it.progressBar.startTime,
                    it.progressFrameId
                )
                pictures.reparentNode(
                    it.progressBar.endTime,
                    it.progressFrameId
                )
            }
            it.resultEffectId = (idsByName["result_effect"] as Number).toLong()
            it.resultFrameId = (idsByName["result_frame"] as Number).toLong()
            it.resultFaceId = (idsByName["result_face"] as Number).toLong()
            it.txtMsg = drawersByName["result_msg"] as GxSubtitleDrawer
            it.txtDescription = drawersByName["result_description"] as GxSubtitleDrawer

            pictures.setNodeVisibility(it.progressFrameId, false)
            pictures.setNodeVisibility(it.resultEffectId, false)
            pictures.setNodeVisibility(it.resultFrameId, false)
            drawers.add(it)
        }

        // The toast is laid out against the full scene size.
        ProgressEffect.initFromRect(toast, pictures, width, height)
    }

    override fun onTouch(x: Float, y: Float, action: Int, id: Long) {
        when (action) {
            // Only action code 21 is handled here.
            21 -> {
                if (investing) return
                // The button index is used directly as the index into items, so buttons and items
                // must stay in the same order and have the same length.
                val idx = itemList.buttons.indexOfFirst { b -> id == b.targetId }
                if (idx >= 0) {
                    // Every list item must be a LoanOffer, or this cast throws.
                    val it = itemList.items[idx] as LoanOffer
                    detailDialog.apply {
                        itemCurrent = it
                        pictureManager.setParentNode(
                            faceId, PictureManager.createCanvasWithDefaults(pictureManager, it.faceImage, false, false, 0, 0f, 126),
                        )
                        GxSubtitleDrawer.setTextAndDraw(
                            txtInfo1, pictureManager,
                            "${StringTable.getString("name")} : ${it.loanName}\n" +
                                    "${StringTable.getString("credit")} : ${it.creditScore}%",
                            0f, 0.4f, Color.BLACK, 0, 0f, 100
                        )
                        GxSubtitleDrawer.setTextAndDraw(
                            txtInfo2, pictureManager, it.describe(),
                            0f, 0.4f, Color.BLACK, 0, 0f, 100
                        )
                        AnimationSet().also { fadeAnim ->
                            fadeAnim.scale(0.5f, 0f, 0)
                            // Fill-after keeps the last key's values once the 300 ms animation
                            // ends.
                            fadeAnim.setVisible(true)
                            fadeAnim.scale(0.5f, 1f, 300)
                            pictureManager.addAnimation(frameId, fadeAnim, true)
                        }
                    }
                    return
                }

                // Ids are compared in order, and the first match handles the touch.
                when (id) {
                    headerPanel.getCloseButtonId() -> {
                        changeScene(
                            GameScene()
                        )
                    }

                    headerPanel.getHelpButtonId() -> helpDialog.showOnce(pictureManager, -1)
                    helpDialog.getCloseButtonId() -> helpDialog.hide(pictureManager)

                    // Closing only hides the frame. itemCurrent keeps the last opened offer.
                    btnDialogX.targetId -> pictureManager.setNodeVisibility(detailDialog.frameId, false)
                    detailDialog.btnInvest.targetId -> {
                        // This closes the help popup in case it is open over the dialog when the
                        // result panel appears.
                        helpDialog.hide(pictureManager)
                        val item = detailDialog.itemCurrent
                        // Equality is allowed, so investing the whole balance leaves exactly 0
                        // gold.
                        if (GameState.gold >= item.amount) {
                            // This is set before any gold moves. While it is true, every action-21
                            // touch returns at the top, so repeated taps cannot deduct a second
                            // stake.
                            investing = true
                            val pictures = pictureManager
                            pictures.setNodeVisibility(detailDialog.frameId, false)
                            // The stake is taken and saved before the outcome is computed. If the
                            // process stops here, the deduction is already persisted.
                            GameState.gold -= item.amount
                            GameState.saveContent()
                            // This redraws before the payout is added below, so the header shows
                            // the balance after the deduction only.
                            headerPanel.draw(pictures)

                            // Success when the random roll is below the credit score.
                            val progressValue = RandomSources.rollSource.nextInt(100)
                            // The roll is uniform over 0..99, so the chance of success is
                            // creditScore percent. For example, a score of 70 succeeds on rolls
                            // 0..69. A score of 0 never succeeds, and any score of 100 or more
                            // always does.
                            val isSuccess = (progressValue < item.creditScore)
                            progressPanel.also {
                                GxSubtitleDrawer.setTextAndDraw(
                                    it.txtProgress, pictures,
                                    StringTable.getString("p2p_wait_result"), 0f, 0f, Color.BLACK, 0, 0f, 108
                                )
                                it.progressBar.also { prog ->
                                    pictures.addAnimation(
                                        prog.endTime,
                                        AnimationSet().also { anim ->
                                            anim.steps.add(KeyFrame().also { key ->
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
                                pictures.addAnimation(
                                    it.progressFrameId,
                                    AnimationSet().also { fadeAnim -> fadeAnim.setVisible(true) },
                                    true
                                )

                                pictures.setParentNode(
                                    it.resultFaceId, PictureManager.createCanvasWithDefaults(
                                        pictures, item.faceImage, false, false, 0, 0f, 126
                                    )
                                )
                                if (isSuccess) {
                                    // This returns the principal plus the percentage interest. For
                                    // example, amount 1000 with interest 12 gives 1000 + 12000 /
                                    // 100 = 1120.
                                    val returns = item.amount +
                                            (item.interest * item.amount) / 100
                                    // Gold is credited immediately, while the 1500 ms bar
                                    // animation is still playing, not when it ends.
                                    GameState.gold += returns
                                    GxSubtitleDrawer.setTextAndDraw(
                                        it.txtDescription, pictures,
                                        StringTable.format(
                                            "p2p_investment_success",
                                            FormatUtil.formatMoney(returns)
                                        ),
                                        0f, 0.4f, 0, 0, 0f, 116
                                    )
                                    GxSubtitleDrawer.setTextAndDraw(
                                        it.txtMsg, pictures,
                                        "${StringTable.getString("success")}!\n${item.msgSuccess}",
                                        0f, 0.19f, 0, 0, 0f, 116
                                    )
                                } else {
                                    // The partial refund is the stake scaled by a random ratio,
                                    // truncated toward zero by toLong(). For example, 1000 × 0.35
                                    // gives 350.
                                    val returns = (item.amount * RandomSources.ratioSource.nextRatio()).toLong()
                                    GameState.gold += returns
                                    GxSubtitleDrawer.setTextAndDraw(
                                        it.txtDescription, pictures,
                                        StringTable.format(
                                            "p2p_investment_fail",
                                            FormatUtil.formatMoney(returns)
                                        ),
                                        0f, 0.4f, 0, 0, 0f, 116
                                    )
                                    GxSubtitleDrawer.setTextAndDraw(
                                        it.txtMsg, pictures,
                                        "${StringTable.getString("fail")}!\n${item.msgFail}",
                                        0f, 0.19f, 0, 0, 0f, 116
                                    )
                                }
                            }
                            // This second save persists the payout added in either branch.
                            GameState.saveContent()
                        } else {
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
