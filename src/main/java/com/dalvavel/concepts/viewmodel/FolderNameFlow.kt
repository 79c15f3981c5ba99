/*
 * Maps folder selections to folder names: each collect call collects the upstream through a new
 * FolderNameCollector.
 */
package com.dalvavel.concepts.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FolderNameFlow(
    private val upstream: Flow<GalleryViewModel.SelectedFolder?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(FolderNameCollector(collector))
    }
}
