package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.FolderData
import com.dalvavel.concepts.viewmodel.GalleryViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each selected folder to its folder data
 */
class SelectedFolderMapCollector (private val downstream : FlowCollector<FolderData?>) :
    FlowCollector<GalleryViewModel.SelectedFolder?> {

    override suspend fun emit(event: GalleryViewModel.SelectedFolder?) {
        // A null selected folder, like a null folder inside it, is passed on as null.
        downstream.emit(event?.folder)
    }
}
