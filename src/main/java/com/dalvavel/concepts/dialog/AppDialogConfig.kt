/*
 * Flags deciding whether the Help and About pages appear.
 */
package com.dalvavel.concepts.dialog

data class AppDialogConfig(
    val showHelp: Boolean,
    val showAbout: Boolean,
)
