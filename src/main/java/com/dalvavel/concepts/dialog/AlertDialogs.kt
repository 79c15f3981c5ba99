/*
 * Shows overlay dialogs by wrapping a content view in an AlertView and adding it, full size, to a
 * root view that the caller supplies. Each dialog is tagged with a private constant, so its result
 * callback can find it in the root and remove it. showQuickClearConfirm passes the yes/no result
 * and the chosen option to the caller. showRenameLayer sends the AlertView result to RenameView
 * and reports a name only when RenameView returns one.
 */
package com.dalvavel.concepts.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.ui.QuickClearOption
import com.dalvavel.concepts.utility.msgTextResId
import com.dalvavel.concepts.view.conceptsSubdued

class AlertDialogs(private val context: Context) {

    fun showQuickClearConfirm(
        rootView: ViewGroup,
        lightMode: Boolean,
        option: QuickClearOption,
        confirmAction: (Boolean, QuickClearOption) -> Unit,
    ) {
        val textView = TextView(context)
        textView.setTextColor(textView.context.conceptsSubdued(lightMode))
        textView.setText(option.msgTextResId())
        textView.textSize = 16F

        val alertView =
            AlertView(
                context,
                textView,
                lightMode,
                com.dalvavel.concepts.R.string.confirm_quick_clear_title,
                null,
                null,
            ) { result: Boolean ->
                confirmAction.invoke(result, option)
                // Runs after confirmAction, so the caller's action runs while the alert is still
                // attached.
                rootView.removeView(rootView.findViewWithTag(ALERT_VIEW))
            }
        alertView.tag = ALERT_VIEW
        rootView.addView(alertView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun showRenameLayer(
        rootView: ViewGroup,
        layerName: String,
        lightMode: Boolean,
        renamed: (String) -> Unit,
    ) {
        val content =
            RenameView(context, layerName, lightMode) { newName: String? ->
                if (newName != null) {
                    renamed(newName)
                }
                rootView.removeView(rootView.findViewWithTag(RENAME_LAYER))
            }

        val alertView =
            AlertView(
                context,
                content,
                lightMode,
                com.dalvavel.concepts.R.string.rename_layer,
                null,
                null,
            ) { result: Boolean ->
                content.submitNewName(result)
            }
        alertView.tag = RENAME_LAYER
        rootView.addView(alertView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    companion object {
        private const val ALERT_VIEW = "AlertView"
        private const val RENAME_LAYER = "RenameLayer"
    }
}
