/*
 * Suspending action that hands one stored Uri to the fragment's import controller.
 */
package com.dalvavel.concepts

import android.net.Uri

class ImportUriAction(
    private val fragment: GalleryFragment,
    private val uri: Uri
) {

    suspend operator fun invoke() {
        fragment.importController.importFromUri(uri)
    }

}
