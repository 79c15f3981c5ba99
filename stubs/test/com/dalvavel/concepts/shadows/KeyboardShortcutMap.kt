// Stands in for the native engine (libCore): the keyboard shortcut map of a canvas and what the
// canvas does with a key. Each command holds at most one user shortcut, starting from the defaults;
// Delete, Backspace, Escape and F1 stay with their commands and cannot be assigned. The canvas
// follows the modifier keys held down, finds the command a key's shortcut names and performs it:
// undo and redo, tool slots, select all and copy, or the navigation of the same name, which the
// interface listeners get.
// Stylus button actions are performed the same way.
package com.dalvavel.concepts.shadows

import android.view.KeyEvent
import com.dalvavel.concepts.core.AssignedKeyboardShortcut
import com.dalvavel.concepts.core.CanvasCommand
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.KeyboardCommand
import com.dalvavel.concepts.core.KeyboardShortcut
import com.dalvavel.concepts.core.Modifiers
import com.dalvavel.concepts.core.Navigation
import com.dalvavel.concepts.core.ShortcutAssignmentResult
import com.dalvavel.concepts.core.StylusButtonAction
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.core.ui.SelectionMenuAction
import org.robolectric.shadow.api.Shadow

class KeyboardShortcutMap {

    private val user = mutableMapOf<KeyboardCommand, KeyboardShortcut>().apply { putAll(defaults) }
    private val held = mutableSetOf<Int>()

    fun shortcut(command: KeyboardCommand) = user[command]

    fun command(shortcut: KeyboardShortcut) = user.entries.firstOrNull { it.value == shortcut }?.key

    fun immutable() = reserved.map { (command, shortcut) -> AssignedKeyboardShortcut(command, shortcut) }.toTypedArray()

    fun assign(command: KeyboardCommand, shortcut: KeyboardShortcut?): ShortcutAssignmentResult {
        if (shortcut == null) {
            user -= command
            return ShortcutAssignmentResult.Success
        }
        val holder = command(shortcut)
        return when {
            shortcut.key in modifierKeys -> ShortcutAssignmentResult.ShortcutUnassignable
            reserved.any { it.second == shortcut } -> ShortcutAssignmentResult.ShortcutReserved
            holder != null && holder != command -> ShortcutAssignmentResult.ShortcutTaken
            else -> ShortcutAssignmentResult.Success.also { user[command] = shortcut }
        }
    }

    /** Gives the command its default back; returns the command that holds it when [force] is false. */
    fun setDefault(command: KeyboardCommand, force: Boolean): KeyboardCommand? {
        val shortcut = defaults[command] ?: return null.also { user -= command }
        val holder = command(shortcut)
        if (holder != null && holder != command) {
            if (!force) return holder
            user -= holder
        }
        user[command] = shortcut
        return null
    }

    fun restoreDefaults() {
        user.clear()
        user.putAll(defaults)
    }

    /** The command that a key pressed with the modifiers now held names, if any. */
    fun keyDown(keyCode: Int): KeyboardCommand? {
        if (keyCode in modifierKeys) {
            held += keyCode
            return null
        }
        val modifiers = Modifiers(
            shift = held.any { it == KeyEvent.KEYCODE_SHIFT_LEFT || it == KeyEvent.KEYCODE_SHIFT_RIGHT },
            control = held.any { it == KeyEvent.KEYCODE_CTRL_LEFT || it == KeyEvent.KEYCODE_CTRL_RIGHT },
            alt = held.any { it == KeyEvent.KEYCODE_ALT_LEFT || it == KeyEvent.KEYCODE_ALT_RIGHT },
            os = held.any { it == KeyEvent.KEYCODE_META_LEFT || it == KeyEvent.KEYCODE_META_RIGHT },
        )
        val shortcut = KeyboardShortcut(keyCode, modifiers)
        return command(shortcut) ?: reserved.firstOrNull { it.second == shortcut }?.first
    }

    fun keyUp(keyCode: Int) {
        held -= keyCode
    }

    companion object {
        private val modifierKeys = setOf(
            KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_SHIFT_RIGHT, KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_CTRL_RIGHT,
            KeyEvent.KEYCODE_ALT_LEFT, KeyEvent.KEYCODE_ALT_RIGHT, KeyEvent.KEYCODE_META_LEFT, KeyEvent.KEYCODE_META_RIGHT,
        )

        private fun key(key: Int, control: Boolean = false, shift: Boolean = false) =
            KeyboardShortcut(key, Modifiers(shift = shift, control = control, alt = false, os = false))

        val defaults: Map<KeyboardCommand, KeyboardShortcut> = mapOf(
            KeyboardCommand.NewFile to key(KeyEvent.KEYCODE_N, control = true),
            KeyboardCommand.ShowImportMenu to key(KeyEvent.KEYCODE_I, control = true),
            KeyboardCommand.ShowExportMenu to key(KeyEvent.KEYCODE_E, control = true),
            KeyboardCommand.OpenWorkspaceSettings to key(KeyEvent.KEYCODE_COMMA, control = true),
            KeyboardCommand.Undo to key(KeyEvent.KEYCODE_Z, control = true),
            KeyboardCommand.Redo to key(KeyEvent.KEYCODE_Z, control = true, shift = true),
            KeyboardCommand.SelectionCutToClipboard to key(KeyEvent.KEYCODE_X, control = true),
            KeyboardCommand.SelectionCopyToClipboard to key(KeyEvent.KEYCODE_C, control = true),
            KeyboardCommand.SelectionPasteFromClipboard to key(KeyEvent.KEYCODE_V, control = true),
            KeyboardCommand.SelectionAll to key(KeyEvent.KEYCODE_A, control = true),
            KeyboardCommand.ToggleInterface to key(KeyEvent.KEYCODE_TAB),
            KeyboardCommand.ToggleColorWheel to key(KeyEvent.KEYCODE_W),
            KeyboardCommand.Eraser to key(KeyEvent.KEYCODE_E),
        ) + (0 until 8).associate {
            KeyboardCommand.entries[KeyboardCommand.ActivateToolslot1.ordinal + it] to key(KeyEvent.KEYCODE_1 + it)
        }

        val reserved = listOf(
            KeyboardCommand.SelectionDelete to key(KeyEvent.KEYCODE_DEL),
            KeyboardCommand.SelectionDelete to key(KeyEvent.KEYCODE_FORWARD_DEL),
            KeyboardCommand.SelectionClear to key(KeyEvent.KEYCODE_ESCAPE),
            KeyboardCommand.OpenHelp to key(KeyEvent.KEYCODE_F1),
        )

        /** Performs a keyboard command on a canvas. */
        fun perform(command: KeyboardCommand, controller: CanvasController, elements: CanvasElements) {
            when (command) {
                KeyboardCommand.Undo -> controller.commandController.perform(CanvasCommand.Undo)
                KeyboardCommand.Redo -> controller.commandController.perform(CanvasCommand.Redo)
                in KeyboardCommand.ActivateToolslot1..KeyboardCommand.ActivateToolslot8 ->
                    elements.toolBarElement().activateSlot(command.ordinal - KeyboardCommand.ActivateToolslot1.ordinal)
                KeyboardCommand.Eraser -> activateTool(elements, ToolType.Eraser)
                KeyboardCommand.SelectionAll -> Shadow.extract<ShadowNativeCanvasSelectionMenuElement>(elements.selectionMenuElement()).model
                    .let { it.select(it.strokes.indices.toList()) }
                KeyboardCommand.SelectionCopyToClipboard -> elements.selectionMenuElement().triggerAction(SelectionMenuAction.Copy)
                else -> navigate(command.name.removeSuffix("Visibility"), controller)
            }
        }

        /**
         * Performs a stylus button action on a canvas: erasers toggle with the tool used before
         * them, which PreviousTool returns to; the others are the navigation of the same name.
         */
        fun perform(action: StylusButtonAction, controller: CanvasController, elements: CanvasElements, previousSlot: Int?): Int? {
            val toolBar = elements.toolBarElement()
            val active = toolBar.state().activeSlotIndex
            val eraser = when (action) {
                StylusButtonAction.ToggleHardEraser -> ToolType.Eraser
                StylusButtonAction.ToggleSoftEraser -> ToolType.SoftEraser
                else -> null
            }
            when {
                action == StylusButtonAction.Undo -> controller.commandController.perform(CanvasCommand.Undo)
                action == StylusButtonAction.Redo -> controller.commandController.perform(CanvasCommand.Redo)
                action == StylusButtonAction.PreviousTool || eraser != null && toolBar.state().activeTool?.type == eraser ->
                    previousSlot?.let { toolBar.activateSlot(it) }
                eraser != null -> activateTool(elements, eraser)
                else -> navigate(action.name, controller)
            }
            return if (toolBar.state().activeSlotIndex != active) active else previousSlot
        }

        private fun activateTool(elements: CanvasElements, type: ToolType) {
            val toolBar = elements.toolBarElement()
            toolBar.state().slotStates.indexOfFirst { it.tool.type == type }.takeIf { it >= 0 }?.let { toolBar.activateSlot(it) }
        }

        private fun navigate(name: String, controller: CanvasController) {
            val navigation = Navigation.entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: return
            Shadow.extract<ShadowNativeCanvasInterfaceController>(controller.interfaceController)
                .listeners.toList().forEach { it.onNavigationTriggered(navigation) }
        }
    }
}
