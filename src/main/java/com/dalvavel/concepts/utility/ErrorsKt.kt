/*
 * Shows short Snackbar error messages anchored to a view, and maps each drawing load error to a
 * string resource for display. showErrorNoBrowser resolves its text from resources and then passes
 * it to showError.
 */
package com.dalvavel.concepts.utility

import android.view.View

import androidx.annotation.StringRes

import com.google.android.material.snackbar.Snackbar
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.DrawingLoadError

fun View.showErrorNoBrowser() {
    val errorMsg = context.getString(R.string.error_opening_link_no_browser)
    showError(errorMsg)
}
fun View.showError(errorMsg: String) {
    // Snackbar.make walks up from this view to find a suitable parent, so any view in the
    // hierarchy can be passed.
    Snackbar.make(this, errorMsg, Snackbar.LENGTH_SHORT).show()
}

@StringRes
fun DrawingLoadError.errorResId(): Int {
    // The when is used as an expression, so it must cover every DrawingLoadError case. FileEmpty,
    // Unspecified, MalformedContent and both unreadable-file errors all share the generic message,
    // while access, I/O, missing-file and newer-version errors get specific texts.
    return when (this) {
        DrawingLoadError.FileEmpty,
        DrawingLoadError.Unspecified -> R.string.error_failed_to_load_drawing
        DrawingLoadError.MalformedContent -> R.string.error_failed_to_load_drawing
        DrawingLoadError.UnreadableTreeFile -> R.string.error_failed_to_load_drawing
        DrawingLoadError.UnreadableResourcesFile -> R.string.error_failed_to_load_drawing
        DrawingLoadError.FileMissing -> R.string.error_failed_to_load_drawing_file_missing
        DrawingLoadError.NoReadAccess -> R.string.error_failed_to_load_drawing_read_access
        DrawingLoadError.NoWriteAccess -> R.string.error_failed_to_load_drawing_write_access
        DrawingLoadError.WriteError -> R.string.error_failed_to_load_drawing_write_error
        DrawingLoadError.ReadError -> R.string.error_failed_to_load_drawing_read_error
        DrawingLoadError.NewerVersion -> R.string.error_failed_to_load_drawing_newer_version
    }
}
