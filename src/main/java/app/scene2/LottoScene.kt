/*
 * A lottery screen where the player marks up to four of sixteen numbers, buys tickets in batches
 * with gold, and then runs a draw over every ticket held. onLoad builds the whole screen: the
 * number buttons, the receipt list, a dimmed draw overlay with four ball slots and floating balls,
 * and the status bar, so it must run before onTouch. onTouch handles only action 21. A number
 * button is toggled by moving its node between its own canvas and one shared marked canvas, and
 * any other click goes to the button it matches. selectedNumbers, receipts and lottoCountIndex are
 * the shared state: a purchase reads the selection and appends receipts, and the draw hands
 * receipts to lottoDraw.
 */
package app.scene2

import android.graphics.Color
import app.game.GameState
import app.game.LevelRegistry
import app.geometry.Rect2
import app.motion.ProgressEffect
import app.motion.ScaleTransition
import app.motion.TextEffect
import app.picture.PictureManager
import app.scene.SceneLayout
import app.upgrade.InfoPopup
import app.upgrade.StatusDrawer
import app.util.SaveManager
import asset.loader.StringTable
import kotlin.random.Random
import scratch.ScratchCard
import scratch.ScratchRenderer

class LottoScene : SceneLayout() {

    /**
     * The cap on marked numbers, which matches the four slots of each ticket and the four ball
     * slots of the draw.
     */
    private val maxSelected = 4
    /**
     * Position i here is also the index into selectedNumbers, numberButtons and
     * aBtnInputNumberCanId, and the button shows the number i+1.
     */
    private val numberNames = arrayOf("num_01","num_02","num_03","num_04","num_05","num_06","num_07","num_08",
                                      "num_09","num_10","num_11","num_12","num_13","num_14","num_15","num_16")
    /**
     * Gold per ticket, used for the price label, the purchase cost, the affordability check in
     * cycleLottoCount and the refund on leaving.
     */
    @JvmField val ticketPrice = 1000
    /**
     * The cap on the total of receipts held, enforced when buying by shrinking the batch.
     */
    private val maxTickets  = 100


    @JvmField val payoutMultipliers = arrayOf(0,0,2,10,100)

    /**
     * Batch sizes offered by the count button, and lottoCountIndex selects one of them.
     * cycleLottoCount resets the index to 0 when the chosen batch can't be afforded.
     */
    private val lottoCountOptions = arrayOf(1,5,10,20,30,50,100)
    private var lottoCountIndex = 0

    private lateinit var txtLottoCount : TextEffect
    private lateinit var btnLottoCount : ScaleTransition

    /**
     * One canvas shared by every marked button. An unmarked button instead uses its own canvas
     * from aBtnInputNumberCanId.
     */
    private var markedNumbersCanId = 0L
    private var lottoInputId = 0L

    @JvmField val topStatus  = StatusDrawer()
    private val helpDialog = InfoPopup()

    private var numberButtons    = ArrayList<ScaleTransition>()
    /**
     * One canvas per number, in button order. This list is passed to receiptDrawer.setup before
     * the loop in onLoad fills it.
     */
    private var aBtnInputNumberCanId = ArrayList<Long>()
    private var randomButton     = ScaleTransition()
    private var submitButton     = ScaleTransition()
    @JvmField val receiptDrawer    = ScratchRenderer()
    private lateinit var txtReceiptCount : TextEffect
    private var startButton      = ScaleTransition()
    @JvmField val lottoDraw        = ScratchCard()

    @JvmField val messageDialog    = ProgressEffect()

    /**
     * Entry i is true when the number i+1 is marked. onTouch and the random button keep at most
     * maxSelected entries true.
     */
    private val selectedNumbers  = Array(16) { false }

    /**
     * Each receipt holds four distinct numbers from 1 to 16. Selected numbers come first in
     * ascending order, followed by the random ones.
     */
    @JvmField val receipts         = ArrayList<Array<Int>>()


    override fun onLoad(pictures: PictureManager, width: Int, height: Int) {


        // All three layouts must be applied before the name lookups below. Each `!!` throws if a
        // name is missing from them.
        applyLayout(width, height, "lottoscene")
        applyLayout(width, height, "lottoscene_dialog")
        applyLayout(width, height, "help_dialog")

        val backId = idsByName["back"]!!

        txtReceiptCount  = drawersByName["txt_receipt_count"] as TextEffect
        TextEffect.setTextAndDraw(txtReceiptCount, pictures, "0", 0f, 0.6f, 0, 7, 0f, 84)


        helpDialog.bind(pictures, idsByName["help_frame"]!!, drawersByName["help_title"] as TextEffect, drawersByName["help_text"] as TextEffect,
                        drawersByName["help_btn"] as ScaleTransition,
                        StringTable.getString("help_lottery_title"),
                        StringTable.getString("help_lottery_description"))

        lottoInputId = idsByName["lotto_input"]!!
        markedNumbersCanId = PictureManager.createCanvasWithDefaults(pictures, "lotto_numbers_marked", false, false, 0, 0f, 126)

        receiptDrawer.setup(
            pictures, idsByName["lotto_receipt_frame"]!!,
            rectsByName["lotto_receipt"]!!,
            rectsByName["receipt_num"]!!,
            rectsByName["receipt_serial"]!!,
            aBtnInputNumberCanId,
        )
        drawers.add(receiptDrawer)

        // Builds one red number canvas and one button per name, in index order, so the four
        // parallel collections stay aligned. Each button is reparented under the lotto_input node.
        for (i in numberNames.indices) {

            val bounds = rectsByName[numberNames[i]]!!

            val canvasBuilder = SaveManager.newCanvasBuilder("lotto_numbers").apply {
                setTextAlign(7)
                setTextSize(0.4f)
                setTextColor(0xFFFF3333.toInt())
                drawText("${i+1}")
            }
            val canId = pictures.registerCanvas(canvasBuilder, "")

            val btn = ScaleTransition()
            btn.createNode(pictures, bounds, canId)

            pictures.reparentNode(btn.targetId, lottoInputId)
            drawers.add(btn)

            aBtnInputNumberCanId.add(canId)
            numberButtons.add(btn)
            drawersByName[numberNames[i]] = btn
        }

        var builder = SaveManager.newCanvasBuilder("lotto_btn_auto").apply {
            setTextSize(0.4f)
            setTextAlign(7)
            setTextColor(Color.RED)
            drawText(StringTable.getString("lottery_input_auto"))
        }

        randomButton.attachTo(pictures, rectsByName["btn_random"]!!, builder)
        pictures.reparentNode(randomButton.targetId, lottoInputId)
        drawers.add(randomButton)

        builder = SaveManager.newCanvasBuilder("lotto_btn_auto").apply {
            setTextSize(0.4f)
            setTextAlign(7)
            setTextColor(Color.RED)
            drawText(StringTable.getString("lottery_buy"))
        }

        submitButton.attachTo(pictures, rectsByName["btn_submit"]!!, builder)
        pictures.reparentNode(submitButton.targetId, lottoInputId)


        drawers.add(submitButton)


        TextEffect.setTextAndDraw(drawersByName["txt_lotto_price"] as TextEffect,
            pictures, "${ticketPrice}${StringTable.getString("won")}", 0f, 0.6f, 0, 7, 0f, 84)

        txtLottoCount    = drawersByName["lotto_count_text"] as TextEffect
        TextEffect.setTextAndDraw(txtLottoCount, pictures, "x 1", 0f, 0f, Color.WHITE, 3, 0f, 76)
        btnLottoCount    = drawersByName["lotto_count_btn"]  as ScaleTransition

        builder = SaveManager.newCanvasBuilder("lotto_btn_3d_red").apply {
            setTextSize(0.4f)
            setTextAlign(7)
            setTextColor(Color.WHITE)
            drawText(StringTable.getString("lottery_start_draw"))
        }

        startButton.attachTo(pictures, rectsByName["btn_start"]!!, builder)
        drawers.add(startButton)
        // The buttons built on the layout's rects go by those names too.
        drawersByName.putAll(mapOf("btn_random" to randomButton, "btn_submit" to submitButton, "btn_start" to startButton))

        val dimWidth   = width.toFloat()
        val dimHeight  = height.toFloat()

        // Create full-screen background
        val dimCanvas = SaveManager.createCanvas(10, 10)
        // A tiny canvas filled with translucent black, stretched over a rect the size of the whole
        // screen to dim it during the draw.
        dimCanvas.setBackgroundColor(0x55000000)

        val dimId    = PictureManager.addCanvas(pictures, dimCanvas, Rect2(0f, 0f, dimWidth, dimHeight), 12)

        val drawBarId   = idsByName["draw_bar"]!!
        val drawText    = drawersByName["draw_text"] as TextEffect
        val ballSlots   = arrayOf(rectsByName["draw_ball_0"]!!,
                                  rectsByName["draw_ball_1"]!!,
                                  rectsByName["draw_ball_2"]!!,
                                  rectsByName["draw_ball_3"]!!)
        val ballArea    = rectsByName["draw_ball_area"]!!
        val awardBackId = idsByName["award_back"]!!
        val awardIconId = idsByName["award_icon"]!!
        val awardText   = drawersByName["award_text"] as TextEffect

        lottoDraw.setup(
            dimId,
            drawBarId,
            drawText,
            ballArea,

            awardBackId,
            awardIconId,
            awardText,
        )

        // Each call lifts its node to the top, so this order leaves the award nodes above the draw
        // bar and text, and those above the dim layer.
        pictures.bringToFront(dimId)
        pictures.bringToFront(drawBarId)
        pictures.bringToFront(drawText.id)

        pictures.bringToFront(awardBackId)
        pictures.bringToFront(awardIconId)
        pictures.bringToFront(awardText.id)

        val lottoCanvasId = PictureManager.createCanvasWithDefaults(pictures, "lotto_draw_ball", false, false, 0, 0f, 126)

        // All four ball slots share one ball canvas. Each slot gets its own TextEffect on the same
        // rect for the drawn number.
        for (i in 0 until 4) {
            lottoDraw.ballSlotIds[i] = PictureManager.addNodeWithDefaults(pictures, lottoCanvasId, Rect2(ballSlots[i]), 12)
            lottoDraw.numberTexts[i] = TextEffect()
            TextEffect.setup(lottoDraw.numberTexts[i], pictures, Rect2(ballSlots[i]), 0f, 0f, 0, 7, 188)
        }

        val floatBalls = arrayOf("lotto_moving_ball_red",
                                 "lotto_moving_ball_green",
                                 "lotto_moving_ball_yellow",
                                 "lotto_moving_ball_blue",
                                 "lotto_moving_ball_orange",
                                 "lotto_moving_ball_gray")

        // Floating balls are square, at a fifth of the ball area's height; for example, an area
        // 500 tall gives balls 100 wide.
        val ballSize  = (ballArea.bottom - ballArea.top)   * 0.2f

        // Create 11 floating balls
        for (i in 0 until 11) {

            //Select a ball type (cycle through colors)
            val canId = PictureManager.createCanvasWithDefaults(pictures, floatBalls[i % 6], false, false, 0, 0f, 126)

            //Add a node showing the ball
            val id = PictureManager.addNodeWithDefaults(pictures, canId, Rect2(0f, 0f, ballSize, ballSize), 12)
            lottoDraw.floatingBallIds.add(id)
        }

        // Called only after the ball slots and floating balls exist, since lottoDraw holds their
        // ids.
        lottoDraw.reset(pictures)

        drawers.add(lottoDraw)


        helpDialog.showOnce(pictures, 1)

        // The status bar layout is applied last, so its lookups come after the draw overlay is
        // built.
        applyLayout(width, height, "top_status")
        topStatus.setupCompact(pictures, drawersByName["status_coin_text"] as TextEffect,
                            drawersByName["x"] as ScaleTransition,
                            drawersByName["btn_help"] as ScaleTransition)
        topStatus.draw(pictures)

        ProgressEffect.initFromRect(messageDialog, pictures, width, height)
    }

    /**
     * Only action 21 is acted on. Number buttons are checked first and end the call, so the
     * branches below see only the other clicks.
     */
    override fun onTouch(x: Float, y: Float, action: Int, clickId: Long) {

        when (action) {
            21 -> {

                SaveManager.log("$x $y id $clickId")

                //Check which number button was clicked
                numberButtons.forEachIndexed { index, btn ->
                    if (btn.targetId == clickId) {

                        //Determine which canvas to use
                        val targetCanvasId = if (selectedNumbers[index]) {
                            // Unmarking moves the button back to its own canvas; this path is
                            // never limited.
                            aBtnInputNumberCanId[index]
                        } else {
                            //Check if can add more numbers
                            val selectedCount = selectedNumbers.withIndex().filter { it.value && it.index != index }.size
                            // This return leaves onTouch itself, not just the lambda, so a fifth
                            // pick is silently ignored and the button stays on its current canvas.
                            if (selectedCount < maxSelected) markedNumbersCanId else return
                        }

                        //Move button to target canvas
                        pictureManager.setNodeCanvas(btn.targetId, targetCanvasId)

                        //Toggle selection state
                        selectedNumbers[index] = selectedNumbers[index].not()

                        // Leaves onTouch once a number button has matched, so the button checks
                        // further down are skipped.
                        return
                    }
                }

                // Leaving is ignored while a draw runs. Otherwise unused tickets are refunded, so
                // 3 receipts give back 3 × 1000 = 3000 gold before the save and the scene change.
                if (clickId == topStatus.closeButtonId) {
                    if (lottoDraw.running.not()) {
                        val changeAmount = receipts.size * ticketPrice
                        GameState.gold += changeAmount
                        GameState.saveContent()
                        changeScene(GameScene())
                    }
                } else if (clickId == topStatus.helpButtonId) {
                    helpDialog.showOnce(pictureManager, -1)
                } else if (clickId == helpDialog.closeButtonId) {
                    helpDialog.hide(pictureManager)
                } else if (clickId == randomButton.targetId) {

                    // Keeps the existing marks and adds random indexes until four are true. A draw
                    // that hits an already marked index just loops again, and with four marked
                    // nothing changes.
                    while (selectedNumbers.count { it } < maxSelected) {
                        val index = Random.nextInt(selectedNumbers.size)
                        selectedNumbers[index] = true
                    }
                    // This sets every number button's canvas to match selectedNumbers. It picks no
                    // numbers itself.
                    refreshNumberButtons()

                } else if (clickId == submitButton.targetId) {

                    if (lottoDraw.running.not()) {
                        // Shrinks the batch to the space left. With 95 receipts and a batch of 10,
                        // newTotal is 105, so lottoCount becomes 5. With 100 receipts it becomes 0
                        // and the limit message shows.
                        var lottoCount = lottoCountOptions[lottoCountIndex]
                        val newTotal = (receipts.size + lottoCount)
                        if (newTotal > maxTickets) {
                            lottoCount = maxTickets - receipts.size
                        }

                        if (newTotal > maxTickets && lottoCount == 0) {
                            messageDialog.showText(pictureManager, StringTable.getString("lottery_buy_limit").replace("%s", maxTickets.toString()))
                        } else if (lottoCount*ticketPrice > GameState.gold) {
                            messageDialog.showText(pictureManager, StringTable.getString("not_enough_money"))
                        } else {
                            //Get selected numbers
                            val numbers = arrayOf(0,0,0,0)

                            // Packs the marked numbers to the front in ascending order, leaving
                            // zeros for the rest. For example, marks at indexes 2 and 7 give [3,
                            // 8, 0, 0].
                            selectedNumbers.foldIndexed(0) { i, acc, b->
                                if (b) {
                                    numbers[acc] = (i + 1)
                                    acc + 1
                                } else {
                                    acc
                                }
                            }

                            //Add to purchased tickets
                            for(i in 0 until lottoCount) {
                                //Fill empty slots with unique random numbers
                                val rndNumbers = numbers.copyOf()
                                // Each ticket in the batch fills its zero slots independently. A
                                // slot is only compared with the slots before it, which is enough
                                // because every zero sits after the marked numbers. For [3, 8, 0,
                                // 0], slot 2 is redrawn whenever it hits 3 or 8.
                                rndNumbers.forEachIndexed { index, number ->
                                    if (number == 0) {
                                        var newUnique: Int
                                        do {
                                            newUnique = Random.nextInt(selectedNumbers.size) + 1
                                        } while (rndNumbers.take(index).any { it == newUnique })
                                        rndNumbers[index] = newUnique
                                    }
                                }
                                receipts.add(rndNumbers)
                                receiptDrawer.addReceipt(pictureManager, rndNumbers)
                            }

                            // The selection is cleared after a purchase. refreshNumberButtons below
                            // then moves every button back off the marked canvas.
                            for (i in 0 until selectedNumbers.size) {
                                selectedNumbers[i] = false
                            }

                            //Deduct ticket costs
                            val amount = lottoCount * ticketPrice
                            // Gold is deducted only after all receipts of the batch are added, and
                            // the amount uses the possibly shrunken count.
                            GameState.gold -= amount

                            //Add 1 to purchase lottery count achievement
                            GameState.addAchieveValue(LevelRegistry.lottoAchieveId, 1)

                            topStatus.draw(pictureManager)

                            //Refresh input buttons
                            refreshNumberButtons()
                            // Without advancing, this rechecks the current batch against the
                            // reduced gold and falls back to 1 if it is no longer affordable.
                            cycleLottoCount(false)
                            updateReceiptCount()
                        }

                    }
                } else if (clickId == btnLottoCount.targetId) {
                    // Each press advances to the next batch size that is still affordable.
                    cycleLottoCount(true)
                } else if (clickId == startButton.targetId) {

                    // The help dialog is hidden on every press, even when no draw starts.
                    helpDialog.hide(pictureManager)

                    if (lottoDraw.running.not() && receipts.size != 0) {

                        // A draw starts only when none is running and at least one receipt is
                        // held. It receives the live receipts list and a SettleLotteryAction built
                        // on this scene.
                        lottoDraw.start(pictureManager, receipts, SettleLotteryAction(this@LottoScene))
                    }

                }
            }
            else -> {
            }
        }

    }

    /**
     * When advance is true the option advances. The index returns to 0 past the last option, or when
     * the option costs more than the current gold. Option 1 is always kept, even when
     * unaffordable. For example, with 25000 gold, stepping from 20 to 30 (30000) wraps back to 1.
     */
    fun cycleLottoCount(advance: Boolean) {

        if (advance) lottoCountIndex++

        if (lottoCountIndex >= lottoCountOptions.size ||
            lottoCountOptions[lottoCountIndex]*ticketPrice > GameState.gold
        ) {
            lottoCountIndex = 0
        }

        // Redraws the count label, for example "x 5", after any change or reset of the index.
        TextEffect.setTextAndDraw(txtLottoCount, pictureManager, "x ${lottoCountOptions[lottoCountIndex]}", 0f, 0f, 0, 0, 0f, 124)
    }

    /**
     * Sets every button's canvas from selectedNumbers, marked or its own, so the display matches
     * the state after a bulk change such as the random fill or a purchase.
     */
    fun refreshNumberButtons() {
        selectedNumbers.forEachIndexed { index, selected ->
            val canvasId = if (selected) markedNumbersCanId else aBtnInputNumberCanId[index]
            pictureManager.setNodeCanvas(numberButtons[index].targetId, canvasId)
        }
    }

    /**
     * Redraws the receipt total shown on screen. It is called after a purchase, since receipts
     * only grow in this scene.
     */
    fun updateReceiptCount() {
        TextEffect.setTextAndDraw(txtReceiptCount, pictureManager, "${receipts.size}", 0f, 0f, 0, 0, 0f, 124)
    }

}
