/*
 * Turns a flow of selected folders into a flow of their folder data. It collects the upstream
 * through a SelectedFolderMapCollector wrapped around the caller's collector.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.FolderData
import com.dalvavel.concepts.viewmodel.GalleryViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each selected folder to its folder data
 */
class SelectedFolderMapFlow (private val upstream : Flow<GalleryViewModel.SelectedFolder?>) :
    Flow<FolderData?> {

    override suspend fun collect(collector: FlowCollector<FolderData?>) {
        upstream.collect(SelectedFolderMapCollector(collector))
    }
}
