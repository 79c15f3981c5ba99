/*
 * Maps each emitted map of project sources to one Boolean for the downstream collector: true when
 * any key's repository file system reports permanent availability. A key missing from
 * repository.fileSystems throws a NullPointerException.
 */
package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem

import kotlinx.coroutines.flow.FlowCollector

internal class GalleryRepositoryAvailabilityCollector(
    private val downstream: FlowCollector<Boolean>,
    private val repository: GalleryRepository
) : FlowCollector<Map<ProjectSource, DrawingFileSystem>> {

    override suspend fun emit(value: Map<ProjectSource, DrawingFileSystem>) {
        downstream.emit(value.keys.map { repository.fileSystems[it]!! }.any { it.permanentAvailability() })
    }

}
