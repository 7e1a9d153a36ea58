/*
 * Builds a scrolling list of achievement rows and pays gold when a row's claim button is released.
 * onLoad applies the "achievecene" layout and adds a medal header. For each achievement it then
 * builds a back node holding an icon, a title text and a progress text, plus a claim button when
 * the value already meets the goal. Last it applies "top_status" for the coin, close and help
 * controls. onTouch reads the button map and text lists that onLoad fills, so onLoad must run
 * first. A claim updates GameState, saves, shows a reward message and redraws that row and the
 * coin status.
 */
package app.scene2

import app.game.LevelRegistry
import app.game.GameState
import app.motion.ProgressEffect
import app.motion.ScaleTransition
import app.motion.ScrollAnimator
import app.motion.TextEffect
import app.picture.PictureManager
import app.canvas.PictureCanvas
import app.scene.SceneLayout
import app.upgrade.RewardEffect
import app.upgrade.StatusDrawer
import format.FormatUtil
import app.util.SaveManager
import asset.loader.StringTable

/**
 * One row per LevelRegistry.achievements entry, in list order. A claim button is built only for
 * rows whose value already meets the goal when the scene loads.
 */
class AchieveScene : SceneLayout() {

    /**
     * Holds the coin text and the close and help buttons from "top_status". onTouch compares
     * against its closeButtonId and redraws it after a claim.
     */
    private val statusDrawer = StatusDrawer()
    /**
     * Shows the coin icon and the formatted reward amount after a claim.
     */
    private val rewardEffectDrawer = RewardEffect()
    private val toastDrawer = ProgressEffect()
    /**
     * Maps a claim button's node id to item.id. onTouch treats any touched id found here as a
     * claim, so only buttons built in onLoad can pay out.
     */
    private val buttonToAchieve = HashMap<Long, Int>()
    /**
     * aTxtTitle and aTxtProgress are filled in LevelRegistry.achievements order, so index i
     * belongs to achievements[i].
     */
    private val aTxtTitle = ArrayList<TextEffect>()
    private val aTxtProgress = ArrayList<TextEffect>()
    /**
     * Scroll list that takes the medal header first, then one row per achievement, in the order of
     * the layoutItem calls.
     */
    private var listLayout = ScrollAnimator()

    override fun onLoad(picture: PictureManager, width: Int, height: Int) {
        // Applying the layout fills idsByName, drawersByName and rectsByName, which the lookups
        // below read. The !! lookups throw if a name is absent from the layout.
        applyLayout(width, height, "achievecene")
        val rewardEffectId = idsByName["reward_effect"]!!
        val rewardImageId = idsByName["reward_image"]!!
        val rewardText = drawersByName["reward_text"] as TextEffect
        rewardEffectDrawer.init(picture, rewardEffectId, rewardImageId, rewardText, 0.8f)
        ScrollAnimator.setupWithRect(listLayout, picture, rectsByName["list"]!!, -1L, 0f, 56)
        val medalRect = rectsByName["img_medal"]!!
        medalRect.moveTo(0f, 0f)
        val medal = PictureManager.addNodeWithDefaults(picture, PictureManager.createCanvasWithDefaults(picture, "tropy", false, false, 0, 0f, 126), medalRect, 12)
        // Spacing after the header is a tenth of the medal height; a 200-high rect gives 20.
        ScrollAnimator.layoutItem(listLayout, picture, medal, 0.1f * (medalRect.bottom - medalRect.top), 3, 16)
        drawers.add(listLayout)
        val itemBackRect = rectsByName["child_frame"]!!
        itemBackRect.moveTo(0f, 0f)
        val childIconRect = rectsByName["child_icon"]!!
        val childTitleRect = rectsByName["child_title"]!!
        val childDescriptionRect = rectsByName["child_description"]!!
        val childBtnRect = rectsByName["child_btn"]!!
        // Spacing passed to layoutItem for every row, a tenth of the row frame height; a 150-high
        // frame gives 15.
        val scale = (itemBackRect.bottom - itemBackRect.top) * 0.1f
        // One button canvas with the localized claim label is registered once, and every claim
        // button reuses its id.
        val builder = SaveManager.createCanvas(322, 172)
        builder.drawImage("upgrade_btn")
        builder.setTextColor(0xFF000000.toInt())
        builder.setTextSize(0.3f)
        builder.setTextAlign(7)
        PictureCanvas.drawText(builder, StringTable.getString("achieve_get_reward"), 0, 0, 14)
        val buttonCanvasId = picture.registerCanvas(builder, "")
        for (item in LevelRegistry.achievements) {
            val back = PictureManager.createCanvasWithDefaults(picture, "upgrade_item_back", false, false, 0, 0f, 126)
            val backId = PictureManager.addNodeWithDefaults(picture, back, itemBackRect, 12)
            val icon = PictureManager.createCanvasWithDefaults(picture, "reward", false, false, 0, 0f, 126)
            val iconId = PictureManager.addNodeWithDefaults(picture, icon, childIconRect, 12)
            // Icon, title, progress and button are all reparented under the row back, so they move
            // with it in the list.
            picture.reparentNode(iconId, backId)
            val title = TextEffect()
            TextEffect.setup(title, picture, childTitleRect, 0f, 0.7f, 0, 0, 236)
            picture.reparentNode(title.id, backId)
            drawers.add(title)
            aTxtTitle.add(title)
            val progress = TextEffect()
            TextEffect.setup(progress, picture, childDescriptionRect, 0f, 0.7f, 0, 0, 236)
            picture.reparentNode(progress.id, backId)
            drawers.add(progress)
            aTxtProgress.add(progress)
            // Checked only while loading, so a row that reaches its goal while this scene is open
            // gets no button until the scene loads again. Value 120 with goal 100 builds a button;
            // value 99 does not.
            if (GameState.achieveValues[item.id] >= item.goal) {
                val button = ScaleTransition()
                button.createNode(picture, childBtnRect, buttonCanvasId)
                picture.reparentNode(button.targetId, backId)
                drawers.add(button)
                // Only ids recorded here count as claims in onTouch.
                buttonToAchieve[button.targetId] = item.id
            }
            TextEffect.setTextAndDraw(title, picture, item.describeLevel(), 0f, 0f, 0, 0, 0f, 124)
            TextEffect.setTextAndDraw(progress, picture, item.progressText(), 0f, 0f, 0, 0, 0f, 124)
            // The row joins the list only after all its children are attached to it.
            ScrollAnimator.layoutItem(listLayout, picture, backId, scale, 3, 16)
        }
        // The status bar layout is applied after the list, and the three drawers below come from
        // the name maps this call fills.
        applyLayout(width, height, "top_status")
        val statusCoinText = drawersByName["status_coin_text"] as TextEffect
        val closeButton = drawersByName["x"] as ScaleTransition
        val helpButton = drawersByName["btn_help"] as ScaleTransition
        statusDrawer.setup(picture, statusCoinText, closeButton, helpButton, false)
        statusDrawer.draw(picture)
        ProgressEffect.initFromRect(toastDrawer, picture, width, height)
    }

    override fun onUpdate() {}

    /**
     * Only action 21 is handled; every other action returns at once.
     */
    override fun onTouch(x: Float, y: Float, action: Int, pointerId: Long) {
        if (action != 21) { return }
        if (pointerId == statusDrawer.closeButtonId) {
            changeScene(GameScene(), 0)
        }
        if (buttonToAchieve.containsKey(pointerId)) {
            // The stored item.id is used as the index into achievements and into both text lists.
            val achieveIndex = buttonToAchieve[pointerId]!!
            val item = LevelRegistry.achievements[achieveIndex]
            val level = GameState.achieveLevels[item.id]
            // reward grows with the square of the current achievement level
            val levelSquared = level * level
            val increase = levelSquared + 1
            // The multiply happens in Int before toLong. Level 0 gives (0 + 1) * 2000 = 2000 gold,
            // and level 3 gives (9 + 1) * 2000 = 20000.
            val reward = (increase * 2000).toLong()
            GameState.gold += reward
            // The goal is subtracted rather than the value being zeroed, so surplus carries over.
            // A value of 250 with goal 100 leaves 150, and the button stays for another claim.
            GameState.achieveValues[achieveIndex] -= item.goal
            GameState.achieveLevels[achieveIndex]++
            GameState.saveContent()
            rewardEffectDrawer.showMessage(
                pictureManager,
                PictureManager.createCanvasWithDefaults(pictureManager, "icon_coin", false, false, 0, 0f, 126),
                StringTable.format("achieve_reward_msg", FormatUtil.formatMoney(reward))
            )
            // Both row texts are redrawn so the new level and the remaining progress show right
            // away.
            val titleText = aTxtTitle[achieveIndex]
            TextEffect.setTextAndDraw(titleText, pictureManager, item.describeLevel(), 0f, 0f, 0, 0, 0f, 124)
            val progressText = aTxtProgress[achieveIndex]
            TextEffect.setTextAndDraw(progressText, pictureManager, item.progressText(), 0f, 0f, 0, 0, 0f, 124)
            val claimable = GameState.achieveValues[item.id] >= item.goal
            if (!claimable) {
                // Only the node's visibility changes; its entry in buttonToAchieve is left in
                // place.
                pictureManager.setNodeVisibility(pointerId, false)
            }
            // Redraws the status bar so the coin count includes the reward.
            statusDrawer.draw(pictureManager)
        }
    }
}
