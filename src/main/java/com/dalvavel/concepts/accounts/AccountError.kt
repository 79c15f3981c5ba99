/*
 * Describes an account error as a string resource plus optional code, message and link, and turns
 * it into display text through toString(context).
 */
package com.dalvavel.concepts.accounts

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.StringRes

data class AccountError(
    @StringRes val stringRes: Int,
    // When set, the specific code is included in the error message
    val specificCode: Int? = null,
    val specificMsg: String? = null,
    val isWarning: Boolean = true,
    val linkText: Int? = null,
    val linkAction: (() -> Unit)? = null,
) {
    /**
     * The first non-null of specificCode, linkText and specificMsg decides the text, and
     * linkText's string is passed as a format argument to stringRes; e.g. a "Failed" resource with
     * code 401 gives "Failed (401)", and any message is ignored.
     */
    @SuppressLint("StringFormatInvalid")
    fun toString(context: Context): String = when {
        specificCode != null -> "${context.getString(stringRes)} ($specificCode)"
        linkText != null -> context.getString(stringRes, context.getString(linkText))
        specificMsg != null -> "${context.getString(stringRes)} ($specificMsg)"
        else -> context.getString(stringRes)
    }
}
