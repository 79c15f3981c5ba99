package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.accounts.view.GeneralInfoBanner

/**
 * Pairs a string resource id with a banner status for showing an error.
 */
data class ErrorMessage(
    val msgResId: Int,
    val status: GeneralInfoBanner.Status
)
