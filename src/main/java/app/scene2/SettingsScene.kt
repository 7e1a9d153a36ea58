/*
 * Builds a settings screen with paired ON/OFF buttons for music and for keeping the screen on,
 * plus a privacy button and a license text block. onLoad applies two named layouts, creates the
 * four toggle buttons inside the frame1 node, registers four button images and paints the current
 * state. onTouch maps a tap's target id to a setter. Each setter writes one slot of
 * GameState.settings (slot 0 for music, slot 1 for the screen), makes the matching audio or
 * keep-screen-on call, saves, and repaints through refreshButtons, so the buttons mirror the
 * stored flags after every tap.
 */
package app.scene2

import app.game.GameState
import app.motion.ScaleTransition
import app.motion.TextEffect
import app.picture.PictureManager
import app.scene.SceneLayout
import app.upgrade.StatusDrawer
import app.util.SaveManager
import asset.loader.StringTable
import loader.LoaderUtils
import core.GxGlobals

class SettingsScene : SceneLayout() {

    /**
     * Shared top bar, drawn once in onLoad; its close button id sends the player back to GameScene
     * in onTouch.
     */
    private val statusBar = StatusDrawer()
    private val soundOnButton = ScaleTransition()
    private val soundOffButton = ScaleTransition()
    private val screenOnButton = ScaleTransition()
    private val screenOffButton = ScaleTransition()
    /**
     * Node id of the layout's frame1; the four toggle buttons are reparented under it so that they
     * sit inside that frame.
     */
    private var frameId = 0L
    /**
     * Assigned in onLoad. A touch reaching onTouch before onLoad would throw when btnPrivacy
     * is read.
     */
    private lateinit var btnPrivacy: ScaleTransition
    private lateinit var txtLicenseInfo: TextEffect
    /**
     * These stay 0 until onLoad registers the four button images.
     */
    private var onImageId = 0L
    private var onDisabledImageId = 0L
    private var offImageId = 0L
    private var offDisabledImageId = 0L
    /**
     * Fixed attribution text drawn into txtLicenseInfo at the end of onLoad; unlike the other
     * labels it is not read from StringTable, so it is not localized.
     */
    private val licenseInfo = "License Information\n" +
            "\n" +
            "Fluffing a Duck Kevin MacLeod (incompetech.com)\n" +
            "Licensed under Creative Commons: By Attribution 3.0 License\n" +
            "http://creativecommons.org/licenses/by/3.0/\n" +
            "Music promoted by https://www.chosic.com/free-music/all/\n" +
            "\n" +
            "Icons : Freepik - Flaticon\n" +
            "https://www.flaticon.com"

    override fun onLoad(m: PictureManager, viewW: Int, viewH: Int) {
        // Both layouts must be applied before the drawersByName, idsByName and rectsByName lookups
        // below; a missing key fails at its !! or cast.
        applyLayout(viewW, viewH, "settingscene")
        applyLayout(viewW, viewH, "top_status")

        statusBar.setup(
            m,
            drawersByName["status_coin_text"] as TextEffect,
            drawersByName["x"] as ScaleTransition,
            drawersByName["btn_help"] as ScaleTransition,
            false
        )
        statusBar.draw(m)

        frameId = idsByName["frame1"]!!
        TextEffect.setTextAndDraw(
            drawersByName["txtSound"] as TextEffect, m,
            StringTable.getString("setting_music"), 0f, 0f, 0, 0, 0f, 124
        )
        // Each toggle node is built from its layout rect, added to drawers, and then moved under
        // frameId by reparentNode.
        soundOnButton.createNode(m, rectsByName["btnSoundOn"]!!, -1L)
        soundOffButton.createNode(m, rectsByName["btnSoundOff"]!!, -1L)
        drawers.add(soundOnButton)
        drawers.add(soundOffButton)
        m.reparentNode(soundOnButton.targetId, frameId)
        m.reparentNode(soundOffButton.targetId, frameId)

        TextEffect.setTextAndDraw(
            drawersByName["txtScreen"] as TextEffect, m,
            StringTable.getString("setting_stay_screen_on"), 0f, 0f, 0, 0, 0f, 124
        )
        screenOnButton.createNode(m, rectsByName["btnScreenOn"]!!, -1L)
        screenOffButton.createNode(m, rectsByName["btnScreenOff"]!!, -1L)
        drawers.add(screenOnButton)
        drawers.add(screenOffButton)
        m.reparentNode(screenOnButton.targetId, frameId)
        m.reparentNode(screenOffButton.targetId, frameId)

        btnPrivacy = drawersByName["btnPrivacy"] as ScaleTransition
        txtLicenseInfo = drawersByName["txtLicense"] as TextEffect

        // ON and OFF images are each registered in an enabled and a disabled style; a toggle only
        // swaps which registered id a node shows, so no image is rebuilt.
        onImageId = m.registerCanvas(
            SaveManager.createButton("setting_btn", "ON", 0.5f, -1), ""
        )
        onDisabledImageId = m.registerCanvas(
            SaveManager.createButton("setting_btn_disabled", "ON", 0.5f, -16777216), ""
        )
        offImageId = m.registerCanvas(
            SaveManager.createButton("setting_btn", "OFF", 0.5f, -1), ""
        )
        offDisabledImageId = m.registerCanvas(
            SaveManager.createButton("setting_btn_disabled", "OFF", 0.5f, -16777216), ""
        )

        // Must run after the four registrations above, or the nodes would be given image ids that
        // are still 0.
        refreshButtons(m)

        TextEffect.setTextAndDraw(txtLicenseInfo, m, licenseInfo, 0f, 0.026f, -16777216, 0, 0f, 96)
    }

    /**
     * A slot equal to 1 shows ON enabled and OFF disabled; any other value, including 0, shows the
     * reverse. For example, settings [1, 0] lights the music ON button and the screen OFF button.
     */
    private fun refreshButtons(m: PictureManager) {
        val settings = GameState.settings
        if (settings[0] == 1) {
            // on enabled
            m.setNodeCanvas(soundOnButton.targetId, onImageId)
            // off disabled
            m.setNodeCanvas(soundOffButton.targetId, offDisabledImageId)
        } else {
            m.setNodeCanvas(soundOnButton.targetId, onDisabledImageId)
            m.setNodeCanvas(soundOffButton.targetId, offImageId)
        }

        if (settings[1] == 1) {
            // on enabled
            m.setNodeCanvas(screenOnButton.targetId, onImageId)
            // off disabled
            m.setNodeCanvas(screenOffButton.targetId, offDisabledImageId)
        } else {
            m.setNodeCanvas(screenOnButton.targetId, onDisabledImageId)
            m.setNodeCanvas(screenOffButton.targetId, offImageId)
        }
    }

    /**
     * Tapping the button that is already active repeats the same work: the flag is rewritten, the
     * audio call runs again, and the state is saved again.
     */
    private fun setSoundOn(on: Boolean) {
        if (on) {
            GameState.settings[0] = 1
            GxGlobals.audio.play("bgm00.mp3", true)
        } else {
            GameState.settings[0] = 0
            GxGlobals.audio.pause("")
        }
        GameState.saveContent()
        refreshButtons(pictureManager)
    }

    /**
     * Same write, save and repaint sequence as setSoundOn, but for slot 1, passing the flag to
     * setKeepScreenOn.
     */
    private fun setScreenOn(on: Boolean) {
        if (on) {
            GameState.settings[1] = 1
            LoaderUtils.instance.setKeepScreenOn(true)
        } else {
            GameState.settings[1] = 0
            LoaderUtils.instance.setKeepScreenOn(false)
        }
        GameState.saveContent()
        refreshButtons(pictureManager)
    }

    override fun onTouch(x: Float, y: Float, action: Int, targetId: Long) {
        // Only action 21 is handled. Every other touch is ignored.
        when (action) {
            21 -> {
                // Tests run in order and stop at the first match; a target that matches none of
                // them does nothing.
                if (targetId == statusBar.getCloseButtonId()) {
                    changeScene(GameScene())
                } else if (targetId == soundOnButton.targetId) {
                    setSoundOn(true)
                } else if (targetId == soundOffButton.targetId) {
                    setSoundOn(false)
                } else if (targetId == screenOnButton.targetId) {
                    setScreenOn(true)
                } else if (targetId == screenOffButton.targetId) {
                    setScreenOn(false)
                } else if (targetId == btnPrivacy.targetId) {
                    LoaderUtils.instance.showPrivacyPolicy()
                }
            }
        }
    }
}
