/*
 * Unwraps each emitted folder selection into its folder data for the downstream collector.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.gallery.FolderData

import kotlinx.coroutines.flow.FlowCollector

internal class FolderDataCollector(
    private val downstream: FlowCollector<FolderData?>
) : FlowCollector<GalleryViewModel.SelectedFolder?> {
    override suspend fun emit(value: GalleryViewModel.SelectedFolder?) {
        // A null selection emits null downstream.
        downstream.emit(value?.folder)
    }
}
