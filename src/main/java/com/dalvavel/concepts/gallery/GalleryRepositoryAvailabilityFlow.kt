/*
 * Exposes an upstream flow of source-to-file-system maps as a Flow<Boolean>. Each collection
 * subscribes upstream once and converts every emitted map through
 * GalleryRepositoryAvailabilityCollector using the same repository.
 */
package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GalleryRepositoryAvailabilityFlow(
    private val upstream: Flow<Map<ProjectSource, DrawingFileSystem>>,
    private val repository: GalleryRepository
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(GalleryRepositoryAvailabilityCollector(collector, repository))
    }
}
