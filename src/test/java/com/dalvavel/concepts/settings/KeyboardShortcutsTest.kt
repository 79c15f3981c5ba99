/*
 * Edits custom keyboard shortcuts through the shortcut list that openShortcuts reaches from the
 * settings overlay, then checks both the list's text and the input controller's stored bindings.
 * Key presses go through the main activity as down and up events, each followed by an idle, so a
 * row waiting for a key records it before the next step. The list is a RecyclerView that binds
 * only the rows on screen, so row and undoValue return null for rows that are scrolled away, and
 * the tests scroll or await until the row they need is bound.
 */
package com.dalvavel.concepts.settings

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.CanvasFragment
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.KeyboardCommand
import com.dalvavel.concepts.core.KeyboardShortcut
import com.dalvavel.concepts.core.Modifiers
import com.dalvavel.concepts.dialog.SettingsMenuPage
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.scrollOnScreen
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.view.CollapsableSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The custom keyboard shortcuts, edited from the settings overlay's Interaction page
 * over a new drawing.
 */
@RunWith(RobolectricTestRunner::class)
class KeyboardShortcutsTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own launch and a new
     * drawing whose first-time setup is already closed.
     */
    private val launch = CanvasLaunch()
    private val canvas: CanvasFragment = launch.newDrawing().also(launch::closeFirstTimeSetup)

    /**
     * One full key press: the down event and then the up event, idling after each of them.
     */
    private fun key(keyCode: Int) {
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            launch.main.dispatchKeyEvent(KeyEvent(action, keyCode))
            launch.idle(50)
        }
    }

    /** The header's settings, the Interaction tab, the Keyboard section opened, its edit button: the shortcut list. */
    private fun openShortcuts(): RecyclerView {
        val settings = launch.openSettings(canvas, SettingsMenuPage.Interaction)
        val edit = settings.findViewById<View>(R.id.editShortcuts)!!
        var section = edit.parent as View
        // Walks up the parents from the edit button, casting each to View, until it reaches the
        // enclosing CollapsableSection.
        while (section !is CollapsableSection) section = section.parent as View
        launch.idle()
        launch.await { section.isShown }
        // Closed at first (open on ChromeOS only)
        if (!section.isOpenValue()) section.findViewById<View>(R.id.sectionTitleContainer)!!.run { scrollOnScreen(); tapCentre() }
        launch.await { edit.isShown }
        launch.idle()
        edit.scrollOnScreen()
        edit.tapCentre()
        return launch.awaitSlidIn { settings.findViewById<RecyclerView>(R.id.keyboardShortcutsList) }
    }

    /** The row of the command of this name. */
    private fun RecyclerView.row(name: Int) = find { it is TextView && it.text.toString() == canvas.getString(name) }?.parent as View?

    private fun RecyclerView.undoValue() = row(R.string.keyboard_shortcut_undo)?.findViewById<TextView>(R.id.shortcutValue)?.text?.toString()

    @Test
    fun anEditedShortcutPerformsItsCommandAndResetAllRestoresTheDefault() {
        val input = canvas.canvasController.inputController
        // Built from the localised Ctrl label plus " + Z", so the comparison follows the
        // modifier's translation.
        val ctrlZ = canvas.getString(R.string.keymodifier_ctrl) + " + Z"
        var list = openShortcuts()

        // Undo's value tapped, then U pressed
        launch.await { list.undoValue() == ctrlZ }
        list.row(R.string.keyboard_shortcut_undo)!!.findViewById<View>(R.id.shortcutValue)!!.run { scrollOnScreen(); tapCentre() }
        launch.idle()
        key(KeyEvent.KEYCODE_U)
        val u = KeyboardShortcut(KeyEvent.KEYCODE_U, Modifiers(shift = false, control = false, alt = false, os = false))
        // U alone, with every modifier false, is now Undo's stored shortcut.
        assertEquals(u, input.getUserKeyboardShortcut(KeyboardCommand.Undo))
        launch.await { list.undoValue() == "U" }

        // The settings closed with their close button; U now undoes a stroke
        canvas.settingsOverlay.findViewById<View>(R.id.closeBtn)!!.tapCentre()
        // The overlay must be gone before the stroke, or the stroke's touches would land on the
        // settings.
        launch.await { !canvas.settingsOverlay.isShown }
        launch.stroke(canvas, 100f to 100f, 120f to 130f)
        assertTrue(canvas.canvasController.undoController.state.canUndo)
        key(KeyEvent.KEYCODE_U)
        assertFalse(canvas.canvasController.undoController.state.canUndo)

        // Opened again, the list still shows U; reset all at its end, confirmed, gives Undo its default back
        list = openShortcuts()
        launch.await { list.undoValue() == "U" }
        // The reset button sits in the list's last item, which is only bound once the list has
        // been scrolled to it.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        launch.idle()
        list.find { it.id == R.id.resetButton }!!.tapCentre()
        launch.idle()
        // Only a confirm button that is shown is taken, so any hidden confirm buttons in other
        // rows are skipped.
        list.find { it.id == R.id.confirmButton && it.isShown }!!.run { scrollOnScreen(); tapCentre() }
        launch.idle()
        assertEquals(KeyEvent.KEYCODE_Z, input.getUserKeyboardShortcut(KeyboardCommand.Undo)!!.key)
        // Scrolls back to the top so the Undo row is bound again for undoValue.
        list.scrollToPosition(0)
        launch.await { list.undoValue() == ctrlZ }
    }

    @Test
    fun aShortcutTakenByAnotherCommandMovesOnlyOnceTheOverwriteIsConfirmed() {
        val input = canvas.canvasController.inputController
        val list = openShortcuts()
        // Redo's row (8, after the Edit header and Undo) lies past the list's end on a phone: scrolled to first
        list.scrollToPosition(8)
        launch.idle()
        launch.await { list.row(R.string.keyboard_shortcut_redo) != null }
        list.row(R.string.keyboard_shortcut_redo)!!.findViewById<View>(R.id.shortcutValue)!!.run { scrollOnScreen(); tapCentre() }
        launch.idle()
        // Ctrl+Z, which Undo holds
        launch.main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CTRL_LEFT))
        key(KeyEvent.KEYCODE_Z)
        launch.main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CTRL_LEFT))
        // Undo still holds Ctrl+Z at this point: recording the taken shortcut alone does not move
        // it.
        val ctrlZ = input.getUserKeyboardShortcut(KeyboardCommand.Undo)!!
        assertEquals(KeyEvent.KEYCODE_Z, ctrlZ.key)
        launch.await { list.row(R.string.keyboard_shortcut_redo)?.findViewById<View>(R.id.confirmButton)?.isShown == true }
        list.row(R.string.keyboard_shortcut_redo)!!.findViewById<View>(R.id.confirmButton)!!.run { scrollOnScreen(); tapCentre() }
        launch.idle()
        assertEquals(ctrlZ, input.getUserKeyboardShortcut(KeyboardCommand.Redo))
        // Once the overwrite is confirmed, Redo holds Ctrl+Z and Undo has no shortcut left, which
        // the list shows as undefined.
        assertEquals(null, input.getUserKeyboardShortcut(KeyboardCommand.Undo))
        launch.await { list.undoValue() == canvas.getString(R.string.keyboard_shortcuts_undefined) }
    }
}
