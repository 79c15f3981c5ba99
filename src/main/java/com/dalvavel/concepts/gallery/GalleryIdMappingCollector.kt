/*
 * Turns each list of database id mappings into a list of gallery ids and passes it on.
 */
package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.storage.db.DbGalleryIdMapping
import com.dalvavel.concepts.storage.model.GalleryId
import kotlinx.coroutines.flow.FlowCollector

internal class GalleryIdMappingCollector(
        private val collector: FlowCollector<List<GalleryId>>
) : FlowCollector<List<DbGalleryIdMapping>> {
    override suspend fun emit(value: List<DbGalleryIdMapping>) {
        // Keeps order and length, so an empty list is passed on as empty.
        collector.emit(value.map { GalleryId(it.uuid) })
    }
}
