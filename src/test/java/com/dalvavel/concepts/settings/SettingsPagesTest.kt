/*
 * Opens the settings overlay of a new drawing on one page, operates a single control the way a
 * user would, and reads the resulting state back from the canvas's settings element rather than
 * from the view. open assigns launch and canvas, so settingsElement works only after it. Lookups
 * are wrapped in lambdas where the test waits for the view to appear, since each call must search
 * the overlay again until the control exists and is shown.
 */
package com.dalvavel.concepts.settings

import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.dalvavel.concepts.CanvasFragment
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.ArtboardPreset
import com.dalvavel.concepts.core.EraserActionKind
import com.dalvavel.concepts.core.FingerActionKind
import com.dalvavel.concepts.dialog.SettingsMenuPage
import com.dalvavel.concepts.dialog.SettingsOverlayView
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.scrollOnScreen
import com.dalvavel.concepts.gallery.tapCentre
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowPopupMenu

/**
 * The settings overlay's pages, opened from the canvas header.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {

    private lateinit var launch: CanvasLaunch
    private lateinit var canvas: CanvasFragment
    /**
     * A getter, so it reads the settings element of whatever canvas open last created.
     */
    private val settingsElement get() = canvas.canvasElements.settingsElement()

    /** A new drawing's settings overlay, opened from the header, on this page. */
    private fun open(page: SettingsMenuPage): SettingsOverlayView {
        launch = CanvasLaunch()
        canvas = launch.newDrawing()
        // First-time setup is closed before the settings open, so nothing else covers the overlay.
        launch.closeFirstTimeSetup(canvas)
        return launch.openSettings(canvas, page)
    }

    @Test
    fun theInteractionPagesZoomSwitchReachesTheEngine() {
        val settings = open(SettingsMenuPage.Interaction)
        val zoom = { settings.findViewById<SwitchCompat>(R.id.enableCanvasZoom) }
        // Waits until the switch is shown and checked, so the single tap turns zoom off.
        launch.await { zoom()?.isShown == true && zoom()!!.isChecked }
        zoom()!!.run { scrollOnScreen(); tapCentre() }
        launch.idle()
        assertFalse(settingsElement.touchInputElement().state().twoFingers.canvasZoom)
    }

    @Test
    fun theInteractionPagesFingerActionReachesTheEngine() {
        val settings = open(SettingsMenuPage.Interaction)
        // Finds the option by its tag, FingerActionKind.Pan, so the lookup does not depend on the
        // label's text.
        val pan = { settings.find { it.tag == FingerActionKind.Pan } }
        launch.await { pan()?.isShown == true }
        launch.idle() // laid out
        pan()!!.run { scrollOnScreen(); tapCentre() }
        launch.idle()
        assertEquals(FingerActionKind.Pan, settingsElement.touchInputElement().state().fingerAction.kind)
    }

    @Test
    fun theStylusPressureSwitchAndEraserActionReachTheEngine() {
        val settings = open(SettingsMenuPage.Interaction)
        val pressure = { settings.findViewById<SwitchCompat>(R.id.enableStylusPressure) }
        launch.await { pressure()?.isShown == true && pressure()!!.isChecked }
        pressure()!!.run { scrollOnScreen(); tapCentre() }
        // Both controls are tapped before a single idle, and the state is read once, after both.
        settings.find { it.tag == EraserActionKind.SoftEraser }!!.run { scrollOnScreen(); tapCentre() }
        launch.idle()
        val stylus = settingsElement.stylusElement().state()
        assertFalse(stylus.preferences.pressure)
        assertEquals(EraserActionKind.SoftEraser, stylus.eraserAction.kind)
    }

    @Test
    fun anArtboardPresetChosenFromTheWorkspaceMenuReachesTheEngine() {
        val settings = open(SettingsMenuPage.Workspace)
        val presets = settings.findViewById<View>(R.id.artboardPresetsButton)!!
        presets.scrollOnScreen()
        presets.tapCentre()
        launch.idle()
        // The popup that the presets button just opened; the double bang fails the test if none
        // was shown.
        val menu = ShadowPopupMenu.getLatestPopupMenu()!!
        // Selects the menu item whose id is the A4 preset's value; performIdentifierAction
        // returning true means an item with that id was found and run.
        assertTrue(menu.menu.performIdentifierAction(ArtboardPreset.A4.value, 0))
        assertEquals(ArtboardPreset.A4, settingsElement.artboardElement().state().activePreset)
        // The A4 shortcut beside the menu shows the choice
        assertTrue(settings.findViewById<View>(R.id.shortcutButtonA4)!!.isSelected)
    }

    @Test
    fun theTestPageRunsTheDebugSetsAndListsTheirResults() {
        // The Test tab is offered when the app's files hold a "Tests" folder
        File(RuntimeEnvironment.getApplication().filesDir, "Tests").apply { mkdirs() }.resolve("lines").writeText("1")
        val settings = open(SettingsMenuPage.Test)
        val log = settings.findViewById<TextView>(R.id.testLog)!!
        launch.idle() // laid out
        settings.findViewById<View>(R.id.runTests)!!.tapCentre()
        // Waits on the log's text, since the results are written after the tap rather than during
        // it.
        launch.await { "Passed: 1 / 1" in log.text }
        assertTrue("✔ lines" in log.text)
    }
}
