package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.AppDialogConfig

object AppDialogConfigFactory {
    /**
     * Account-only mode hides both the Help and the About pages.
     */
    fun create(showAccountOnly: Boolean) = AppDialogConfig(
        showHelp = !showAccountOnly,
        showAbout = !showAccountOnly
    )
}
