package app.scene2

import anim.AnimationSet
import app.game.Bid
import app.game.Economy
import app.game.GameState
import app.game.Stat
import app.inventory.ItemDescriptionTask
import app.inventory.ItemFrameTask
import app.inventory.ItemLayoutState
import app.inventory.ItemListPanel
import app.motion.ProgressEffect
import app.motion.ScaleTransition
import app.motion.TextEffect
import app.picture.PictureManager
import app.motion.ScrollAnimator
import app.tiles.TileSequence
import app.scene.SceneLayout
import app.tiles.TileAnimator
import app.tiles.TileGrid
import app.upgrade.InfoPopup
import app.upgrade.StatusDrawer
import app.util.SaveManager
import asset.loader.StringTable
import format.FormatUtil
import app.geometry.Rect2
import kotlin.random.Random

/**
 * Runs the expedition screen. The player picks one of five plans and pays its price to send the
 * current hero right across a tiled map, and onUpdate rolls the outcome when the hero walks off
 * the edge. onTouch handles taps and setHeroState picks the walk sequence. The hero's position
 * lives in frame 0 of heroTiles, which every movement state shifts and tests.
 */
class RpgScene : SceneLayout() {
    // 0: 대기, 1: 출정, 2: 귀환, 3: 퇴장, 4: 등장
    private var heroState = 0
    /**
     * The hero now on screen. Its survival, treasure and boss values are added to the plan's
     * values, both in the description and in the outcome rolls. It is set in onLoad and replaced
     * only by spawnHero.
     */
    lateinit var hero: Stat

    lateinit var btnStart: ScaleTransition
    lateinit var btnCancel: ScaleTransition
    lateinit var textDescription: TextEffect

    /**
     * Index of the selected plan, 0..4. It picks the price from Economy.planPrice and the plan
     * values from planSurvival, planTreasure and planBoss, and it is passed to
     * Economy.computeReward.
     */
    var heroIndex = 0
    /**
     * Rows and columns of the background grid; mapW also divides the screen width to give the tile
     * size.
     */
    val mapH = 22
    val mapW = 8
    /**
     * X offset, in tile units, where a walking hero stops at its idle spot; states 4 and 2 both
     * end once the hero crosses it.
     */
    val limitX = 3.5f
    /**
     * Y offset, in tile units, of the hero frame; spawnHero reuses it so that each new hero walks
     * on the same row.
     */
    val slotY = 3f

    val status = StatusDrawer()
    val popup = InfoPopup()
    /**
     * Node ids of the six equipment slots, filled in onLoad in the order head, body, left, right,
     * potion, magic, which is the order setItemIcons expects its icons in.
     */
    val itemIds = LongArray(6)

    val list = ItemListPanel()
    /**
     * Holds the reward dialog and chest node ids and texts, plus the isVisible flag that onTouch
     * and the start button check.
     */
    val popupDrops = ItemLayoutState()

    val mapTiles = TileGrid()
    val heroTiles = TileAnimator()
    val msg = ProgressEffect()

    /**
     * Outcome of the last expedition as Bid(level, itemIndex, amount). The result button never
     * reads the starting value, because popupDrops.isVisible only turns true after onUpdate has
     * replaced it.
     */
    var reward = Bid(-1, -1, -1L)

    /**
     * Builds the scene in a fixed order. The layouts come first, since every lookup in
     * drawersByName, idsByName and rectsByName below depends on them. Then come heroes, status
     * bar, help popup, map, hero sprite, plan list and reward dialog, ending with the first plan
     * selected.
     */
    override fun onLoad(pics: PictureManager, w: Int, h: Int) {
        applyLayout(w, h, "rpgscene")
        applyLayout(w, h, "top_status")
        applyLayout(w, h, "help_dialog")

        val heroes = Economy.heroes
        // The default heroes are only added when the list is empty, so loading the scene again never adds
        // duplicate heroes.
        if (heroes.size <= 0) {
            heroes.add(Stat(0, "미숙한 영웅", 40, 10, 20))
            heroes.add(Stat(1, "보물 전문가", 20, 40, 10))
            heroes.add(Stat(2, "겉만 멋진 귀족", 30, 20, 20))
            heroes.add(Stat(3, "노련한 할아버지", 10, 10, 40))
            heroes.add(Stat(4, "글래머 마법사", 20, 20, 20))
            heroes.add(Stat(5, "쫓겨난 성직자", 50, 10, 10))
            heroes.add(Stat(6, "술집 알바생", 20, 30, 10))
        }
        // Needs the hero list filled above; the chosen hero's code decides which sprite sheet
        // addFrame uses below.
        hero = Economy.pickRandomHero()

        // The close and help buttons set up here are matched by node id in onTouch.
        val textMoney = drawersByName["status_coin_text"] as TextEffect
        val btnClose = drawersByName["x"] as ScaleTransition
        val btnHelp = drawersByName["btn_help"] as ScaleTransition

        status.setupCompact(pics, textMoney, btnClose, btnHelp)
        status.draw(pics)
        popup.bind(pics,
            idsByName["help_frame"]!!,
            drawersByName["help_title"] as TextEffect,
            drawersByName["help_text"] as TextEffect,
            drawersByName["help_btn"] as ScaleTransition,
            StringTable.getString("help_rpg_title"),
            StringTable.getString("help_rpg_description")
        )
        popup.showOnce(pics, 4)

        btnStart = drawersByName["btn_start"] as ScaleTransition
        btnCancel = drawersByName["btn_cancel"] as ScaleTransition
        textDescription = drawersByName["statue_text"] as TextEffect

        itemIds[0] = idsByName["item_head"]!!
        itemIds[1] = idsByName["item_body"]!!
        itemIds[2] = idsByName["item_left"]!!
        itemIds[3] = idsByName["item_right"]!!
        itemIds[4] = idsByName["item_potion"]!!
        itemIds[5] = idsByName["item_magic"]!!

        // Integer division gives square tiles rounded down: a width of 720 gives 90.
        val tileW = w / mapW

        // 22x8 타일 맵
        val bgId = idsByName["back"]!!
        mapTiles.parentId = bgId
        mapTiles.rectFrame = Rect2(pics.getNodeBounds(bgId))
        mapTiles.addPictureId(PictureManager.createCanvasWithDefaults(pics, "tile_00"))
        mapTiles.addPictureId(PictureManager.createCanvasWithDefaults(pics, "tile_01"))
        mapTiles.addPictureId(PictureManager.createCanvasWithDefaults(pics, "tile_02"))
        mapTiles.addPictureId(PictureManager.createCanvasWithDefaults(pics, "tile_03"))
        mapTiles.addPictureId(PictureManager.createCanvasWithDefaults(pics, "tile_04"))
        mapTiles.addPictureId(PictureManager.createCanvasWithDefaults(pics, "tile_05"))
        mapTiles.addPictureId(PictureManager.createCanvasWithDefaults(pics, "tile_06"))
        // Each of the 22 x 8 cells gets 0 or 1 from Random.nextInt(2), so the map is laid out
        // afresh on every load.
        val tiles = Array(mapH) { Array(mapW) { Random.nextInt(2) } }
        mapTiles.drawGrid(pics, tileW, tileW, tiles)

        // 주인공 애니메이션
        TileAnimator.setup(heroTiles, pics, idsByName["back_unit"]!!, tileW.toFloat(), mapH.toFloat(), mapW.toFloat())
        // Sheets are added in hero code order. spawnHero reads heroTiles.sheets[hero.code], so the
        // n-th sheet must belong to the hero whose code is n, which for the default heroes runs
        // 0..6.
        heroTiles.addSheet(3, 4, PictureManager.createCanvasWithDefaults(pics, "rpg_char1"))
        heroTiles.addSheet(3, 4, PictureManager.createCanvasWithDefaults(pics, "rpg_char2"))
        heroTiles.addSheet(3, 4, PictureManager.createCanvasWithDefaults(pics, "rpg_char3"))
        heroTiles.addSheet(3, 4, PictureManager.createCanvasWithDefaults(pics, "rpg_char4"))
        heroTiles.addSheet(3, 4, PictureManager.createCanvasWithDefaults(pics, "rpg_char5"))
        heroTiles.addSheet(3, 4, PictureManager.createCanvasWithDefaults(pics, "rpg_char6"))
        heroTiles.addSheet(3, 4, PictureManager.createCanvasWithDefaults(pics, "rpg_char7"))
        // Adds the hero as frame 0 at (limitX, slotY); every later getFrame(0) and frames[0] in
        // this class refers to this frame.
        heroTiles.addFrame(pics, drawers, limitX, slotY, 1.5f, hero.code)

        // Starts idle so the idle sequence is set on the hero tile before the first update.
        setHeroState(0)

        // 아이템 목록
        val listFrameId = idsByName["list_frame"]!!
        list.rectItemFrame = rectsByName["list_item_frame"]!!
        list.rectIcon = rectsByName["list_item_icon"]!!
        list.rectText = rectsByName["list_item_description"]!!
        list.rectButton = rectsByName["list_item_btn"]!!

        // Two canvases are registered once here; selectSlot then swaps them onto the list buttons,
        // one for unselected plans and one for the selected plan.
        list.selectCanvasId = pics.registerCanvas(
            SaveManager.createButton("rpg_btn_gray", StringTable.getString("select"), 0.33f, 0, 2019), ""
        )
        list.selectedCanvasId = pics.registerCanvas(
            SaveManager.createButton("p2p_btn_short", StringTable.getString("selected"), 0.33f, 0, 2019), ""
        )
        ScrollAnimator.setup(list.layout, pics, listFrameId, 0L, 10f, 20)
        list.layout.restartAt(pics)
        // Each label is the plan name plus its formatted price; the result button handler rebuilds
        // the same strings after each reward is closed.
        list.addItem(pics, "rpg_armor1", "최소 플랜\n" + FormatUtil.formatMoney(Economy.planPrice(0)) + "원")
        list.addItem(pics, "rpg_weapon2", "기본 플랜\n" + FormatUtil.formatMoney(Economy.planPrice(1)) + "원")
        list.addItem(pics, "rpg_helmet1", "고급 플랜\n" + FormatUtil.formatMoney(Economy.planPrice(2)) + "원")
        list.addItem(pics, "rpg_helmet3", "최고급 플랜\n" + FormatUtil.formatMoney(Economy.planPrice(3)) + "원")
        list.addItem(pics, "rpg_magic3", "마왕급 플랜\n" + FormatUtil.formatMoney(Economy.planPrice(4)) + "원")
        drawers.add(list)
        // Each list button is also stored under list_item_btn_0 to list_item_btn_4 in
        // drawersByName.
        list.buttons.forEachIndexed { i, button -> drawersByName["list_item_btn_$i"] = button }

        // 아이템 획득 UI(상자)
        popupDrops.dialogId = idsByName["rst_dialog"]!!
        popupDrops.resultIconId = idsByName["rst_icon"]!!
        popupDrops.resultText = drawersByName["rst_description"] as TextEffect
        popupDrops.resultButton = drawersByName["rst_btn"] as ScaleTransition

        popupDrops.chestId = idsByName["chest_chest"]!!
        popupDrops.chestEffectId = idsByName["chest_effect"]!!
        popupDrops.item0Id = idsByName["chest_item0"]!!
        popupDrops.item1Id = idsByName["chest_item1"]!!
        popupDrops.txtItemDescription = drawersByName["chest_description"] as TextEffect
        drawers.add(popupDrops.resultText)
        drawers.add(popupDrops.resultButton)

        // The reward dialog and all chest parts start hidden; they appear only through the
        // animations started in onUpdate and in the result button handler.
        pics.setNodeVisibility(popupDrops.dialogId, false)
        pics.setNodeVisibility(popupDrops.chestId, false)
        pics.setNodeVisibility(popupDrops.chestEffectId, false)
        pics.setNodeVisibility(popupDrops.item0Id, false)
        pics.setNodeVisibility(popupDrops.item1Id, false)
        pics.setNodeVisibility(popupDrops.txtItemDescription.id, false)

        // Selecting plan 0 sets the equipment icons and button canvases for the starting plan.
        selectSlot(0)
        updateDescription()

        ProgressEffect.initFromRect(msg, pics, w, h)
    }

    /**
     * Called every frame. Only states 1 to 4 move the hero, by 0.05 tile units per call, and each
     * of them ends by changing state once frame 0's x offset crosses a bound.
     */
    override fun onUpdate() {
        when (heroState) {
            0 -> {}
            // Expedition: the hero walks right until past x 8, beyond the 8-column map. The
            // outcome is decided once, at that moment, and the state change right after it keeps
            // it from being decided again.
            1 -> {
                TileAnimator.shiftFrame(heroTiles, pictureManager, 0, +.05f)
                if (heroTiles.getFrame(0)!!.offsetX > 8f) {
                    // Worked example: planSurvival 20, survival 40, rpgItemLevels[0] 1 and rpgItemLevels[3]
                    // 2 give 20 + 40 + 10 + 6 = 76. Index 3 adds 3 to all three needs, while
                    // indices 0..2 each add 10 to one need.
                    val needA = Economy.planSurvival[heroIndex] + hero.survival - 0 + GameState.rpgItemLevels[0] * 10 + GameState.rpgItemLevels[3] * 3
                    // Same shape as needA; below, the treasure sum only sets the reward amount and
                    // the boss sum sets the chance of the higher result.
                    val needB = Economy.planTreasure[heroIndex] + hero.treasure - 0 + GameState.rpgItemLevels[1] * 10 + GameState.rpgItemLevels[3] * 3
                    val needC = Economy.planBoss[heroIndex] + hero.boss - 0 + GameState.rpgItemLevels[2] * 10 + GameState.rpgItemLevels[3] * 3

                    // A roll of 0..99 passes when it is not above the need. With needA 76 the hero
                    // fails on rolls 77..99, 23 of 100. If the hero survives, needC 30 gives level
                    // 2 on rolls 0..29, 30 of 100, and level 1 otherwise.
                    reward = if (needA < Random.nextInt(100)) {
                        Bid(0, -1, 0L)
                    } else if (needC > Random.nextInt(100)) {
                        val amount = Economy.computeReward(heroIndex, needB, true)
                        // Bid(level, itemIndex, amount): itemIndex is a random item, 0..4. Only the
                        // failure case above uses -1, meaning no item.
                        Bid(2, Random.nextInt(5), amount)
                    } else {
                        val amount = Economy.computeReward(heroIndex, needB, false)
                        Bid(1, Random.nextInt(5), amount)
                    }

                    // reward.level is 0, 1 or 2 here, which indexes resultIcons and picks the text
                    // below.
                    val resultIcon = Economy.resultIcons[reward.level]
                    val textResult = when (reward.level) {
                        0 -> "용사가 돌아오지 못했습니다.\n투자금을 회수하지 못했습니다."
                        1 -> "용사가 원정에서 돌아왔습니다.\n약간의 전리품을 가져왔습니다."
                        2 -> "용사가 마왕을 물리쳤습니다.\n많은 보물을 가져왔습니다."
                        else -> ""
                    }
                    // Empty on failure, where itemIndex is -1 and there is no money or item to
                    // report.
                    val textDropItem = if (reward.itemIndex < 0) ""
                    else FormatUtil.formatMoney(reward.amount) + "원과 " + Economy.itemNamesKo[reward.itemIndex] + "를 획득하였습니다.\n" + Economy.itemDescriptions[reward.itemIndex]

                    pictureManager.setNodeCanvas(popupDrops.resultIconId, PictureManager.createCanvasWithDefaults(pictureManager, resultIcon))
                    TextEffect.setTextAndDraw(popupDrops.resultText, pictureManager, textResult, 0f, 0f, 0, 7, 0f, 92)
                    TextEffect.setTextAndDraw(popupDrops.txtItemDescription, pictureManager, textDropItem, 0f, 0f, 0, 7, 0f, 92)

                    // The dialog is set to half size, shown, and then grown to full size over 800
                    // ms.
                    val animPop = AnimationSet()
                    animPop.scale(.5f, .5f, 0)
                    animPop.setVisible(true)
                    animPop.scale(.5f, 1f, 800)
                    pictureManager.addAnimation(popupDrops.dialogId, animPop, true)
                    // While true, this flag keeps the start button locked and lets the result
                    // button react, until the player closes the dialog.
                    popupDrops.isVisible = true

                    // On failure the hero skips the walk back. spawnHero swaps in a new hero at
                    // once, so the dialog close needs no state change for level 0.
                    if (reward.level != 0) setHeroState(2) else spawnHero()
                }
            }

            4 -> {
                TileAnimator.shiftFrame(heroTiles, pictureManager, 0, .05f)
                // The hero enters from -1, where spawnHero placed it, and stops once past limitX.
                if (heroTiles.getFrame(0)!!.offsetX > limitX) {
                    setHeroState(0)
                }
            }

            // Exit: the hero walks left until fully off the left edge at -1; spawnHero then places
            // a new hero and switches to state 4.
            3 -> {
                TileAnimator.shiftFrame(heroTiles, pictureManager, 0, -.05f)
                if (heroTiles.getFrame(0)!!.offsetX < -1f) {
                    spawnHero()
                }
            }

            // Return after a success: the hero comes back from beyond the right edge, walks left
            // until its x drops below limitX, and idles there.
            2 -> {
                TileAnimator.shiftFrame(heroTiles, pictureManager, 0, -.05f)
                if (heroTiles.getFrame(0)!!.offsetX < limitX) {
                    setHeroState(0)
                }
            }
        }
    }

    /**
     * Only action 21 is handled. List buttons are checked first, then the fixed buttons by node
     * id.
     */
    override fun onTouch(x: Float, y: Float, action: Int, id: Long) {
        if (action != 21) return

        // Stays -1 when the touched id belongs to no list button.
        var index = -1
        for (i in list.buttons.indices) {
            if (id == list.buttons[i].targetId) {
                index = i
                break
            }
        }
        if (index >= 0) {
            // onUpdate reads heroIndex when it rolls. Blocking changes in state 1 keeps the plan
            // that was paid for as the plan that is rolled.
            if (heroState != 1) selectSlot(index)
            else msg.showText(pictureManager, "영웅이 모험중일때는 변경할 수 없습니다.")
            return
        }

        when (id) {
            status.getCloseButtonId() -> changeScene(GameScene(), 0)
            status.getHelpButtonId() -> popup.showOnce(pictureManager, -1)
            popup.closeButtonId -> popup.hide(pictureManager)
            btnStart.targetId -> {
                popup.hide(pictureManager)
                // No new expedition starts while the last one's reward dialog is still open.
                if (heroState == 0 && !popupDrops.isVisible) {
                    // Example: with 1,000 gold and a plan price of 300 the start goes ahead and
                    // leaves 700. With 299 gold it only shows the message, and the state stays 0.
                    if (GameState.gold < Economy.planPrice(heroIndex)) {
                        msg.showText(pictureManager, StringTable.getString("not_enough_money"))
                    } else {
                        GameState.gold = GameState.gold - Economy.planPrice(heroIndex)
                        // The deduction is saved at once, before the expedition begins.
                        GameState.saveContent()
                        status.draw(pictureManager)
                        setHeroState(1)
                    }
                }
            }
            // Cancel works only while idle; the hero walks off and spawnHero brings in a newly
            // picked random hero.
            btnCancel.targetId -> if (heroState == 0) setHeroState(3)
            // The isVisible check makes a second tap during the closing animation do nothing.
            popupDrops.resultButton.targetId -> if (popupDrops.isVisible) {
                popupDrops.isVisible = false

                val animPop = AnimationSet()
                animPop.scale(1f, .5f, 500)
                animPop.setVisible(false)
                pictureManager.addAnimation(popupDrops.dialogId, animPop, true)

                // On failure the dialog just closes: no chest, no gold, no item, and no hero state
                // change, since spawnHero already ran in onUpdate.
                if (reward.level != 0) {
                    // level is 1 or 2 here, so rpg_empty is only a fallback.
                    val goldIcon = if (reward.level == 1) "rpg_gold1" else if (reward.level == 2) "rpg_gold2" else "rpg_empty"
                    val itemIcon = if (reward.itemIndex < 0) "rpg_empty" else Economy.itemNames[reward.itemIndex]

                    // 상자 연출
                    pictureManager.setNodeCanvas(popupDrops.item0Id, PictureManager.createCanvasWithDefaults(pictureManager, goldIcon))
                    pictureManager.setNodeCanvas(popupDrops.item1Id, PictureManager.createCanvasWithDefaults(pictureManager, itemIcon))
                    pictureManager.setNodeCanvas(popupDrops.chestId, PictureManager.createCanvasWithDefaults(pictureManager, "chest00"))

                    // These four animations are only built here and handed to ItemDescriptionTask
                    // below; this method attaches none of them to a node.
                    val effectAnim = AnimationSet()
                    effectAnim.setVisible(true)
                    effectAnim.rotate(0f, 720f, 3000)
                    effectAnim.setVisible(false)

                    val item0Anim = AnimationSet()
                    item0Anim.scale(.8f, .8f, 0)
                    item0Anim.setVisible(true)
                    item0Anim.scale(.8f, 1f, 300)
                    item0Anim.delay(2500, -1)
                    item0Anim.setVisible(false)

                    val item1Anim = AnimationSet()
                    item1Anim.scale(.8f, .8f, 0)
                    item1Anim.setVisible(true)
                    item1Anim.scale(.8f, 1f, 300)
                    item1Anim.delay(2500, -1)
                    item1Anim.setVisible(false)

                    val descriptionAnim = AnimationSet()
                    descriptionAnim.scale(.8f, .8f, 0)
                    descriptionAnim.setVisible(true)
                    descriptionAnim.scale(.8f, 1f, 300)
                    descriptionAnim.delay(2500, -1)
                    descriptionAnim.setVisible(false)

                    // Chest timing: it grows from 0.3 to full size in 350 ms, waits 700 ms, runs
                    // ItemFrameTask, waits 200 ms, runs ItemDescriptionTask, waits 2000 ms and
                    // hides.
                    val anim = AnimationSet()
                    anim.scale(.3f, .3f, 0)
                    anim.setVisible(true)
                    anim.scale(.3f, 1f, 350)
                    anim.delay(700, -1)
                    anim.setOnEnd(ItemFrameTask(pictureManager, popupDrops) as Function0<Unit>)
                    anim.delay(200, -1)
                    anim.setOnEnd(ItemDescriptionTask(pictureManager, popupDrops, effectAnim, item0Anim, item1Anim, descriptionAnim) as Function0<Unit>)
                    anim.delay(2000, -1)
                    anim.setVisible(false)
                    pictureManager.addAnimation(popupDrops.chestId, anim, true)

                    // Setting state 3 makes the hero walk off to the left. Once it passes -1,
                    // onUpdate calls spawnHero.
                    setHeroState(3)

                    // Gold and the item are granted when the dialog is closed, not when the
                    // outcome is rolled.
                    GameState.gold = GameState.gold + reward.amount
                    // Each item found raises that rpgItemLevels slot, which feeds the need sums of
                    // later expeditions.
                    GameState.rpgItemLevels[reward.itemIndex] = GameState.rpgItemLevels[reward.itemIndex] + 1
                    // Saves the gold and the item level together, after both have changed.
                    GameState.saveContent()
                    status.draw(pictureManager)
                }
                // The five price labels are redrawn from Economy.planPrice after every close, so
                // they show what planPrice returns at that time.
                TextEffect.setTextAndDraw(list.aText[0], pictureManager, "최소 플랜\n" + FormatUtil.formatMoney(Economy.planPrice(0)) + "원", 0f, 0f, 0, 0, 0f, 124)
                TextEffect.setTextAndDraw(list.aText[1], pictureManager, "기본 플랜\n" + FormatUtil.formatMoney(Economy.planPrice(1)) + "원", 0f, 0f, 0, 0, 0f, 124)
                TextEffect.setTextAndDraw(list.aText[2], pictureManager, "고급 플랜\n" + FormatUtil.formatMoney(Economy.planPrice(2)) + "원", 0f, 0f, 0, 0, 0f, 124)
                TextEffect.setTextAndDraw(list.aText[3], pictureManager, "최고급 플랜\n" + FormatUtil.formatMoney(Economy.planPrice(3)) + "원", 0f, 0f, 0, 0, 0f, 124)
                TextEffect.setTextAndDraw(list.aText[4], pictureManager, "마왕급 플랜\n" + FormatUtil.formatMoney(Economy.planPrice(4)) + "원", 0f, 0f, 0, 0, 0f, 124)
            }
        }
    }

    /**
     * Resets frame 0 to x -1 on row slotY and picks a hero. It gives the hero tile that hero's
     * sheet canvas and grid size, refreshes the text and starts the entrance in state 4.
     */
    fun spawnHero() {
        heroTiles.setFrameOffset(pictureManager, 0, -1.0f, slotY, true)
        hero = Economy.pickRandomHero()

        val sheet = heroTiles.sheets[hero.code]
        val tile = heroTiles.frames[0]!!.tile
        pictureManager.setNodeCanvas(tile.pictureId, sheet.canvasId)
        // Columns and rows are copied from the sheet so that the tile cuts frames from the new
        // canvas with that sheet's grid.
        tile.columns = sheet.columns.toFloat()
        tile.rows = sheet.rows.toFloat()
        // Runs before the state change, so the description already shows the new hero while it
        // walks in.
        updateDescription()

        setHeroState(4)

        msg.showText(pictureManager, "새 영웅이 등장합니다.")
    }

    /**
     * Index 0..4 picks the plan icons; any other index keeps the previous icons but still becomes
     * heroIndex.
     */
    fun selectSlot(index: Int) {
        heroIndex = index

        when (heroIndex) {
            0 -> setItemIcons("rpg_empty", "rpg_armor1", "rpg_empty", "rpg_empty", "rpg_empty", "rpg_empty")
            1 -> setItemIcons("rpg_helmet1", "rpg_armor2", "rpg_weapon1", "rpg_empty", "rpg_potion1", "rpg_empty")
            2 -> setItemIcons("rpg_helmet2", "rpg_armor3", "rpg_weapon2", "rpg_shield2", "rpg_potion2", "rpg_magic1")
            3 -> setItemIcons("rpg_helmet3", "rpg_armor3", "rpg_weapon3", "rpg_shield3", "rpg_potion3", "rpg_magic2")
            4 -> setItemIcons("rpg_helmet3", "rpg_armor3", "rpg_weapon4", "rpg_shield3", "rpg_potion3", "rpg_magic3")
        }
        // Button canvases are rewritten only when the selection changes: the selected button gets
        // selectedCanvasId and all others get selectCanvasId.
        if (list.selectedIndex != index) {
            list.selectedIndex = index
            for (i in list.buttons.indices) {
                pictureManager.setNodeCanvas(list.buttons[i].targetId, if (i == index) list.selectedCanvasId else list.selectCanvasId)
            }
        }
        updateDescription()
    }

    /**
     * Sets each of the six equipment slots in itemIds order; passing fewer than six icons throws
     * an index error.
     */
    fun setItemIcons(vararg icons: String) {
        for (i in itemIds.indices) {
            pictureManager.setNodeCanvas(itemIds[i], PictureManager.createCanvasWithDefaults(pictureManager, icons[i]))
        }
    }

    /**
     * The only place heroState changes, so the tile's frame sequence always matches the movement
     * state.
     */
    fun setHeroState(newState: Int) {
        heroState = newState
        when (heroState) {
            0 -> TileSequence.configure(heroTiles.getFrame(0)!!.tile, pictureManager, 0, 0, 1000)
            // States 4 and 1 both move right and share one sequence setting; states 3 and 2 both
            // move left and share another.
            4, 1 -> TileSequence.configure(heroTiles.getFrame(0)!!.tile, pictureManager, 7, 8, 200)
            3, 2 -> TileSequence.configure(heroTiles.getFrame(0)!!.tile, pictureManager, 4, 5, 200)
        }
    }

    /**
     * Shows the hero's label and a rank for each of the three sums of plan value plus hero value.
     * Unlike the rolls in onUpdate, these sums leave out the rpgItemLevels bonuses, so the ranks
     * do not reflect items found.
     */
    fun updateDescription() {
        TextEffect.setTextAndDraw(textDescription,
            pictureManager,
            hero.label + "\n" +
            "생존률:" + Economy.rankName(Economy.planSurvival[heroIndex] + hero.survival + 0) + "\n" +
            "보물획득:" + Economy.rankName(Economy.planTreasure[heroIndex] + hero.treasure + 0) + "\n" +
            "보스격파:" + Economy.rankName(Economy.planBoss[heroIndex] + hero.boss + 0) + "\n",
            0f, 0f, 0, 7, 0f, 92
        )
    }
}
