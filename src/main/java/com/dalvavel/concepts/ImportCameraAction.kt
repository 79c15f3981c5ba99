/*
 * Starts an import of the photo the camera left in its cache file.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.importsupport.Camera

class ImportCameraAction(
    private val fragment: GalleryFragment
) {

    /**
     * Needs the fragment to be attached, because requireContext throws otherwise.
     */
    operator fun invoke() {
        // Imports from the camera cache file.
        fragment.importController.importFromCamera(
            Camera.cameraCacheFile(fragment.requireContext()).absolutePath
        )
    }

}
