/*
 * Maps folder selections to folder data lazily: each collect call collects the upstream through a
 * new FolderDataCollector wrapping the caller.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.gallery.FolderData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FolderDataFlow(
    private val upstream: Flow<GalleryViewModel.SelectedFolder?>
) : Flow<FolderData?> {
    override suspend fun collect(collector: FlowCollector<FolderData?>) {
        upstream.collect(FolderDataCollector(collector))
    }
}
