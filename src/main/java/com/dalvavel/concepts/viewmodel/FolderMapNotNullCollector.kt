/*
 * Turns a stream of nullable selected folders into their folder data, skipping nulls so downstream
 * only sees a concrete folder.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.gallery.FolderData
import kotlinx.coroutines.flow.FlowCollector

class FolderMapNotNullCollector(
    private val collector: FlowCollector<FolderData>
) : FlowCollector<GalleryViewModel.SelectedFolder?> {

    override suspend fun emit(selectedFolder: GalleryViewModel.SelectedFolder?) {
        val folder = selectedFolder?.folder ?: return
        collector.emit(folder)
    }
}
