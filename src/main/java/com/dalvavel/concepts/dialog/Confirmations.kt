/*
 * Shows a platform AlertDialog, themed by darkMode, that runs confirmAction only on the positive
 * button. The negative button's empty handler just lets the dialog close. The positive label
 * defaults to the platform OK string.
 */
package com.dalvavel.concepts.dialog

import android.app.Activity
import android.app.AlertDialog
import androidx.annotation.StringRes
import com.dalvavel.concepts.R

fun Activity.showConfirmationDialog(
    @StringRes titleResId: Int,
    @StringRes messageResId: Int,
    darkMode: Boolean,
    @StringRes positiveLabelResId: Int = android.R.string.ok,
    confirmAction: () -> Unit,
) {
    val style = if (darkMode) R.style.dialog_style_dark else R.style.dialog_style_light
    AlertDialog.Builder(this, style)
        .setTitle(titleResId)
        .setMessage(messageResId)
        .setPositiveButton(getString(positiveLabelResId)) { _, _ -> confirmAction() }
        .setNegativeButton(getString(android.R.string.cancel)) { _, _ -> }
        .create()
        .show()
}
