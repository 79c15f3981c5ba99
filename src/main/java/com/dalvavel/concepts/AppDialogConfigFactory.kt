package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.AppDialogConfig

object AppDialogConfigFactory {
    /**
     * Account-only mode turns off both update and unsupported-app dialogs.
     */
    fun create(showAccountOnly: Boolean) = AppDialogConfig(
        updateCheckerEnabled = !showAccountOnly,
        noLongerSupportedAppEnabled = !showAccountOnly
    )
}
