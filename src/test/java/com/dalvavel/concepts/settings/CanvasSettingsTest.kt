package com.dalvavel.concepts.settings

import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.dalvavel.concepts.CanvasFragment
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.ToolType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The canvas's keyboard and the stylus's air actions (issue 13 jobs 9, 10), each from the
 * gallery's new drawing on.
 */
@RunWith(RobolectricTestRunner::class)
class CanvasSettingsTest {

    private lateinit var launch: CanvasLaunch
    private lateinit var canvas: CanvasFragment
    private val elements get() = canvas.canvasElements

    private fun openCanvas() {
        launch = CanvasLaunch()
        canvas = launch.newDrawing()
    }

    private fun key(keyCode: Int, down: Boolean) {
        launch.main.dispatchKeyEvent(KeyEvent(if (down) KeyEvent.ACTION_DOWN else KeyEvent.ACTION_UP, keyCode))
        launch.idle(50)
    }

    private fun chord(vararg keyCodes: Int) {
        keyCodes.forEach { key(it, true) }
        keyCodes.reversed().forEach { key(it, false) }
    }

    @Test
    fun keysReachTheCanvas() {
        openCanvas()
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
        val before = toolBar.state().activeSlotIndex
        // The hard eraser air action (Ctrl left + Shift right + down), then the same again to return
        val meta = KeyEvent.META_CTRL_LEFT_ON or KeyEvent.META_CTRL_ON or KeyEvent.META_SHIFT_RIGHT_ON or KeyEvent.META_SHIFT_ON
        val eraser = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, 0, meta)
        assertTrue(launch.main.onKeyShortcut(eraser.keyCode, eraser))
        launch.idle()
        assertEquals(ToolType.Eraser, toolBar.state().activeTool?.type)
        launch.main.onKeyShortcut(eraser.keyCode, eraser)
        launch.idle()
        assertEquals(before, toolBar.state().activeSlotIndex)
    }

    @Test
    fun theHeaderSettingsButtonOpensTheSettingsWhoseSwitchReachesTheRenderer() {
        openCanvas()
        canvas.headerBar.findViewById<View>(R.id.settingsButton)!!.performClick()
        val settings = canvas.settingsOverlay
        launch.await { settings.isShown }
        // The workspace page's experimental low latency switch
        settings.findViewById<SwitchCompat>(R.id.enableLowLatency)!!.performClick()
        assertTrue(canvas.canvasController.rendererController.getSettings().isLowLatencyModeEnabled)
    }
}
