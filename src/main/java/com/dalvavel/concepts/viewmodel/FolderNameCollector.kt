/*
 * Turns each emitted folder selection into the selected folder's name for the downstream string
 * collector.
 */
package com.dalvavel.concepts.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class FolderNameCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<GalleryViewModel.SelectedFolder?> {
    override suspend fun emit(value: GalleryViewModel.SelectedFolder?) {
        downstream.emit(value!!.folder.name)
    }
}
