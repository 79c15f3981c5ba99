/*
 * Keeps one PackListener per requested pack id, creating and disposing them as the id list
 * changes, and forwards object insertion, pack deletion and thumbnail limit changes to them. Every
 * listener shares the same bitmap map and PackUpdated callback.
 */
package com.dalvavel.concepts.objects.domain

import android.graphics.Bitmap
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.ui.CanvasLibraryPackListElement
import com.dalvavel.concepts.core.ui.ListGroup
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackCategory
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.objects.model.list.PackListItem

internal class PackListeners(
    private val listGroup: ListGroup<PackCategory, PackId, out CanvasLibraryPackListElement>,
    private var maxThumbnails: Int,
    private val thumbnailSize: Int,
    private val bitmapCache: MutableMap<ObjectId, Bitmap>,
    private val packUpdated: PackListener.PackUpdated,
) {
    private val listeners = mutableMapOf<PackId, PackListener>()

    /**
     * An empty list disposes everything. Otherwise stale ids are disposed first and missing ids
     * get a new listener, so an id present in both the old and new lists keeps its listener and
     * collected state.
     */
    fun update(packIds: List<PackId>) {
        if (packIds.isEmpty()) {
            clearAllListeners()
            return
        }

        (listeners.keys - packIds.toSet()).forEach {
            if (listeners.containsKey(it)) {
                val entry = listeners[it]
                entry?.dispose()
                listeners.remove(it)
            }
        }

        (packIds - listeners.keys).forEach {
            listeners[it] = PackListener(
                it,
                listGroup.load(it) ?: return@forEach,
                packUpdated,
                maxThumbnails,
                thumbnailSize,
                bitmapCache
            ).apply {
                // The constructor has already built one entry; this rebuilds it once more, bumping
                // the revision again.
                onStateChanged()
            }
        }
    }

    fun insertObject(packId: PackId, objectId: ObjectId, vector: Vector?) {
        // Calls for a pack id with no listener are ignored.
        listeners[packId]?.insertObject(objectId, vector)
    }

    fun getPackEntry(packId: PackId): PackListItem? {
        return listeners[packId]?.packEntry
    }

    fun clearAllListeners() {
        listeners.forEach { entry ->
            entry.value.dispose()
        }
        listeners.clear()
    }

    fun maxThumbnailsChanged(maxThumbnails: Int) {
        // Stored so listeners created later start with this value even when it is lower; existing
        // listeners only act on increases.
        this.maxThumbnails = maxThumbnails
        listeners.values.forEach {
            it.maxThumbnailsChanged(maxThumbnails)
        }
    }

    fun delete(packId: PackId) {
        listeners[packId]?.delete()
    }
}
