/*
 * Pairs an integer key code with its modifiers as a value-equality data class.
 */
package com.dalvavel.concepts.core

data class KeyboardShortcut(val key: Int, val modifiers: Modifiers)
