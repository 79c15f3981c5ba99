/*
 * Drives a canvas opened through CanvasLaunch.newDrawing with key events, shortcut calls and taps
 * on settings views, then reads the engine state each input should have changed. Every test calls
 * openCanvas first, which replaces both launch and canvas, so elements and the key helpers work
 * only after it. Key events go through the main activity's dispatchKeyEvent, and each is followed
 * by an idle so the canvas has handled it before the next key or assertion. The settings tests tap
 * real views in the overlay and check the result through the canvas controller rather than the
 * views.
 */
package com.dalvavel.concepts.settings

import android.hardware.input.InputManager
import android.view.InputDevice
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.dalvavel.concepts.CanvasFragment
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.StylusButtonAction
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.dialog.SettingsMenuPage
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.scrollOnScreen
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.view.DiscreteButtonOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowInputDevice
import org.robolectric.shadows.ShadowInputManager
import org.robolectric.util.ReflectionHelpers

/**
 * The canvas's keyboard, the stylus's air actions and a pen's buttons, each from the
 * gallery's new drawing on.
 */
@RunWith(RobolectricTestRunner::class)
class CanvasSettingsTest {

    /**
     * Assigned only in openCanvas; reading it earlier throws because it is lateinit.
     */
    private lateinit var launch: CanvasLaunch
    private lateinit var canvas: CanvasFragment
    /**
     * A getter rather than a stored value, so it always reads the canvas that the latest
     * openCanvas created.
     */
    private val elements get() = canvas.canvasElements

    private fun openCanvas() {
        launch = CanvasLaunch()
        canvas = launch.newDrawing()
    }

    /**
     * Sends one press or release to the activity, then idles the launch with 50 so the canvas
     * reacts before the next key arrives.
     */
    private fun key(keyCode: Int, down: Boolean) {
        launch.main.dispatchKeyEvent(KeyEvent(if (down) KeyEvent.ACTION_DOWN else KeyEvent.ACTION_UP, keyCode))
        launch.idle(50)
    }

    /**
     * Presses every key in the order given, then releases them in reverse: for Ctrl, Z this sends
     * Ctrl down, Z down, Z up, Ctrl up, so the modifier is still held when Z goes down and up.
     */
    private fun chord(vararg keyCodes: Int) {
        keyCodes.forEach { key(it, true) }
        keyCodes.reversed().forEach { key(it, false) }
    }

    @Test
    fun keysReachTheCanvas() {
        openCanvas()
        // A lambda, so each call reads the undo state afresh instead of keeping the value from
        // before the stroke.
        val undo = { canvas.canvasController.undoController.state.canUndo }
        launch.stroke(canvas, 100f to 100f, 120f to 130f)
        assertTrue(undo())
        chord(KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_Z)
        assertFalse(undo())
    }

    @Test
    fun theStylusAirActionTogglesTheEraserAndBack() {
        openCanvas()
        val toolBar = elements.toolBarElement()
        // Kept so the end can show that the second air action returns to this exact slot, not
        // merely to some tool other than the eraser.
        val before = toolBar.state().activeSlotIndex
        // The hard eraser air action (Ctrl left + Shift right + down), then the same again to return
        val meta = KeyEvent.META_CTRL_LEFT_ON or KeyEvent.META_CTRL_ON or KeyEvent.META_SHIFT_RIGHT_ON or KeyEvent.META_SHIFT_ON
        // Down time 0, event time 0 and repeat 0, with the meta state above, so the shortcut
        // handler sees Ctrl and Shift held together with DPAD down.
        val eraser = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, 0, meta)
        assertTrue(launch.main.onKeyShortcut(eraser.keyCode, eraser))
        launch.idle()
        assertEquals(ToolType.Eraser, toolBar.state().activeTool?.type)
        // The second call's return value is not checked; only the slot it leaves active is.
        launch.main.onKeyShortcut(eraser.keyCode, eraser)
        launch.idle()
        assertEquals(before, toolBar.state().activeSlotIndex)
    }

    @Test
    fun aLenovoPensSwipeUpRunsTheActionChosenForItOnTheInteractionPage() {
        // A Lenovo tablet with its Tab Pen Pro connected
        ShadowBuild.setManufacturer("LENOVO")
        // The device's sources are replaced by reflection with the stylus source alone, and it is
        // registered with the shadow InputManager before the canvas is opened.
        val pen = ShadowInputDevice.makeInputDeviceNamed("Lenovo Tab Pen Pro")
        ReflectionHelpers.setField(pen, "mSources", InputDevice.SOURCE_STYLUS)
        val app = RuntimeEnvironment.getApplication()
        Shadow.extract<ShadowInputManager>(app.getSystemService(InputManager::class.java)).addInputDevice(pen)
        openCanvas()
        launch.closeFirstTimeSetup(canvas)
        launch.stroke(canvas, 100f to 100f, 120f to 130f)

        // The stylus section lists the pen's buttons; Undo for its swipe up
        val settings = launch.openSettings(canvas, SettingsMenuPage.Interaction)
        val swipeUp = canvas.getString(R.string.stylus_button_swipe_up)
        // A lambda, so every call searches the current view tree again: it finds the
        // DiscreteButtonOption holding a TextView whose text is the swipe-up label, or null while
        // no such row exists.
        val row = { settings.find { it is DiscreteButtonOption && it.find { t -> t is TextView && t.text == swipeUp } != null } }
        launch.await { row()?.isShown == true }
        launch.idle() // laid out
        // The option tagged StylusButtonAction.Undo is scrolled into view and tapped; the double
        // bang fails the test if the row or the option is missing.
        row()!!.find { it.tag == StylusButtonAction.Undo }!!.run { scrollOnScreen(); tapCentre() }
        launch.idle()

        key(613, true) // the pen's swipe up
        key(613, false)
        // With Undo bound to the swipe up, the single stroke is undone, so nothing is left to
        // undo.
        assertFalse(canvas.canvasController.undoController.state.canUndo)
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun theHeaderSettingsButtonOpensTheSettingsWhoseSwitchReachesTheRenderer() {
        openCanvas()
        canvas.headerBar.findViewById<View>(R.id.settingsButton)!!.tapCentre()
        // Returns the overlay once it has slid in, so the switch lookup below searches a view that
        // is already shown.
        val settings = launch.awaitSlidIn { canvas.settingsOverlay }
        // The workspace page's experimental low latency switch
        val lowLatency = settings.findViewById<SwitchCompat>(R.id.enableLowLatency)!!
        lowLatency.scrollOnScreen()
        lowLatency.tapCentre()
        launch.idle()
        // Checked on the renderer controller's settings, which shows that the switch's change
        // reached the renderer and not just the view.
        assertTrue(canvas.canvasController.rendererController.getSettings().isLowLatencyModeEnabled)
    }
}
