/*
 * Builds the title screen from the "titleScene" layout, then credits rewards before the player
 * starts. In onLoad, a returning stand-alone user gets a badge, a description and a shower of
 * falling, spinning coins. Players away for at least five minutes are paid gold for the time, and
 * the result is saved through GameState. It also starts looping pulse and blink animations.
 * onTouch then waits for a touch on the back sprite, switches once to GameScene and plays the
 * transition effect.
 */
package app.scene2

import anim.AnimationSet
import app.effect.CoinShower
import app.effect.ParticleEffect
import app.game.AchievementIds
import app.game.GameConfig
import app.game.GameState
import app.geometry.Rect2
import app.picture.PictureManager
import app.scene.SceneLayout
import app.upgrade.RewardEffect
import app.util.AdHolder
import format.FormatUtil
import app.util.SaveManager
import asset.loader.StringTable
import app.motion.TextEffect
import kotlin.random.Random
import loader.LoaderUtils

class TitleScene : SceneLayout() {
    /**
     * Node id of the back sprite, which is made touchable so that a touch on it starts the game.
     */
    private var backSpriteId: Long = 0
    private lateinit var txtTouchToStart: TextEffect
    private val frontSpriteIds = Array(7) { 0L }
    private var oldUserBadgeId: Long = 0
    private lateinit var txtOlduser: TextEffect
    private val awardPanel = RewardEffect()
    private val coinShower = CoinShower()
    private val transition = ParticleEffect()
    private val adUnitId = "ca-app-pub-0000000000000000/0000000000"
    /**
     * Set by the first accepted touch so that later touches cannot start a second scene change.
     */
    private var started = false

    override fun onLoad(mgr: PictureManager, viewW: Int, viewH: Int) {
        AdHolder.getAdHandler()?.showAd(adUnitId)
        applyLayout(viewW, viewH, "titleScene")

        // Each lookup uses !!, so a layout without one of these names throws here.
        backSpriteId = idsByName["back"]!!
        frontSpriteIds[0] = idsByName["front_00"]!!
        frontSpriteIds[1] = idsByName["front_01"]!!
        frontSpriteIds[2] = idsByName["front_03"]!!
        frontSpriteIds[3] = idsByName["front_04"]!!
        frontSpriteIds[4] = idsByName["front_05"]!!
        frontSpriteIds[5] = idsByName["front_06"]!!
        frontSpriteIds[6] = idsByName["front_07"]!!

        txtTouchToStart = drawersByName["text"] as TextEffect
        TextEffect.setTextAndDraw(txtTouchToStart, mgr, StringTable.getString("touch_to_start"), 0f, 0.7f, 0xFF000000.toInt(), 7, 0f, 0)

        oldUserBadgeId = idsByName["olduser_badge"]!!
        txtOlduser = drawersByName["olduser_text"] as TextEffect
        awardPanel.init(mgr, idsByName["award_back"]!!, idsByName["award_icon"]!!, drawersByName["award_text"] as TextEffect, 0.4f)

        val coinArea = coinShower.area
        // The coin shower covers the whole view, and each coin position below is derived from this
        // rectangle.
        coinArea.left = 0f; coinArea.top = 0f; coinArea.right = viewW.toFloat(); coinArea.bottom = viewH.toFloat()

        transition.start(mgr, viewW, viewH)

        PictureManager.makeTouchable(mgr, backSpriteId)

        // The loader is asked only while the stored count is zero, and a positive answer is saved
        // so later loads skip the query.
        if (GameState.standAloneCount == 0) {
            val count = LoaderUtils.instance.getStandAloneCount()
            if (count > 0) {
                GameState.standAloneCount = count
                GameState.saveContent()
            }
        }

        val standAloneCount = GameState.standAloneCount
        if (standAloneCount > 0) {
            TextEffect.setTextAndDraw(txtOlduser, mgr, StringTable.getString("old_user_reward_description"), 0f, 0.16f, 0xFF000000.toInt(), 6, 0f, 0)

            // Cleared first so that coin ids from an earlier load are not kept alongside the new
            // ones.
            coinShower.coinIds.clear()

            // One small canvas per coin colour, at most 30
            var coinCount = 30
            // One 10x10 canvas is made per colour, and the cap keeps the colour index below both
            // 30 and the size of COLORS.
            if (coinCount > coinShower.COLORS.size) coinCount = coinShower.COLORS.size
            val coinCanvasIds = ArrayList<Long>()
            for (i in 0 until coinCount) {
                val canvas = SaveManager.createCanvas(10, 10)
                canvas.setBackgroundColor(coinShower.COLORS[i])
                val coinCanvasId = mgr.registerCanvas(canvas, "")
                coinCanvasIds.add(coinCanvasId)
            }

            for (i in 0 until 30) {
                val amplitude = Random.nextInt(50)
                // Picks 7 to 17 zig-zag steps, from the bounds 7 (13*0.6) inclusive and 18
                // (13*1.4) exclusive.
                val steps = Random.nextInt((13 * 0.6).toInt(), (13 * 1.4).toInt())
                val duration = Random.nextInt((5000 * 0.7).toInt(), (5000 * 1.3).toInt())
                // The start can lie up to half the amplitude left of the area, so the rightward
                // swing still passes over its left edge.
                val startX = Random.nextInt(coinShower.area.left.toInt() - amplitude / 2, coinShower.area.right.toInt()).toFloat()
                val startY = coinShower.area.top - 30f
                val coinRect = Rect2(startX, startY, startX + 30f, coinShower.area.top)
                val coinId = PictureManager.addNodeWithDefaults(mgr, coinCanvasIds[i % coinShower.COLORS.size], coinRect, 12)
                coinShower.coinIds.add(coinId)

                val flow = AnimationSet()
                // A zero-length translate places the coin 60 units above the top before its random
                // delay of up to 5000 ms.
                flow.translate(startX, coinShower.area.top - 30f * 2f, startX, coinShower.area.top - 30f * 2f, 0)
                flow.delay(Random.nextInt(5000), -1)
                // Each step adds two moves, one right and one back left, and each move falls
                // (bottom-top)/steps. The coin therefore falls twice the area height in twice the
                // duration: with height 800 and 10 steps, 20 moves of 80 make 1600.
                for (s in 0 until steps) {
                    flow.moveBy(
                        amplitude.toFloat(), (coinShower.area.bottom - coinShower.area.top) / steps.toFloat(),
                        (duration / steps.toFloat()).toInt()
                    )
                    flow.moveBy(
                        -amplitude.toFloat(), (coinShower.area.bottom - coinShower.area.top) / steps.toFloat(),
                        (duration / steps.toFloat()).toInt()
                    )
                }
                flow.setLoops(-1)
                mgr.addAnimation(coinId, flow, false)

                // The spin is added as a separate looping animation, so rotation runs
                // independently of the fall.
                val spin = AnimationSet()
                spin.rotate(0f, 360f, 1000)
                spin.setLoops(-1)
                mgr.addAnimation(coinId, spin, false)
            }
        } else {
            mgr.setNodeVisibility(oldUserBadgeId, false)
        }

        if (GameState.standAloneTotal != 0L) {
            val nowMs = System.currentTimeMillis()
            val lastOut = GameState.standAloneTotal
            // The time away in whole minutes, since standAloneTotal holds the time in milliseconds
            // of the last payout or first visit.
            val deltaTime = (nowMs - lastOut) / 1000 / 60
            // Reward for the minutes spent away, capped by the rate upgrade
            if (deltaTime >= 5L) {
                val upgrades = GameState.upgradeLevels
                // The cap is 500 minutes plus 10 per rate-upgrade level, so level 3 allows 530
                // minutes.
                val maxDeltaTime = upgrades[AchievementIds.getRateUpgradeId() - 2] * 10 + 500L
                val cappedDelta = if (deltaTime > maxDeltaTime) maxDeltaTime else deltaTime
                val levelId = upgrades[AchievementIds.getLevelUpgradeId() - 2]
                val prizeValues = GameConfig.prizeValues
                // The level is clamped to the last entry of prizeValues.
                val level = if (levelId >= prizeValues.size) prizeValues.size - 1 else levelId
                // The pay is a quarter of the prize times the capped minutes. A prize of 400 and
                // 12 minutes gives 100*12=1200.
                val awardValue = prizeValues[level] / 4 * cappedDelta
                awardPanel.showMessage(mgr, -1L, StringTable.getString("gather_wait_reward") + "\n" + FormatUtil.formatMoney(awardValue) + StringTable.getString("won"))
                GameState.gold = GameState.gold + awardValue
                GameState.standAloneTotal = System.currentTimeMillis()
                GameState.saveContent()
            }
        } else {
            // On a first visit no reward is paid, and only the starting timestamp is stored.
            GameState.standAloneTotal = System.currentTimeMillis()
            GameState.saveContent()
        }

        for (id in frontSpriteIds) {
            val pulse = AnimationSet()
            // Random delays and durations of 600 to 1099 ms keep the seven front sprites from
            // pulsing in step.
            pulse.delay(Random.nextInt(1000), 0)
            pulse.scale(1f, 1.2f, Random.nextInt(500) + 600)
            pulse.scale(1.2f, 1f, Random.nextInt(500) + 600)
            pulse.setLoops(-1)
            mgr.addAnimation(id, pulse, true)
        }

        val pulse = AnimationSet()
        // The prompt blinks, shown for 800 ms and then hidden for 800 ms, forever.
        pulse.delay(800, -1)
        pulse.setVisible(true)
        pulse.delay(800, -1)
        pulse.setVisible(false)
        pulse.setLoops(-1)
        mgr.addAnimation(txtTouchToStart.id, pulse, true)
    }

    override fun onTouch(x: Float, y: Float, type: Int, nodeId: Long) {
        when (type) {
            21 -> {
                if (started) return
                // Only a touch on the back sprite starts the game.
                if (nodeId != backSpriteId) return
                started = true
                changeScene(GameScene(), 2, NoOpAction.INSTANCE as () -> Unit)
                transition.playWithCallback(pictureManager, ActivityCallbackAction(this))
            }
            else -> {}
        }
    }
}
