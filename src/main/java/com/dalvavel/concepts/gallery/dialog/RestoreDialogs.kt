/*
 * Builds the dialog that offers to restore or permanently delete a drawing or folder. Both public
 * functions share one private builder and differ only in the title string. The dialog has three
 * buttons (restore, delete permanently and cancel), and each reports back with the element's
 * GalleryId through the callbacks passed in.
 */
package com.dalvavel.concepts.gallery.dialog

import android.app.AlertDialog
import android.content.Context
import com.dalvavel.concepts.gallery.R
import com.dalvavel.concepts.storage.model.GalleryId

/**
 * The title resource must hold a format placeholder, because elementName is passed to it as the
 * argument.
 */
private fun restoreDialog(
    context: Context,
    dialogTitle: Int,
    elementId: GalleryId,
    elementName: String,
    confirmRestoreListener: (GalleryId) -> Unit,
    confirmDeleteListener: (GalleryId) -> Unit,
    dismissListener: () -> Unit,
): AlertDialog {
    val resources = context.resources
    // Restore is on the negative button and permanent delete on the positive one, while cancel has
    // an empty handler and only closes the dialog. Pressing any of these buttons dismisses the
    // dialog, so dismissListener runs after the restore or delete callback as well as after
    // cancel.
    val dialog = AlertDialog.Builder(context, R.style.dialog_style)
        .setTitle(resources.getString(dialogTitle, elementName))
        .setMessage(R.string.confirm_recover_delete_drawing_message)
        .setOnDismissListener { dismissListener() }
        .setNegativeButton(context.getString(R.string.confirm_recover)) { _, _ ->
            confirmRestoreListener(elementId)
        }
        .setPositiveButton(context.getString(R.string.confirm_delete_permanently)) { _, _ ->
            confirmDeleteListener(elementId)
        }
        .setNeutralButton(
            context.getString(android.R.string.cancel)
        ) { _, _ -> }
        .create()
    return dialog
}

fun restoreDrawingDialog(
    context: Context,
    drawingId: GalleryId,
    drawingName: String,
    confirmRestoreListener: (GalleryId) -> Unit,
    confirmDeleteListener: (GalleryId) -> Unit,
    dismissListener: () -> Unit,
): AlertDialog {
    return restoreDialog(
        context,
        R.string.confirm_recover_delete_drawing_title,
        drawingId,
        drawingName,
        confirmRestoreListener,
        confirmDeleteListener,
        dismissListener
    )
}

fun restoreFolderDialog(
    context: Context,
    drawingId: GalleryId,
    drawingName: String,
    confirmRestoreListener: (GalleryId) -> Unit,
    confirmDeleteListener: (GalleryId) -> Unit,
    dismissListener: () -> Unit
): AlertDialog {
    return restoreDialog(
        context,
        R.string.confirm_recover_delete_folder_title,
        drawingId,
        drawingName,
        confirmRestoreListener,
        confirmDeleteListener,
        dismissListener
    )
}
