/*
 * Builds a key combination from a stream of key down and up events for shortcut recording.
 * Modifier keys are held in a set while pressed and removed on release, while any other key code
 * replaces the single main key. The formatter renders the result as text, and modifiers() turns it
 * into a Modifiers value. clear() must be called to begin a new combination.
 */
package com.dalvavel.concepts.keyboardshortcuts

import android.view.KeyEvent
import com.dalvavel.concepts.core.Modifiers
import com.dalvavel.concepts.keyboard.shortcuts.KeyboardShortcutsFormatter

class ShortcutEntry(private val keyboardShortcuts: KeyboardShortcutsFormatter) {
    var key: Int? = null
        private set

    private val modifiers: MutableSet<Int> = mutableSetOf()

    fun clear() {
        key = null
        modifiers.clear()
    }

    /**
     * Returns true once any main key has been recorded. A later modifier release still returns
     * true. isDown is ignored for non-modifiers, so a key-up of another key also overwrites key.
     */
    fun add(keyCode: Int, isDown: Boolean): Boolean {
        if (isModifier(keyCode)) {
            if (isDown) {
                modifiers.add(keyCode)
            } else {
                modifiers.remove(keyCode)
            }
        } else {
            key = keyCode
        }
        return key != null
    }

    fun displayValue() = keyboardShortcuts.displayString(
        key,
        keyboardShortcuts.modifiersDisplay(isCtrl(), isAlt(), isShift(), isOs())
    )
    fun modifiers() = Modifiers(isShift(), isCtrl(), isAlt(), isOs())

    private fun isModifier(keyCode: Int) = (keyCode in AllModifiers)

    /**
     * Left and right variants both count, so holding either Ctrl key sets the flag.
     */
    private fun isCtrl() = modifiers.any { it in CtrlKeys }
    private fun isShift() = modifiers.any { it in ShiftKeys }
    private fun isAlt() = modifiers.any { it in AltKeys }
    private fun isOs() = modifiers.any { it in OSKeys }

    companion object {
        internal val ShiftKeys = setOf(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_SHIFT_RIGHT)
        internal val CtrlKeys = setOf(KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_CTRL_RIGHT)
        internal val AltKeys = setOf(KeyEvent.KEYCODE_ALT_LEFT, KeyEvent.KEYCODE_ALT_RIGHT)
        internal val OSKeys = setOf(KeyEvent.KEYCODE_META_LEFT, KeyEvent.KEYCODE_META_RIGHT)
        /**
         * Flattens the four pairs into one list of eight codes, which isModifier checks to split
         * modifiers from main keys.
         */
        internal val AllModifiers = setOf(ShiftKeys, CtrlKeys, AltKeys, OSKeys).flatten()
    }
}
