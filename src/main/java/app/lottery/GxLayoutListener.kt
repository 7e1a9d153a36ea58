/*
 * Initializes the game runtime once, after the surface view's first layout pass has given it real
 * dimensions. The listener unregisters itself and builds the renderer at the measured size. It
 * then loads the localized string table and, when a save file exists, restores progress into
 * GameState. Next it fills the shared registries for achievement thresholds, lottery templates,
 * achievements and shop items, and applies the restored settings. Only after all of that is the
 * title scene set, the render thread started and the activity marked ready, so every later reader
 * finds these singletons already populated.
 */
package app.lottery

import android.app.Activity
import android.view.ViewTreeObserver
import format.FormatUtil
import app.game.Achievement
import app.game.AchievementIds
import app.game.GameConfig
import app.game.GameState
import app.game.LevelRegistry
import app.game.LotteryGame
import app.game.ShopCatalog
import app.game.ShopItem
import app.option.OptionHandler
import engine.GxRenderer
import app.util.SaveManager
import app.scene2.TitleScene
import app.util.ArrayUtils
import asset.loader.AssetReader
import asset.loader.StringTable
import com.calvitor.gxlibrarym.GxActivity
import com.calvitor.gxlibrarym.GxSurfaceView
import kotlin.jvm.internal.Ref
import loader.LoaderUtils

/** GxLayoutListener - 첫 레이아웃이 끝나면 게임 런타임을 초기화한다 */
class GxLayoutListener(
        val activity: GxActivity,
        val listenerHolder: Ref.ObjectRef<ViewTreeObserver.OnGlobalLayoutListener>
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Global layout callbacks fire on every layout pass, so the reference in listenerHolder is
     * removed before any other work; if that reference is not this instance, this method will run
     * again on the next pass.
     */
    override fun onGlobalLayout() {
        // The view's width and height are only meaningful once layout has finished, which is why
        // the renderer is built from this callback and gets the measured size.
        val gxSurfaceView: GxSurfaceView = activity.gxSurfaceView
        gxSurfaceView.viewTreeObserver.removeOnGlobalLayoutListener(listenerHolder.element)

        // The base path has to be set before the first AssetReader.loadString call below, so the
        // text file is read from this asset container.
        AssetReader.basePath = "lottery.gx"

        // GxRenderer 생성 및 실제 뷰 크기 전달
        gxSurfaceView.game =
                GxRenderer(
                        gxSurfaceView.getWidth(),
                        gxSurfaceView.getHeight(),
                        GxRenderCallback(),
                        OptionHandler(),
                        TextureLoader(gxSurfaceView.getContext()),
                        FormatUtil(),
                        DataSource(gxSurfaceView.getContext()),
                        ActivityBridge(gxSurfaceView.getContext() as Activity),
                        ActivityCallback(activity)
                )

        // === 앱 초기화 ===
        run {
            // Nothing in this block is guarded against exceptions, so a failure anywhere in it
            // stops initialization before the scene and render thread are set up.
            val gameContext = LoaderUtils.instance

            // Only the exact value "ko" selects the Korean text file; any other language value
            // falls back to the English one.
            val language = gameContext.getLanguage()
            val stringData =
                    AssetReader.loadString(
                            if (language == "ko") "text_kor"
                            else "text_eng"
                    )
            // 각 줄은 "키 값" 형식이며, 키는 첫 공백까지이다
            for (row in stringData.replace("\r", "").split("\n")) {
                // A row with no space is skipped entirely, so a bare key is never stored; a row
                // like "title " still stores key "title" with an empty value.
                if (row.isNotEmpty() && row.contains(" ")) {
                    // Only the first space separates key from value, so "greet Hello world" yields
                    // key "greet" and value "Hello world", with later spaces kept.
                    val keyIndex = row.indexOf(" ")
                    val key = row.substring(0, keyIndex)
                    var value = row.substring(keyIndex + 1)
                    // The text files hold a literal backslash followed by n, and this turns each
                    // such pair into a real line break.
                    value = value.replace("\\n", "\n")
                    // The first definition of a key wins: a later duplicate row is ignored, and so
                    // is any key already in StringTable before this loop ran.
                    if (!StringTable.strings.containsKey(key)) {
                        StringTable.strings.put(key, value)
                    }
                }
            }
            // The language is also stored on FormatUtil so that formatting follows the same choice
            // as the string table.
            FormatUtil.language = language
            // With no save file, every GameState field keeps whatever value it already had.
            if (SaveManager.instance.getFile().exists()) {
                // 저장 데이터: 각 줄은 "키 값1 값2 ..." 형식
                val saveData = HashMap<String, List<String>>()
                // Only CRLF pairs are normalized here; unlike the string table, which removes
                // every carriage return, a lone carriage return stays part of a value.
                val saveLines = SaveManager.instance.readText().replace("\r\n", "\n").split("\n")
                for (line in saveLines) {
                    // Splitting on a single space means two consecutive spaces produce an empty
                    // string as a value.
                    val parts = line.split(" ")
                    // Lines that are blank or carry only a key have fewer than two parts and are
                    // skipped.
                    if (parts.size < 2) continue
                    // If a key appears on more than one line, the later line replaces the earlier
                    // one.
                    saveData.put(parts[0], parts.subList(1, parts.size))
                }
                if (saveData.containsKey("user")) {
                    val s = saveData.get("user")
                    // The "user" entry is read by position: gold, day, stage, turns, bonus turns,
                    // score. "user 500 3 2 10 0 1200" sets gold to 500 and score to 1200. Fewer
                    // than six values or a non-numeric one throws and aborts initialization.
                    GameState.gold = s!![0].toLong()
                    GameState.day = s[1].toInt()
                    GameState.stage = s[2].toInt()
                    GameState.turns = s[3].toInt()
                    GameState.bonusTurns = s[4].toInt()
                    GameState.score = s[5].toInt()
                }
                if (saveData.containsKey("stand_alone")) {
                    val s = saveData.get("stand_alone")
                    // The "stand_alone" entry is read by position as a Long total followed by an
                    // Int count; like "user", it throws on too few or non-numeric values.
                    GameState.standAloneTotal = s!![0].toLong()
                    GameState.standAloneCount = s[1].toInt()
                }
                // Each call passes a save key and the GameState array filled under it; the
                // settings array loaded here is what the checks at the end of this block read.
                GameState.loadInts(saveData, "upgrade", GameState.upgradeLevels)
                GameState.loadInts(saveData, "achieve_level", GameState.achieveLevels)
                GameState.loadInts(saveData, "achieve_value", GameState.achieveValues)
                GameState.loadInts(saveData, "setting", GameState.settings)
                GameState.loadInts(saveData, "help_dialog", GameState.helpDialog)
                GameState.loadInts(saveData, "rpg_item", GameState.rpgItemLevels)
            }

            // The thresholds run in non-decreasing order from 1000 to 5000000000, and only typeNew
            // entries pass a nonzero middle argument. Values above 2147483647, such as 2500000000,
            // need the Long literal because they exceed Int range.
            AchievementIds.register(LevelRegistry.typeNew, 1, 1000L)
            AchievementIds.register(LevelRegistry.typeSmallPrize, 0, 1000L)
            AchievementIds.register(LevelRegistry.typeNew, 2, 2000L)
            AchievementIds.register(LevelRegistry.typeBigPrize, 0, 3000L)
            AchievementIds.register(LevelRegistry.typeOddsTop, 0, 4000L)
            AchievementIds.register(LevelRegistry.typeNew, 3, 5000L)
            AchievementIds.register(LevelRegistry.typeOddsMiddle, 0, 7000L)
            AchievementIds.register(LevelRegistry.typeOddsLow, 0, 8000L)
            AchievementIds.register(LevelRegistry.typeNew, 4, 10000L)
            AchievementIds.register(LevelRegistry.typeCashRate, 0, 15000L)
            AchievementIds.register(LevelRegistry.typeCashLevel, 0, 15000L)
            AchievementIds.register(LevelRegistry.typeNew, 5, 20000L)
            AchievementIds.register(LevelRegistry.typeBigPrize, 0, 30000L)
            AchievementIds.register(LevelRegistry.typeOddsTop, 0, 40000L)
            AchievementIds.register(LevelRegistry.typeNew, 6, 50000L)
            AchievementIds.register(LevelRegistry.typeSmallPrize, 0, 60000L)
            AchievementIds.register(LevelRegistry.typeOddsLow, 0, 70000L)
            AchievementIds.register(LevelRegistry.typeOddsMiddle, 0, 80000L)
            AchievementIds.register(LevelRegistry.typeNew, 7, 100000L)
            AchievementIds.register(LevelRegistry.typeCashRate, 0, 120000L)
            AchievementIds.register(LevelRegistry.typeOddsTop, 0, 150000L)
            AchievementIds.register(LevelRegistry.typeCashLevel, 0, 180000L)
            AchievementIds.register(LevelRegistry.typeNew, 7, 200000L)
            AchievementIds.register(LevelRegistry.typeBigPrize, 0, 250000L)
            AchievementIds.register(LevelRegistry.typeOddsLow, 0, 300000L)
            AchievementIds.register(LevelRegistry.typeOddsMiddle, 0, 350000L)
            AchievementIds.register(LevelRegistry.typeNew, 8, 500000L)
            AchievementIds.register(LevelRegistry.typeSmallPrize, 0, 600000L)
            AchievementIds.register(LevelRegistry.typeOddsTop, 0, 700000L)
            AchievementIds.register(LevelRegistry.typeCashLevel, 0, 800000L)
            AchievementIds.register(LevelRegistry.typeNew, 9, 1000000L)
            AchievementIds.register(LevelRegistry.typeCashRate, 0, 1200000L)
            AchievementIds.register(LevelRegistry.typeOddsLow, 0, 1500000L)
            AchievementIds.register(LevelRegistry.typeOddsMiddle, 0, 1700000L)
            AchievementIds.register(LevelRegistry.typeNew, 9, 2000000L)
            AchievementIds.register(LevelRegistry.typeBigPrize, 0, 2500000L)
            AchievementIds.register(LevelRegistry.typeOddsTop, 0, 3000000L)
            AchievementIds.register(LevelRegistry.typeSmallPrize, 0, 3500000L)
            AchievementIds.register(LevelRegistry.typeOddsLow, 0, 4000000L)
            AchievementIds.register(LevelRegistry.typeCashLevel, 0, 5000000L)
            AchievementIds.register(LevelRegistry.typeNew, 10, 5000000L)
            AchievementIds.register(LevelRegistry.typeCashRate, 0, 6000000L)
            AchievementIds.register(LevelRegistry.typeOddsLow, 0, 7000000L)
            AchievementIds.register(LevelRegistry.typeBigPrize, 0, 8000000L)
            AchievementIds.register(LevelRegistry.typeOddsTop, 0, 9000000L)
            AchievementIds.register(LevelRegistry.typeNew, 10, 10000000L)
            AchievementIds.register(LevelRegistry.typeBigPrize, 0, 12000000L)
            AchievementIds.register(LevelRegistry.typeOddsTop, 0, 15000000L)
            AchievementIds.register(LevelRegistry.typeSmallPrize, 0, 17000000L)
            AchievementIds.register(LevelRegistry.typeOddsLow, 0, 18000000L)
            AchievementIds.register(LevelRegistry.typeCashLevel, 0, 20000000L)
            AchievementIds.register(LevelRegistry.typeNew, 11, 20000000L)
            AchievementIds.register(LevelRegistry.typeCashRate, 0, 25000000L)
            AchievementIds.register(LevelRegistry.typeOddsLow, 0, 30000000L)
            AchievementIds.register(LevelRegistry.typeBigPrize, 0, 35000000L)
            AchievementIds.register(LevelRegistry.typeOddsTop, 0, 40000000L)
            AchievementIds.register(LevelRegistry.typeOddsMiddle, 0, 50000000L)
            AchievementIds.register(LevelRegistry.typeNew, 12, 50000000L)
            AchievementIds.register(LevelRegistry.typeCashRate, 0, 60000000L)
            AchievementIds.register(LevelRegistry.typeOddsLow, 0, 70000000L)
            AchievementIds.register(LevelRegistry.typeBigPrize, 0, 80000000L)
            AchievementIds.register(LevelRegistry.typeOddsTop, 0, 90000000L)
            AchievementIds.register(LevelRegistry.typeCashLevel, 0, 100000000L)
            AchievementIds.register(LevelRegistry.typeNew, 13, 100000000L)
            AchievementIds.register(LevelRegistry.typeSmallPrize, 0, 120000000L)
            AchievementIds.register(LevelRegistry.typeOddsLow, 0, 130000000L)
            AchievementIds.register(LevelRegistry.typeCashRate, 0, 150000000L)
            AchievementIds.register(LevelRegistry.typeOddsTop, 0, 170000000L)
            AchievementIds.register(LevelRegistry.typeCashLevel, 0, 180000000L)
            AchievementIds.register(LevelRegistry.typeNew, 14, 200000000L)
            AchievementIds.register(LevelRegistry.typeCashRate, 0, 300000000L)
            AchievementIds.register(LevelRegistry.typeOddsLow, 0, 350000000L)
            AchievementIds.register(LevelRegistry.typeBigPrize, 0, 400000000L)
            AchievementIds.register(LevelRegistry.typeOddsTop, 0, 450000000L)
            AchievementIds.register(LevelRegistry.typeOddsMiddle, 0, 500000000L)
            AchievementIds.register(LevelRegistry.typeNew, 15, 600000000L)
            AchievementIds.register(LevelRegistry.typeSmallPrize, 0, 650000000L)
            AchievementIds.register(LevelRegistry.typeOddsLow, 0, 700000000L)
            AchievementIds.register(LevelRegistry.typeCashRate, 0, 800000000L)
            AchievementIds.register(LevelRegistry.typeOddsTop, 0, 900000000L)
            AchievementIds.register(LevelRegistry.typeCashLevel, 0, 1000000000L)
            AchievementIds.register(LevelRegistry.typeNew, 16, 1000000000L)
            AchievementIds.register(LevelRegistry.typeBigPrize, 0, 1200000000L)
            AchievementIds.register(LevelRegistry.typeOddsLow, 0, 1300000000L)
            AchievementIds.register(LevelRegistry.typeSmallPrize, 0, 1500000000L)
            AchievementIds.register(LevelRegistry.typeOddsTop, 0, 1800000000L)
            AchievementIds.register(LevelRegistry.typeCashLevel, 0, 2000000000L)
            AchievementIds.register(LevelRegistry.typeNew, 17, 2000000000L)
            AchievementIds.register(LevelRegistry.typeCashRate, 0, 2500000000L)
            AchievementIds.register(LevelRegistry.typeOddsLow, 0, 3000000000L)
            AchievementIds.register(LevelRegistry.typeBigPrize, 0, 3500000000L)
            AchievementIds.register(LevelRegistry.typeOddsTop, 0, 4000000000L)
            AchievementIds.register(LevelRegistry.typeOddsMiddle, 0, 5000000000L)
            AchievementIds.register(LevelRegistry.typeNew, 18, 5000000000L)

            // The prize table is read once here, and every template below takes its own slice of
            // it.
            var prizes: Array<Long>
            val lotteryTemplates = GameConfig.lotteryTemplates
            prizes = GameConfig.prizeValues
            // There are 22 templates. The slice start advances by one each time, from 0 to 21, and
            // the end is always start plus 6. GameConfig.prizeValues must therefore be long enough
            // for slice(21, 27). The last argument cycles 0, 1, 2 in the order added.
            lotteryTemplates.add(
                    LotteryGame("bk00", "cover_00", ArrayUtils.slice(0, 6, prizes), 0)
            )
            lotteryTemplates.add(
                    LotteryGame("bk01", "cover_01", ArrayUtils.slice(1, 7, prizes), 1)
            )
            lotteryTemplates.add(
                    LotteryGame("bk02", "cover_02", ArrayUtils.slice(2, 8, prizes), 2)
            )
            lotteryTemplates.add(
                    LotteryGame("bk03", "cover_03", ArrayUtils.slice(3, 9, prizes), 0)
            )
            lotteryTemplates.add(
                    LotteryGame("bk04", "cover_04", ArrayUtils.slice(4, 10, prizes), 1)
            )
            lotteryTemplates.add(
                    LotteryGame("bk05", "cover_05", ArrayUtils.slice(5, 11, prizes), 2)
            )
            lotteryTemplates.add(
                    LotteryGame("bk06", "cover_06", ArrayUtils.slice(6, 12, prizes), 0)
            )
            // From here on the first and second arguments repeat earlier pairs, and bk07 and bk08
            // reuse cover_00, so these two strings alone do not tell templates apart; the prize
            // slice does.
            lotteryTemplates.add(
                    LotteryGame("bk07", "cover_00", ArrayUtils.slice(7, 13, prizes), 1)
            )
            lotteryTemplates.add(
                    LotteryGame("bk08", "cover_00", ArrayUtils.slice(8, 14, prizes), 2)
            )
            lotteryTemplates.add(
                    LotteryGame("bk02", "cover_02", ArrayUtils.slice(9, 15, prizes), 0)
            )
            lotteryTemplates.add(
                    LotteryGame("bk03", "cover_03", ArrayUtils.slice(10, 16, prizes), 1)
            )
            lotteryTemplates.add(
                    LotteryGame("bk04", "cover_04", ArrayUtils.slice(11, 17, prizes), 2)
            )
            lotteryTemplates.add(
                    LotteryGame("bk05", "cover_05", ArrayUtils.slice(12, 18, prizes), 0)
            )
            lotteryTemplates.add(
                    LotteryGame("bk06", "cover_06", ArrayUtils.slice(13, 19, prizes), 1)
            )
            lotteryTemplates.add(
                    LotteryGame("bk07", "cover_00", ArrayUtils.slice(14, 20, prizes), 2)
            )
            lotteryTemplates.add(
                    LotteryGame("bk08", "cover_00", ArrayUtils.slice(15, 21, prizes), 0)
            )
            lotteryTemplates.add(
                    LotteryGame("bk02", "cover_02", ArrayUtils.slice(16, 22, prizes), 1)
            )
            lotteryTemplates.add(
                    LotteryGame("bk03", "cover_03", ArrayUtils.slice(17, 23, prizes), 2)
            )
            lotteryTemplates.add(
                    LotteryGame("bk04", "cover_04", ArrayUtils.slice(18, 24, prizes), 0)
            )
            lotteryTemplates.add(
                    LotteryGame("bk05", "cover_05", ArrayUtils.slice(19, 25, prizes), 1)
            )
            lotteryTemplates.add(
                    LotteryGame("bk06", "cover_06", ArrayUtils.slice(20, 26, prizes), 2)
            )
            lotteryTemplates.add(
                    LotteryGame("bk07", "cover_00", ArrayUtils.slice(21, 27, prizes), 0)
            )

            // Eleven achievements are added with first arguments 0 through 10 in order, so each
            // one's list position equals its first argument.
            val achievements = LevelRegistry.achievements
            achievements.add(Achievement(0, 100))
            achievements.add(Achievement(1, 20))
            achievements.add(Achievement(2, 20))
            achievements.add(Achievement(3, 10))
            achievements.add(Achievement(4, 10))
            achievements.add(Achievement(5, 10))
            achievements.add(Achievement(6, 1))
            achievements.add(Achievement(7, 10))
            achievements.add(Achievement(8, 200))
            achievements.add(Achievement(9, 100))
            achievements.add(Achievement(10, 10))

            // Items 0 through 12 use the three-argument constructor, with prices rising from 10000
            // to 1000000000000. As with achievements, the first argument matches the list
            // position.
            val items = ShopCatalog.items
            items.add(ShopItem(0, "shop_item_01", 10000L))
            items.add(ShopItem(1, "shop_item_02", 80000L))
            items.add(ShopItem(2, "shop_item_03", 500000L))
            items.add(ShopItem(3, "shop_item_04", 2000000L))
            items.add(ShopItem(4, "shop_item_05", 10000000L))
            items.add(ShopItem(5, "shop_item_06", 30000000L))
            items.add(ShopItem(6, "shop_item_07", 80000000L))
            items.add(ShopItem(7, "shop_item_08", 300000000L))
            items.add(ShopItem(8, "shop_item_09", 1000000000L))
            items.add(ShopItem(9, "shop_item_10", 5000000000L))
            // Prices from here up exceed Int range, so the Long literals are required.
            items.add(ShopItem(10, "shop_item_11", 50000000000L))
            items.add(ShopItem(11, "shop_item_12", 200000000000L))
            items.add(ShopItem(12, "shop_item_13", 1000000000000L))
            // The last entry uses a different constructor, taking an Int, a Long and a string key
            // instead of a string key and price.
            items.add(ShopItem(13, 1, 0L, "shop_item_reset"))

            // These settings come from the save file when one was read; otherwise they are
            // whatever GameState.settings already held.
            val settings = GameState.settings
            // Only the value 1 in slot 0 triggers OptionHandler.applyOption; any other value
            // leaves it untouched.
            if (settings[0] == 1) {
                OptionHandler.applyOption()
            }
            // Only the value 1 in slot 1 turns keep-screen-on on; nothing here turns it off.
            if (settings[1] == 1) {
                LoaderUtils.instance.setKeepScreenOn(true)
            }
        }
        // The scene is set only after the string table, save data and registries are filled, so
        // the title scene can read them from its first use.
        gxSurfaceView.game.setScene(TitleScene())

        // === 렌더 스레드 시작 ===
        gxSurfaceView.renderThread = gxSurfaceView.RenderThread()
        // The render thread is created and started only after a scene exists, and the running flag
        // is set after start is called.
        gxSurfaceView.renderThread?.start()
        gxSurfaceView.running = true

        // This flag is assigned last, so it becomes true only if every step above finished without
        // throwing.
        activity.gameReady = true
    }
}
