/*
 * Maps D-pad keys, pressed with a specific left or right Ctrl and Shift combination, to
 * drawing-tool actions, and offers those actions to collectors one at a time. shortcutKeyEvent
 * looks up the combo in the actions table and hands any match to the _keyEvents list. keyEvents
 * emits the head of that list, and a collector calls actionConsumed with the action's id to move
 * on to the next one. The companion table converts each action into its StylusButtonAction
 * counterpart.
 */
package com.dalvavel.concepts.controller

import android.view.KeyEvent
import com.dalvavel.concepts.core.StylusButtonAction
import com.dalvavel.concepts.utility.add
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class AirActionShortcuts {
    data class KeyboardShortcut(
        val keyCode: Int,
        val modifiers: Int
    ) {
        /**
         * hasModifiers needs exactly the given modifiers, ignoring lock keys. Because
         * side-specific flags are passed, left and right Ctrl or Shift are told apart, so Right
         * Ctrl with Left Shift and Up does not match the Left Ctrl with Left Shift and Up entry.
         */
        fun matches(keyEvent: KeyEvent): Boolean =
            keyEvent.keyCode == keyCode &&
                    keyEvent.hasModifiers(modifiers)
    }

    /**
     * Each object builds its id once, when it is first loaded, so every queued copy of the same
     * action shares one id.
     */
    sealed class Action(val id: String = UUID.randomUUID().toString()) {
        object ToggleColorWheel : Action()
        object ToggleSoftEraser : Action()
        object ToggleHardEraser : Action()
        object ColorPicker : Action()
        object ToggleSelection : Action()
        object ToggleNudge : Action()
        object TogglePan : Action()
        object ToggleSlice : Action()
        object ToggleSnap : Action()
        object PreviousTool : Action()
    }

    companion object {
        /**
         * Pairs all ten actions with the StylusButtonAction of the same name, and is built on
         * first access.
         */
        val stylusKeyboardActions: Map<Action, StylusButtonAction> by lazy {
            mapOf(
                Action.ToggleColorWheel to StylusButtonAction.ToggleColorWheel,
                Action.ToggleSoftEraser to StylusButtonAction.ToggleSoftEraser,
                Action.ToggleHardEraser to StylusButtonAction.ToggleHardEraser,
                Action.ColorPicker to StylusButtonAction.ColorPicker,
                Action.ToggleSelection to StylusButtonAction.ToggleSelection,
                Action.ToggleNudge to StylusButtonAction.ToggleNudge,
                Action.TogglePan to StylusButtonAction.TogglePan,
                Action.ToggleSlice to StylusButtonAction.ToggleSlice,
                Action.ToggleSnap to StylusButtonAction.ToggleSnap,
                Action.PreviousTool to StylusButtonAction.PreviousTool
            )
        }
    }

    private val _keyEvents = MutableStateFlow<List<Action>>(emptyList())
    /**
     * The source is a StateFlow of the whole list, so a collector sees only the latest list, and
     * an equal list is not emitted again. An empty list emits nothing.
     */
    val keyEvents: Flow<Action> = _keyEvents.asStateFlow()
        .filter { it.isNotEmpty() }
        .map { it.first() }

    /**
     * Removes every queued entry with this id, so one call drops two queued ToggleSnap presses
     * together, and the next different action becomes the head.
     */
    fun actionConsumed(eventId: String) {
        _keyEvents.update { it.filter { event -> event.id != eventId } }
    }

    // List of keyboard combos to look for
    private val actions = mapOf(
        // Snap toggle
        KeyboardShortcut(
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.META_CTRL_RIGHT_ON or KeyEvent.META_SHIFT_LEFT_ON
        ) to Action.ToggleSnap,
        // Color Picker
        KeyboardShortcut(
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.META_CTRL_LEFT_ON or KeyEvent.META_SHIFT_LEFT_ON
        ) to Action.ColorPicker,
        // Previous Tool
        KeyboardShortcut(
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.META_CTRL_RIGHT_ON or KeyEvent.META_SHIFT_RIGHT_ON
        ) to Action.PreviousTool,
        // Pan
        KeyboardShortcut(
            KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.META_CTRL_RIGHT_ON or KeyEvent.META_SHIFT_LEFT_ON
        ) to Action.TogglePan,
        // Hard Eraser
        KeyboardShortcut(
            KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.META_CTRL_LEFT_ON or KeyEvent.META_SHIFT_RIGHT_ON
        ) to Action.ToggleHardEraser,
        // Nudge
        KeyboardShortcut(
            KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.META_CTRL_RIGHT_ON or KeyEvent.META_SHIFT_LEFT_ON
        ) to Action.ToggleNudge,
        // Soft Eraser
        KeyboardShortcut(
            KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.META_CTRL_LEFT_ON or KeyEvent.META_SHIFT_RIGHT_ON
        ) to Action.ToggleSoftEraser,
        // Selection
        KeyboardShortcut(
            KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.META_CTRL_RIGHT_ON or KeyEvent.META_SHIFT_LEFT_ON
        ) to Action.ToggleSelection,
        // Color Wheel
        KeyboardShortcut(
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.META_CTRL_LEFT_ON or KeyEvent.META_SHIFT_LEFT_ON
        ) to Action.ToggleColorWheel,
        // Slice
        KeyboardShortcut(
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.META_CTRL_LEFT_ON or KeyEvent.META_SHIFT_RIGHT_ON
        ) to Action.ToggleSlice
    )

    fun isShortcutKeyEvent(keyEvent: KeyEvent): Boolean = findAction(keyEvent) != null

    fun shortcutKeyEvent(keyEvent: KeyEvent): Boolean {
        val action = findAction(keyEvent)
        if (action != null) {
            // Passes the action to the list through the add helper. The key event counts as
            // handled only when a match exists.
            _keyEvents.add { action }
        }
        return action != null
    }

    /**
     * Returns the first table entry, in declaration order, whose combo matches. No two entries
     * share both the key and the modifier sides, so at most one can match.
     */
    private fun findAction(keyEvent: KeyEvent): Action? =
        actions.entries.firstOrNull { it.key.matches(keyEvent) }?.value
}
