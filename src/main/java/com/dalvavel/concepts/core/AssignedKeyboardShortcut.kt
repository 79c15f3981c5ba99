/*
 * Pairs a keyboard command with the shortcut bound to it.
 */
package com.dalvavel.concepts.core

data class AssignedKeyboardShortcut(
    val command: KeyboardCommand,
    val shortcut: KeyboardShortcut
)
