/*
 * Flow of gallery id lists over a flow of mapping rows; each collect wraps the caller's collector
 * so every emitted list is converted.
 */
package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.storage.db.DbGalleryIdMapping
import com.dalvavel.concepts.storage.model.GalleryId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GalleryIdMappingFlow(
        private val upstream: Flow<List<DbGalleryIdMapping>>
) : Flow<List<GalleryId>> {
    override suspend fun collect(collector: FlowCollector<List<GalleryId>>) {
        upstream.collect(GalleryIdMappingCollector(collector))
    }
}
