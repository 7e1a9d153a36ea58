/*
 * Runs a betting race between five runners on a randomly tiled track. onLoad builds the layout,
 * the tile map, the runner sprites, the buttons and the bet list, then calls resetRace to roll
 * each runner's condition and clear its bets. onTouch places bets, cycles the bet multiplier,
 * refunds bets and starts the race. While raceRunning is true, onUpdate moves each runner per
 * frame, pays out once to the first runner past the finish, and keeps the view centred on the
 * runner with the largest bet. The bets, winnerIndex and raceRunning fields are the shared state
 * that ties these three paths together.
 */
package app.scene2

import anim.AnimationSet
import app.game.GameState
import app.motion.ProgressEffect
import app.motion.ScaleTransition
import app.motion.TextEffect
import app.picture.PictureManager
import app.race.RaceItemPanel
import app.motion.ScrollAnimator
import app.scene.SceneLayout
import app.tiles.TileAnimator
import app.tiles.TileGrid
import app.upgrade.InfoPopup
import app.upgrade.RewardEffect
import app.upgrade.StatusDrawer
import app.util.SaveManager
import asset.loader.StringTable
import app.geometry.Rect2
import format.FormatUtil
import kotlin.random.Random

class MonsterRaceScene: SceneLayout()
{
	/**
	 * Price of one bet unit, and the base for payouts and refunds; for example, 3 units cost
	 * 150000.
	 */
	private val coinUnit = 50000L

	private val runnerCount = 5
	private val trackRows = 22
	private val trackColumns = 50
	/**
	 * Upper limit on bet units for each runner; onTouch clamps purchases to it.
	 */
	private val maxBet = 100

	private val tileGrid = TileGrid()
	private val runnerGrid = TileAnimator()
	private val statusBar = StatusDrawer()

	private val helpDialog = InfoPopup()
	private val resetButton = ScaleTransition()
	private val rateButton = ScaleTransition()
	private val startButton = ScaleTransition()
	private val itemList = RaceItemPanel()
	private val effectDrawer = RewardEffect()
	private val messageBox = ProgressEffect()

	private var startCanvasId = 0L
	private var nextCanvasId = 0L
	private var rateCanvasId = 0L

	private var betMultiplier = 1
	private var raceRunning = false

	/**
	 * Filled by resetRace with values from 0.50 to 0.99; each value scales that runner's base
	 * speed on normal tiles.
	 */
	private val runnerCondition = arrayOf(0f, 0f, 0f, 0f, 0f)
	private val bets = arrayOf(0, 0, 0, 0, 0)
	/**
	 * Indexed by runner: payout = units × rate × coinUnit, so 2 units on runner 4 pay 2 × 24 ×
	 * 50000 = 2400000.
	 */
	private val payoutRates = arrayOf(2.5f, 5.0f, 1.5f, 9.0f, 24.0f)
	private val runnerBaseSpeed = arrayOf(3.3f, 3.0f, 3.5f, 2.7f, 2.4f)

	/**
	 * -1 while no runner has finished; setting it makes the payout in onUpdate happen only once
	 * per race.
	 */
	private var winnerIndex = -1
	/**
	 * Runner that the camera follows, chosen at start as the runner with the most bet units.
	 */
	private var favoriteIndex = 2

	override fun onLoad(pictureManager: PictureManager, screenWidth: Int, screenHeight: Int)
	{
		this.applyLayout(screenWidth, screenHeight, "racescene")

		this.applyLayout(screenWidth, screenHeight, "top_status")
		
		this.applyLayout(screenWidth, screenHeight, "help_dialog")
		
		this.statusBar.setupCompact(pictureManager,
			this.drawersByName["status_coin_text"] as TextEffect,
			this.drawersByName["x"] as ScaleTransition,
			this.drawersByName["btn_help"] as ScaleTransition
		)
		this.statusBar.draw(pictureManager)

		this.helpDialog.bind(pictureManager,
			this.idsByName["help_frame"]!!,
			this.drawersByName["help_title"] as TextEffect,
			this.drawersByName["help_text"] as TextEffect,
			this.drawersByName["help_btn"] as ScaleTransition,
			StringTable.getString("help_race_title"),
			StringTable.getString("help_race_description")
		)
		this.helpDialog.showOnce(pictureManager, 2)



		//MARK: tileGrid
		val background1Id = this.idsByName["back1"]!!
		this.tileGrid.parentId = background1Id
		this.tileGrid.rectFrame = Rect2(pictureManager.getNodeBounds(background1Id))

		this.tileGrid.addPictureId(PictureManager.createCanvasWithDefaults(pictureManager, "tile_00"))
		this.tileGrid.addPictureId(PictureManager.createCanvasWithDefaults(pictureManager, "tile_01"))
		this.tileGrid.addPictureId(PictureManager.createCanvasWithDefaults(pictureManager, "tile_02"))
		this.tileGrid.addPictureId(PictureManager.createCanvasWithDefaults(pictureManager, "tile_03"))
		this.tileGrid.addPictureId(PictureManager.createCanvasWithDefaults(pictureManager, "tile_04"))
		this.tileGrid.addPictureId(PictureManager.createCanvasWithDefaults(pictureManager, "tile_05"))
		this.tileGrid.addPictureId(PictureManager.createCanvasWithDefaults(pictureManager, "tile_06"))
		
		// Tiles are square and one-eighth of the screen width, so a 1080-pixel screen gives
		// 135-pixel tiles.
		val tileWidth = screenWidth / 8
		val tileHeight = tileWidth
		
		val tileGridMap = Array(this.trackRows) { 
			// Base terrain is only tile 0 or 1, chosen at random per cell.
			Array(this.trackColumns) { Random.nextInt(2) }
		}
		
		// Rows 3 to 7 are the five lanes, since runner i starts at row 3 + i. Column 2 holds a
		// fixed strip of tile 3, with tile 2 in the middle lane.
		tileGridMap[3][2] = 3
		tileGridMap[4][2] = 3
		tileGridMap[5][2] = 2
		tileGridMap[6][2] = 3
		tileGridMap[7][2] = 3

		// The matching strip sits at column 47, just before the finish check at column 48, with
		// tile 4 in the middle lane.
		tileGridMap[3][this.trackColumns - 3] = 3
		tileGridMap[4][this.trackColumns - 3] = 3
		tileGridMap[5][this.trackColumns - 3] = 4
		tileGridMap[6][this.trackColumns - 3] = 3
		tileGridMap[7][this.trackColumns - 3] = 3

		// Six segments start at columns 12, 18, …, 42 and run up to 4 extra columns, so they end
		// by column 46. Each fills one lane from row 3 to 6 with tile 5 or 6, which onUpdate gives
		// fixed speeds.
		for (i in 0..6 - 1)
		{
			val randomTarget = Random.nextInt(3, 7) // 선택 대상 행 3~6
			val startX = 12 + (i * 6)  
			val endX = startX + Random.nextInt(5)
			val randomValue = Random.nextInt(5, 7) // 값 5~6
			for (x in startX..endX)
			{
				tileGridMap[randomTarget][x] = randomValue
			}
		}
		

		this.tileGrid.drawGrid(pictureManager, tileWidth, tileHeight, tileGridMap)



		val background2Id = this.idsByName["back2"]!!
		// The runner layer uses the same tile size and grid dimensions as the terrain, so frame
		// offsets are in tile units and line up with tileGrid cells.
		TileAnimator.setup(this.runnerGrid, pictureManager, background2Id, tileWidth.toFloat(), trackRows.toFloat(), trackColumns.toFloat())

		this.runnerGrid.addSheet(1, 1, PictureManager.createCanvasWithDefaults(pictureManager, "runner_0"))
		this.runnerGrid.addSheet(1, 1, PictureManager.createCanvasWithDefaults(pictureManager, "runner_1"))
		this.runnerGrid.addSheet(1, 1, PictureManager.createCanvasWithDefaults(pictureManager, "runner_2"))
		this.runnerGrid.addSheet(1, 1, PictureManager.createCanvasWithDefaults(pictureManager, "runner_3"))
		this.runnerGrid.addSheet(1, 1, PictureManager.createCanvasWithDefaults(pictureManager, "runner_4"))

		// Frame i uses sheet i and starts at column 1, row 3 + i, the same position that resetRace
		// restores.
		this.runnerGrid.addFrame(pictureManager, this.drawers, 1f, 3f, 1f, 0) 		
		this.runnerGrid.addFrame(pictureManager, this.drawers, 1f, 4f, 1f, 1) 		
		this.runnerGrid.addFrame(pictureManager, this.drawers, 1f, 5f, 1f, 2) 		
		this.runnerGrid.addFrame(pictureManager, this.drawers, 1f, 6f, 1f, 3) 		
		this.runnerGrid.addFrame(pictureManager, this.drawers, 1f, 7f, 1f, 4)

		for (entityIndex in 0..< runnerCount)
		{
			// Each runner gets its own animation set, which squashes it to 0.9 scale and back over
			// two seconds.
			val bobAnimation = AnimationSet()
			bobAnimation.scale(1f, 0.9f, 1000)			
			bobAnimation.scale(0.9f, 1f, 1000)
			bobAnimation.setLoops(-1)

			val entityTile = this.runnerGrid.getFrame(entityIndex)?.tile!!
			pictureManager.addAnimation(entityTile.pictureId, bobAnimation, true)
		}



		//MARK: gameinfo
		val title = this.drawersByName["title_text"] as TextEffect
		TextEffect.setTextAndDraw(title, pictureManager, "MONSTER RACE", 0f, 0.65f, 0, 7, 0f, 84)

		val cost = this.drawersByName["cost_text"] as TextEffect
		TextEffect.setTextAndDraw(cost, pictureManager, FormatUtil.formatMoney(this.coinUnit) + StringTable.getString("won"), 0f, 0.6f, 0, 7, 0f, 84)

		this.resetButton.attachTo(
			pictureManager, this.rectsByName["reset_btn"]!!,					
			SaveManager.createButton("race_reset_btn", "Reset")
		)
		this.drawers.add(this.resetButton)

		this.rateCanvasId = pictureManager.registerCanvas(SaveManager.createButton("race_rate_btn", "x 1", 0.55f, -1), "")
		this.rateButton.createNode(pictureManager, this.rectsByName["rate_btn"]!!, this.rateCanvasId)
		this.drawers.add(this.rateButton)
		
		this.startCanvasId = pictureManager.registerCanvas(SaveManager.createButton("race_start_btn", "START", 0.55f, -1), "")
		this.nextCanvasId = pictureManager.registerCanvas(SaveManager.createButton("race_start_btn", "Next Race", 0.43f, -1), "")
		this.startButton.createNode(pictureManager, this.rectsByName["start_btn"]!!, this.startCanvasId)
		this.drawers.add(this.startButton)

		//MARK: item
		val listFrameId = this.idsByName["list_frame"]!!
		val rectFrame = this.rectsByName["item_back"]!!
		val rectImage = this.rectsByName["item_image"]!!
		val rectCount = this.rectsByName["item_count"]!!
		val rectInfo = this.rectsByName["item_info"]!!
		val rectBuy = this.rectsByName["item_buy"]!!

		this.itemList.rectFrame = rectFrame
		this.itemList.rectImage = rectImage
		this.itemList.rectCount = rectCount
		this.itemList.rectInfo = rectInfo
		this.itemList.rectBuy = rectBuy
		rectFrame.moveTo(0f, 0f)
		// rectFrame is moved to the origin before the list is built, so that each row is laid out
		// relative to the scroller rather than the screen.
		ScrollAnimator.setup(this.itemList.scroller, pictureManager, listFrameId, 0L, 0f, 28)
		this.itemList.build(pictureManager, "runner_0")
		this.itemList.build(pictureManager, "runner_1")
		this.itemList.build(pictureManager, "runner_2")
		this.itemList.build(pictureManager, "runner_3")
		this.itemList.build(pictureManager, "runner_4")
		this.drawers.add(this.itemList)
		// The buttons built on the layout's rects go by those names too (bet buttons: item_buy_0..4).
		this.drawersByName.putAll(mapOf("reset_btn" to this.resetButton, "rate_btn" to this.rateButton, "start_btn" to this.startButton))
		this.itemList.buyButtons.forEachIndexed { i, button -> this.drawersByName["item_buy_$i"] = button }

		//MARK: finish
		val effectBackgroundId = this.idsByName["effect_back"]!!
		val effectImageId = this.idsByName["effect_image"]!!
		this.effectDrawer.init(pictureManager, effectBackgroundId, effectImageId, this.drawersByName["effect_text"] as TextEffect, 0.35f) 

		// Sets the runner conditions, the info texts and the start positions, and hides the start
		// button until a bet is placed.
		this.resetRace()

		ProgressEffect.initFromRect(this.messageBox, pictureManager, screenWidth, screenHeight)
	}

	override fun onUpdate()
	{
		// After a winner is found, raceRunning stays true until the start button (now showing Next
		// Race) is pressed, so runners that have not finished keep moving.
		if (this.raceRunning == false) return

		var trackTile = 0

		for (runnerIndex in 0..< runnerCount)
		{
			val runner = runnerGrid.getFrame(runnerIndex)!!	

			// Column 48 counts as the finish. A runner there is no longer shifted, and only the
			// first one seen with winnerIndex at -1 is paid.
			if (runner.offsetX >= this.trackColumns - 2)
			{
				if(winnerIndex == -1)
				{
					this.winnerIndex = runnerIndex														

					val betCount = bets[winnerIndex]
					var betMessage = ""					
					// With no units on the winner, result is 0 and the lose message is shown; gold
					// is still credited with 0.
					var result = (betCount.toFloat() * payoutRates[winnerIndex] * (this.coinUnit)).toLong()
					if(result > 0) betMessage = StringTable.format("race_win_msg", FormatUtil.formatMoney(result))
					else betMessage = StringTable.getString("race_lose_msg")

					val winnerImage = when(winnerIndex){
						0 -> "runner_0"
						1 -> "runner_1"
						2 -> "runner_2"
						3 -> "runner_3"
						else -> "runner_4"
					}	
					
					val winnerCanvasId = PictureManager.createCanvasWithDefaults(pictureManager, winnerImage)
					this.effectDrawer.showMessage(this.pictureManager, winnerCanvasId, StringTable.format("race_finisg_msg", (winnerIndex + 1).toString()) + "\n" + betMessage)
										
					// The start button is swapped to the Next Race canvas and shown again, so the
					// next press goes through the raceRunning branch of onTouch and resets.
					this.pictureManager.setNodeCanvas(this.startButton.targetId, this.nextCanvasId)
					this.pictureManager.setNodeVisibility(this.startButton.targetId, true)
					
					GameState.gold += result
					this.statusBar.draw(this.pictureManager)
				}
			}
			else			
			{
				// Reads the tile one column ahead of the runner's truncated position; a runner at
				// (10.7, 5) uses tileGrid[5][11].
				trackTile = this.tileGrid.tileGrid[runner.offsetY.toInt()][runner.offsetX.toInt() + 1]

				// Normal speed in tiles per frame: at 16 ms with base 3.5 and condition 0.8, it is
				// 0.016 × 3.5 × 0.8 ≈ 0.045.
				val normal = 1f * (SaveManager.deltaTime / 1000f) * runnerBaseSpeed[runnerIndex] * runnerCondition[runnerIndex]
				// 타일 5는 1.5배 고정 속도, 6은 능력치와 무관한 기본 속도
				val speed = when(trackTile){
					5 -> (SaveManager.deltaTime / 1000f) * 1.5f
					6 -> 1f * (SaveManager.deltaTime / 1000f)
					else -> normal * 1.0f
				}
				
				TileAnimator.shiftFrame(this.runnerGrid, this.pictureManager, runnerIndex, speed)			
			}			
		}

		// The camera follows favoriteIndex, and both layers pan by the same offset so the runners
		// stay aligned with the terrain.
		val panRunner = this.runnerGrid.getFrame(favoriteIndex)!!
		val x = panRunner.offsetX
		val y = panRunner.offsetY

		this.runnerGrid.pan(this.pictureManager, x, y)
		this.tileGrid.pan(this.pictureManager, x, y)
	}
	
	override fun onTouch(pointerX: Float, pointerY: Float, eventKind: Int, targetId: Long)
	{
		// Only touch events of kind 21 are handled; all others are ignored.
		if(eventKind != 21) return	
		
		if (targetId == this.startButton.targetId)
		{
			this.helpDialog.hide(this.pictureManager)
			
			// A press during a race (only possible once the button shows Next Race) ends the race
			// and resets it. A press before a race picks the favourite and starts running.
			if (this.raceRunning) {
				this.raceRunning = false
				this.resetRace()
			} else {
				this.favoriteIndex = 0
				// A strictly-greater test keeps the lowest index on ties, so with no bets at all
				// the camera follows runner 0.
				for (i in 1 until 5){
					if(this.bets[this.favoriteIndex] < this.bets[i]){
						this.favoriteIndex = i
					}
				}

				this.raceRunning = true
				// The button is hidden for the whole race and reappears only when onUpdate finds a
				// winner.
				this.pictureManager.setNodeVisibility(this.startButton.targetId, false)
			}
			return
		}

		// Every other control, including help, close, rate and reset, is blocked while a race is
		// running.
		if (this.raceRunning == true)
		{
			this.messageBox.showText(this.pictureManager, "경기 중에는 동작하지 않습니다.")
			return
		}

		for (betIndex in 0..< 5)
		{
			val buyButton = this.itemList.buyButtons[betIndex]
			if (targetId == buyButton.targetId)
			{
				var buy = this.betMultiplier
				// Clamps to maxBet: with 95 units held and multiplier 10, only 5 units are bought.
				// At 100 units, buy becomes 0 and the limit message is shown.
				if(this.bets[betIndex] + buy > this.maxBet) 
				{
					buy = this.maxBet - this.bets[betIndex]
					if(buy <= 0) 
					{
						this.messageBox.showText(this.pictureManager, StringTable.getString("lottery_buy_limit").replace("%s", "${this.maxBet}"))
						return
					}
				}
				
				val cost = buy * this.coinUnit
				if (GameState.gold < cost)
				{
					this.messageBox.showText(this.pictureManager, StringTable.getString("not_enough_money"))
					return
				}

				// Gold is taken when the bet is placed; a winning race pays back units × rate ×
				// coinUnit.
				GameState.gold -= cost

				this.bets[betIndex] += buy
				this.itemList.updateCount(this.pictureManager, betIndex, this.bets[betIndex])

				this.statusBar.draw(this.pictureManager)				

				// Any successful bet enables the start button.
				this.pictureManager.setNodeVisibility(this.startButton.targetId, true)

				return
			}
		}

		if (targetId == this.statusBar.getCloseButtonId()) 
		{
			// Leaving the scene returns every unit still held in bets to gold at coinUnit each,
			// then saves the game state.
			this.changeScene(GameScene())

			var totalBet = 0
			for (bet in this.bets) { totalBet += bet }
			GameState.gold += totalBet * this.coinUnit
			GameState.saveContent()
		}
		else if (targetId == this.statusBar.getHelpButtonId()) 
			this.helpDialog.showOnce(this.pictureManager, -1)
		else if (targetId == this.helpDialog.getCloseButtonId()) 
			this.helpDialog.hide(this.pictureManager)
		
		else if (targetId == rateButton.targetId) 
		{
			// The multiplier cycles 1 → 10 → 100 → 1.
			betMultiplier = if (betMultiplier == 100) 1 else betMultiplier * 10
			
			val newRateBtn = SaveManager.createButton("race_rate_btn", "x $betMultiplier", 0.55f, -1)
			
			// 기존 텍스처를 새 버튼 이미지로 교체
			pictureManager.replaceCanvasContents(rateCanvasId, newRateBtn)
		}
		
		else if (targetId == resetButton.targetId)
		{
			// Gives back all units at coinUnit each, clears the counts on screen, and hides start
			// because no bets remain.
			var refund = 0
			for (i in bets.indices) {
				refund += bets[i]
				bets[i] = 0
				itemList.updateCount(pictureManager, i, 0) // 화면에 표시된 배팅액 초기화
			}
			
			if (refund > 0) {
				val refundAmount = refund * coinUnit
				GameState.gold += refundAmount // 코인 환불
				messageBox.showText(pictureManager, StringTable.format("refund_msg", FormatUtil.formatMoney(refundAmount)))
			}
			
			// START 버튼 다시 숨기기
			pictureManager.setNodeVisibility(startButton.targetId, false)
		}
	}

	/**
	 * Called on load and after each race. Bets are zeroed without a refund here, because stakes
	 * were already deducted when placed and winnings were paid in onUpdate.
	 */
	private fun resetRace()
	{
		this.winnerIndex = -1
		this.pictureManager.setNodeCanvas(this.startButton.targetId, this.startCanvasId)
		this.pictureManager.setNodeVisibility(this.startButton.targetId, false)

		for (entityIndex in this.runnerCondition.indices)
		{
			// 50 + nextInt(50) gives 50 to 99, so the condition lies between 0.50 and 0.99.
			this.runnerCondition[entityIndex] = (50 + Random.nextInt(50)) / 100f
			this.bets[entityIndex] = 0

			// The condition picks one of four status texts: below 0.60, below 0.75, below 0.85, or
			// 0.85 and above. For example, 0.80 selects race_state_2.
			val text = when {
				this.runnerCondition[entityIndex] < 0.6f -> StringTable.format("race_state_0", this.payoutRates[entityIndex].toString())
				this.runnerCondition[entityIndex] < 0.75 -> StringTable.format("race_state_1", this.payoutRates[entityIndex].toString())
				this.runnerCondition[entityIndex] < 0.85 -> StringTable.format("race_state_2", this.payoutRates[entityIndex].toString())
				else -> StringTable.format("race_state_3", this.payoutRates[entityIndex].toString())
			}		
			TextEffect.setTextAndDraw(this.itemList.aTextInfo[entityIndex], pictureManager, text, 0f, 0f, 0, 0, 0f, 124)
			this.itemList.updateCount(this.pictureManager, entityIndex, 0)

			// Puts runner i back at column 1, row 3 + i, matching the lanes seeded in the tile
			// map.
			this.runnerGrid.setFrameOffset(pictureManager, entityIndex, 1f, 3f + entityIndex, true)
		}

		// Both layers are centred on the start position of runner 0 until a race begins.
		this.runnerGrid.pan(this.pictureManager, 1f, 3f)
		this.tileGrid.pan(this.pictureManager, 1f, 3f)
	}
}
