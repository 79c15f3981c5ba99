package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.storage.ProjectSource

class AddButtonEnabledCombiner {
    suspend operator fun invoke(
        isBlocking: Boolean,
        selectedFolder: GalleryViewModel.SelectedFolder,
        availableSources: Map<ProjectSource, Boolean>
    ): Boolean {
        // A source missing from the map does not disable the button; only an explicit false does.
        return !isBlocking &&
                selectedFolder.folder.source.supportsCreate &&
                availableSources[selectedFolder.folder.source] != false
    }

}
