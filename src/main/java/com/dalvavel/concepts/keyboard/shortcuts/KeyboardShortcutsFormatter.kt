package com.dalvavel.concepts.keyboard.shortcuts

import android.view.KeyCharacterMap
import com.dalvavel.concepts.core.Modifiers

/**
 * Converts shortcuts into user-friendly key string.
 */
class KeyboardShortcutsFormatter(
    private val characterStrings: Map<Int, String>,
    private val stringCtrl: String,
    private val stringAlt: String,
    private val stringShift: String,
    private val stringOS: String
) {

    /**
     * Virtual keyboard map supplies fallback labels for key codes not found in characterStrings.
     */
    private val keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD)

    /**
     * Get the corresponding key description strings for the `key` and list of `modifiers`.
     */
    fun displayString(key: Int?, modifiers: List<String>): String {
        // A null key still adds an empty last entry, so modifiers alone end with a separator, e.g.
        // "Ctrl + ". No modifiers and no key gives "".
        val keyStr = key?.let {
            getKeyDisplay(key).toString()
        } ?: ""
        return listOf(modifiers, listOf(keyStr))
            .flatten()
            .joinToString(" + ")
    }

    private fun getKeyDisplay(key: Int): Any {
        // Entries in characterStrings win over the key map label. That label is a Char, hence the
        // Any return type.
        return characterStrings[key] ?: keys.getDisplayLabel(key)
    }

    /**
     * Get the corresponding key description strings for the `key` and `modifiers`.
     */
    fun displayString(key: Int?, modifiers: Modifiers): String {
        return displayString(key, display(modifiers))
    }

    /**
     * Get the corresponding display text for `modifiers`.
     */
    private fun display(modifiers: Modifiers): List<String> {
        return modifiersDisplay(modifiers.control, modifiers.alt, modifiers.shift, modifiers.os)
    }

    /**
     * Get the corresponding display text for modifiers.
     */
    fun modifiersDisplay(control: Boolean, alt: Boolean, shift: Boolean, os: Boolean): List<String> {
        // Order is always control, alt, shift, OS. Shift plus control gives [stringCtrl,
        // stringShift]; none set gives an empty list.
        val modifiers = mutableListOf<String>()
        if (control) {
            modifiers.add(stringCtrl)
        }
        if (alt) {
            modifiers.add(stringAlt)
        }
        if (shift) {
            modifiers.add(stringShift)
        }
        if (os) {
            modifiers.add(stringOS)
        }
        return modifiers
    }
}
