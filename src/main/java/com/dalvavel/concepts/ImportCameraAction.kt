package com.dalvavel.concepts

import com.dalvavel.concepts.importsupport.Camera

class ImportCameraAction(
    private val fragment: GalleryFragment
) {

    operator fun invoke() {
        // Imports from the camera cache file and uses the default drawing name.
        fragment.mediaImportController.importImageFromFile(
            Camera.cameraCacheFile(fragment.requireContext()).absolutePath,
            fragment.resources.getString(R.string.default_name_drawing)
        )
    }

}
