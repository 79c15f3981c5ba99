/*
 * Pairs a message string resource with the banner status to display.
 */
package com.dalvavel.concepts.accounts

import androidx.annotation.StringRes
import com.dalvavel.concepts.accounts.view.GeneralInfoBanner

data class NotificationMessage(
    @StringRes val msgResId: Int,
    val status: GeneralInfoBanner.Status
)
