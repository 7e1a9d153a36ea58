/*
 * Runs the hub scene: a status bar with coins and level, a scratch-card ticket, an upgrade list,
 * an auto toggle, and buttons that open other scenes. onLoad wires the same status drawer, reward
 * effect and toast into the scratch card and upgrade screen, so they all update shared displays.
 * onLoad must run before onUpdate or onTouch, because it sets the lateinit buttons and the scratch
 * card ids. onTouch feeds drags into the card, whose progress budget triggers a reveal when it
 * reaches zero. A release either toggles auto mode or routes to a scene, and onUpdate counts down
 * to automatic reveals while auto mode is on.
 */
package app.scene2

import app.game.LevelRegistry
import app.game.GameState
import app.geometry.Rect2
import app.motion.ProgressEffect
import app.motion.ScrollAnimator
import app.motion.ScaleTransition
import app.motion.TextEffect
import app.picture.PictureManager
import app.canvas.PictureCanvas
import app.scene.SceneLayout
import app.upgrade.AutoTrigger
import app.upgrade.RewardEffect
import app.upgrade.ScratchCard
import app.upgrade.StatusDrawer
import app.upgrade.UpgradeScreen
import app.util.SaveManager
import asset.loader.StringTable
import kotlin.math.abs

class GameScene : SceneLayout() {

    private lateinit var btnOldUser: ScaleTransition
    private lateinit var btnResetUser: ScaleTransition
    private lateinit var btnSetting: ScaleTransition
    private lateinit var btnAchieve: ScaleTransition
    private lateinit var btnLotto: ScaleTransition
    private lateinit var btnRpg: ScaleTransition
    private lateinit var btnP2p: ScaleTransition
    private lateinit var btnRace: ScaleTransition
    private lateinit var btnShop: ScaleTransition
    /**
     * Stage thresholds for the locked scenes by index: 0 lotto, 1 race, 2 p2p, 3 rpg. Both
     * isUnlocked and showDisabledMessage index into this array.
     */
    private val requiredLevels = arrayOf(2, 4, 7, 10)
    private val statusDrawer = StatusDrawer()
    private val scratchCard = ScratchCard()
    private val upgradeDrawer = UpgradeScreen()
    private val autoDrawer = AutoTrigger()
    private val rewardEffectDrawer = RewardEffect()
    private val toastDrawer = ProgressEffect()
    /**
     * Counts onUpdate calls, not time, and changes only while auto is active and the card is
     * ready. Starting from 90, calls 1 through 90 bring it to 0, and call 91 reveals and resets
     * it.
     */
    private var countdown = 90f

    override fun onLoad(picture: PictureManager, width: Int, height: Int) {
        applyLayout(width, height, "gamescene")
        val statusCoinText = drawersByName["status_coin_text"] as TextEffect
        val statusLevelText = drawersByName["status_level_text"] as TextEffect
        statusDrawer.textMoney = statusCoinText
        statusDrawer.textLevel = statusLevelText
        statusDrawer.showLevel = true
        statusDrawer.draw(picture)
        val lottoMsg1 = drawersByName["lottery_item_msg1_text"] as TextEffect
        // Both texts start empty, sized at 5% and 4% of the screen height; height 1000 gives 50
        // and 40.
        TextEffect.setTextAndDraw(lottoMsg1, picture, "", 0.05f * height, 0f, 0, 7, 0f, 88)
        val lottoMsg2 = drawersByName["lottery_item_msg2_text"] as TextEffect
        TextEffect.setTextAndDraw(lottoMsg2, picture, "", 0.04f * height, 0f, 0, 7, 0f, 88)

        val ticketFrameId = idsByName["lottery_back"]!!
        val ticketTextId = idsByName["lottery_scratch"]!!
        val ticketAreaId = idsByName["lottery_content_back"]!!
        val ticketContentId = idsByName["lottery_content"]!!
        val ticketStampId = idsByName["lottery_stamp"]!!
        scratchCard.statusDrawer = statusDrawer
        scratchCard.rewardEffectDrawer = rewardEffectDrawer
        scratchCard.frameId = ticketFrameId
        scratchCard.ticketId = ticketTextId
        scratchCard.coverId = ticketContentId
        scratchCard.textId = ticketStampId
        scratchCard.startX = width
        val area = Rect2(picture.getNodeBounds(ticketAreaId))
        PictureManager.makeTouchable(picture, ticketTextId)
        scratchCard.scratchArea.set(area)
        scratchCard.revealArea.set(picture.getNodeBounds(ticketFrameId))
        // The drag budget is six times the scratch area width. A 300-wide area allows 1800 units
        // of drag distance before the reveal.
        scratchCard.maxProgress = 6 * (scratchCard.scratchArea.right - scratchCard.scratchArea.left)
        // Minimum move step, 5% of the scratch area height; a 200-high area gives 10. Smaller
        // moves are ignored in onTouch.
        scratchCard.scale = 0.05f * (scratchCard.scratchArea.bottom - scratchCard.scratchArea.top)
        val scratchView = SaveManager.createCanvas(500, 380).apply { setKeep(true) }
        scratchCard.scratchCanvas = scratchView
        scratchCard.setCover("cover_00")
        // The scratch canvas becomes the ticket node's canvas, so marks from scratchAt appear on
        // the node that receives the touches.
        val scratchNode = picture.registerCanvas(scratchCard.scratchCanvas, "")
        picture.setNodeCanvas(scratchCard.ticketId, scratchNode)
        // A separate small canvas is registered for the content node, and its id is kept in
        // cardViewId.
        scratchCard.cardViewId = picture.registerCanvas(SaveManager.createCanvas(10, 10), "")
        picture.setNodeCanvas(scratchCard.coverId, scratchCard.cardViewId)
        // Drawn only after both canvases are attached to their nodes.
        scratchCard.drawTicket(picture)

        val rewardEffectId = idsByName["reward_effect"]!!
        val rewardImageId = idsByName["reward_image"]!!
        val rewardText = drawersByName["reward_text"] as TextEffect
        rewardEffectDrawer.init(picture, rewardEffectId, rewardImageId, rewardText, 0.8f)

        upgradeDrawer.statusDrawer = statusDrawer
        upgradeDrawer.toastDrawer = toastDrawer
        upgradeDrawer.rewardEffect = rewardEffectDrawer
        upgradeDrawer.backRect = Rect2(rectsByName["upgrade_item"]!!)
        upgradeDrawer.backRect.moveTo(0f, 0f)
        upgradeDrawer.iconRect = rectsByName["upgrade_item_icon"]!!
        upgradeDrawer.titleRect = rectsByName["upgrade_item_name"]!!
        upgradeDrawer.descRect = rectsByName["upgrade_item_info"]!!
        upgradeDrawer.buttonRect = rectsByName["upgrade_item_btn"]!!
        // Title text is 70% of the title rect height and description text is 60% of the
        // description rect height. A 50-high rect gives 35 and 30.
        upgradeDrawer.titleSize = 0.7f * (upgradeDrawer.titleRect.bottom - upgradeDrawer.titleRect.top)
        upgradeDrawer.textSize = 0.6f * (upgradeDrawer.descRect.bottom - upgradeDrawer.descRect.top)
        val upgradeBackRect = rectsByName["upgrade_back"]!!
        ScrollAnimator.setupWithRect(
            upgradeDrawer.panel, picture,
            upgradeBackRect,
            PictureManager.createCanvasWithDefaults(picture, "upgrade_frame"),
            0.1f * (upgradeDrawer.backRect.bottom - upgradeDrawer.backRect.top),
            40
        )
        // The upgrade button canvas is drawn once and shared through buttonCanvasId, which must be
        // set before drawUpgrades runs.
        val buildButton = SaveManager.createCanvas(322, 172)
        buildButton.drawImage("upgrade_btn")
        buildButton.setTextAlign(7)
        buildButton.setTextSize(0.3f)
        buildButton.setTextColor(0xFF000000.toInt())
        PictureCanvas.drawText(buildButton, StringTable.getString("upgrade"), 0, 0, 14)
        upgradeDrawer.buttonCanvasId = picture.registerCanvas(buildButton, "")
        // Called only after every rect, size, panel and button id above is set.
        UpgradeScreen.drawUpgrades(upgradeDrawer, picture)
        drawers.add(upgradeDrawer)

        val btnAutoNode = idsByName["btn_auto"]!!
        // the auto animation id must be present in the layout even though it is not used here
        idsByName["auto_a"]!!
        autoDrawer.buttonId = btnAutoNode
        autoDrawer.intervalMs = 1000
        autoDrawer.onTrigger = {}
        PictureManager.makeTouchable(picture, btnAutoNode)
        // Restores auto mode from settings slot 4, where 1 means on.
        autoDrawer.setActive(picture, GameState.settings[4] == 1)

        btnOldUser = drawersByName["btn_welcome"] as ScaleTransition
        btnResetUser = drawersByName["btn_reset"] as ScaleTransition
        btnAchieve = drawersByName["btn_achieve"] as ScaleTransition
        btnLotto = drawersByName["btn_lotto"] as ScaleTransition
        btnRace = drawersByName["btn_race"] as ScaleTransition
        btnP2p = drawersByName["btn_p2p"] as ScaleTransition
        btnRpg = drawersByName["btn_rpg"] as ScaleTransition
        btnShop = drawersByName["btn_shop"] as ScaleTransition
        btnSetting = drawersByName["btn_setting"] as ScaleTransition
        // The welcome button shows only when standAloneCount > 0, and the reset button only when
        // score > 0.
        picture.setNodeVisibility(btnOldUser.targetId, GameState.standAloneCount > 0)
        picture.setNodeVisibility(btnResetUser.targetId, GameState.score > 0)
        ProgressEffect.initFromRect(toastDrawer, picture, width, height)
    }

    /**
     * Does nothing unless auto mode is on and the card is ready, so the countdown pauses between
     * tickets.
     */
    override fun onUpdate() {
        if (!autoDrawer.active) { return }
        if (!scratchCard.ready) { return }
        if (countdown <= 0f) {
            // An automatic reveal passes true and does not add to the scratch achievement, unlike
            // a reveal by hand.
            scratchCard.reveal(pictureManager, true)
            countdown = 90f
        } else {
            countdown -= 1f
        }
    }

    override fun onTouch(x: Float, y: Float, action: Int, pointerId: Long) {
        // This block does not return, so the release check below still runs for ticket touches.
        if (pointerId == scratchCard.ticketId && scratchCard.ready) {
            // Action 11 starts a stroke: it marks the point and sets the anchor without spending
            // any progress.
            if (action == 11) {
                scratchCard.scratchAt(x.toInt(), y.toInt())
                scratchCard.offsetX = x
                scratchCard.offsetY = y
            } else if (action == 12) {
                val lastX = scratchCard.offsetX
                val lastY = scratchCard.offsetY
                // With scale 10 and anchor (100,100), a move to (108,115) passes on y (15 > 10)
                // and spends 8 + 15 = 23. A move to (105,105) is ignored and the anchor stays, so
                // small moves add up until one step passes.
                if ((x > lastX && x - lastX > scratchCard.scale) || (x < lastX && lastX - x > scratchCard.scale) || (y > lastY && y - lastY > scratchCard.scale) || (y < lastY && lastY - y > scratchCard.scale)) {
                    scratchCard.scratchAt(x.toInt(), y.toInt())
                    scratchCard.progress -= (abs(scratchCard.offsetX - x) + abs(scratchCard.offsetY - y))
                    scratchCard.offsetX = x
                    scratchCard.offsetY = y
                    if (scratchCard.progress <= 0f) {
                        scratchCard.reveal(pictureManager, false)
                        // Only a reveal by hand adds 1 to the scratch achievement value.
                        GameState.addAchieveValue(LevelRegistry.scratchAchieveIndex, 1)
                    }
                }
            }
        }
        if (action != 21) { return }
        // The auto button id is looked up again on every release.
        val autoButtonId = idsByName["btn_auto"]!!
        if (pointerId == autoButtonId) {
            // The flag is flipped first and then passed to setActive, so the button's look matches
            // the new state.
            autoDrawer.active = !autoDrawer.active
            autoDrawer.setActive(pictureManager, autoDrawer.active)
        } else {
            // Each branch that reaches changeScene assigns both values. Locked and
            // toast branches return first.
            val nextScene: SceneLayout
            val switchState: Int
            if (pointerId == btnAchieve.targetId) {
                nextScene = AchieveScene(); switchState = 0
            } else if (pointerId == btnLotto.targetId) {
                // Lotto alone uses switch state 1. The other scenes use switch state 0.
                if (isUnlocked(0)) { nextScene = LottoScene(); switchState = 1 } else { showDisabledMessage(0); return }
            } else if (pointerId == btnRace.targetId) {
                if (isUnlocked(1)) { nextScene = MonsterRaceScene(); switchState = 0 } else { showDisabledMessage(1); return }
            } else if (pointerId == btnP2p.targetId) {
                if (isUnlocked(2)) { nextScene = P2pInvestScene(); switchState = 0 } else { showDisabledMessage(2); return }
            } else if (pointerId == btnRpg.targetId) {
                if (isUnlocked(3)) { nextScene = RpgScene(); switchState = 0 } else { showDisabledMessage(3); return }
            } else if (pointerId == btnShop.targetId) {
                nextScene = ShopScene(); switchState = 0
            } else if (pointerId == btnSetting.targetId) {
                nextScene = SettingsScene(); switchState = 0
            } else {
                // An id that matches no button returns without a toast. The reset message puts the
                // current score in place of %s.
                val message = if (pointerId == btnOldUser.targetId) { StringTable.getString("old_user_message") } else if (pointerId == btnResetUser.targetId) { StringTable.getString("reset_user_message").replace("%s", "${GameState.score}") } else return
                toastDrawer.showText(pictureManager, message)
                return
            }
            changeScene(nextScene, switchState)
        }
    }

    private fun showDisabledMessage(i: Int) {
        // The message shows the required stage; index 2 shows 7.
        toastDrawer.showText(pictureManager, StringTable.format("disable_btn_message", requiredLevels[i].toString()))
    }

    private fun isUnlocked(index: Int): Boolean {
        val requiredLevel = requiredLevels[index]
        // A scene is unlocked once the stage reaches its threshold. Stage 4 unlocks lotto and race
        // (2 and 4) but not p2p (7).
        return requiredLevel <= GameState.stage
    }
}
