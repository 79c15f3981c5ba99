/*
 * Imports the first of the given URIs through the fragment's import controller, or shows a
 * failed-import error when the list is empty.
 */
package com.dalvavel.concepts

import android.net.Uri

internal class GalleryUriImporter(private val uris: List<Uri>, private val fragment: GalleryFragment) {

    suspend operator fun invoke() {
        // Only the first picked uri is imported
        val uri = uris.firstOrNull()
        if (uri != null) {
            fragment.importController.importFromUri(uri)
        } else {
            fragment.viewModel.showError(R.string.error_failed_to_import_photos)
        }
    }
}
