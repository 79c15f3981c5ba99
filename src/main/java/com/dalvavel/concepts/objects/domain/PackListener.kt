/*
 * Mirrors one library pack into a PackListItem and hands each rebuilt item to PackUpdated. The
 * pack's object id list is watched through a ListIds listener. A PackObjectListener is kept for
 * each of the first maxThumbnails ids, and those report state and bitmaps back through
 * onObjectUpdated into maps held here; bitmaps go into the map the caller passes in. Each object
 * report bumps a counter flow that is debounced before the item is rebuilt, while pack state
 * changes and id list changes rebuild at once. dispose cancels the collector and detaches every
 * listener.
 */
package com.dalvavel.concepts.objects.domain

import android.graphics.Bitmap
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.ui.CanvasLibraryObjectElementState
import com.dalvavel.concepts.core.ui.CanvasLibraryPackListElementState
import com.dalvavel.concepts.core.ui.CanvasLibraryPackListElement
import com.dalvavel.concepts.core.ui.ListIds
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.objects.model.list.PackListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The default scope runs on the main dispatcher with a SupervisorJob, so debounced rebuilds happen
 * on the main thread and a failing child does not cancel the scope; dispose cancels it.
 */
internal class PackListener(
    packId: PackId,
    val element: CanvasLibraryPackListElement,
    private val packUpdated: PackUpdated,
    private var maxThumbnails: Int,
    private val thumbnailSize: Int,
    private val objectBitmaps: MutableMap<ObjectId, Bitmap>,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
) : CanvasLibraryPackListElement.Listener,
    PackObjectListener.ObjectUpdated {

    /**
     * Replaced by a fresh copy on every rebuild with revision one higher, so a consumer can tell
     * two updates apart; only this class can assign it.
     */
    var packEntry = PackListItem(packId)
        private set
    private var objectIds: List<ObjectId> = emptyList()
    private val objectAvailabilities = mutableMapOf<ObjectId, Boolean>()
    private val objectStates = mutableMapOf<ObjectId, CanvasLibraryObjectElementState.Loaded>()
    /**
     * Only a change signal: each object report increments it so the StateFlow emits a new value
     * for the debounced collector.
     */
    private val objectUpdates = MutableStateFlow(0)

    private val objectListeners = mutableMapOf<ObjectId, PackObjectListener>()
    private val objectsElement = element.objects()

    private val packObjectsListener = object : ListIds.Listener {
        override fun onChanged() {
            val listIds = objectsElement.ids()
            listIds.update()
            // The id list is read back in index order, so objectIds keeps the pack's own ordering
            // for thumbnails.
            objectIds = (0..<listIds.size()).map { listIds.get(it) }
            updateObjectListeners()
            updatePackState()
        }
    }

    init {
        element.addListener(this)
        val listIds = objectsElement.ids()
        listIds.addListener(packObjectsListener)
        objectIds = (0..<listIds.size()).map { listIds.get(it) }
        updateObjectListeners()
        updatePackState()
        // With a 100 ms debounce, a burst of reports such as eight thumbnails arriving within 50
        // ms causes one rebuild about 100 ms after the last of them.
        coroutineScope.launch {
            objectUpdates
                .debounce(100)
                .collect {
                    updatePackState()
                }
        }
    }

    private fun updateObjectListeners() {
        // Ids past maxThumbnails get no listener, so their state and bitmap are never reported
        // here.
        val limitedIds = objectIds.take(maxThumbnails)
        limitedIds.forEach { objectId ->
            if (objectId in objectListeners) return@forEach
            val objectElement = objectsElement.load(objectId)
            val objectListener = PackObjectListener(
                objectId,
                thumbnailSize,
                objectElement,
                this
            )
            objectListeners[objectId] = objectListener
            // Pushes the current state and the bitmap loaded in the listener's constructor right
            // away instead of waiting for the element to change.
            objectListener.onStateChanged()
        }

        // Remove listeners for items no longer in range
        (objectListeners.keys - limitedIds.toSet()).forEach { objectId ->
            objectListeners[objectId]?.dispose()
            objectListeners.remove(objectId)
        }
    }

    fun dispose() {
        coroutineScope.cancel()
        objectAvailabilities.clear()
        objectIds = emptyList()
        objectsElement.ids().removeListener(packObjectsListener)
        element.removeListener(this)
        objectListeners.forEach { (_, value) -> value.dispose() }
        objectListeners.clear()
    }

    override fun onStateChanged() {
        updatePackState()
    }

    override fun onObjectUpdated(
        objectId: ObjectId,
        objectState: CanvasLibraryObjectElementState.Loaded?,
        bitmap: Bitmap?
    ) {
        if (bitmap != null) objectBitmaps[objectId] = bitmap else objectBitmaps.remove(objectId)
        if (objectState != null) objectStates[objectId] =
            objectState else objectStates.remove(objectId)
        // False both when no loaded state exists and when the loaded state has canImport false.
        objectAvailabilities[objectId] = (objectState != null && objectState.canImport)
        objectUpdates.update { it + 1 }
    }

    fun updatePackState() {
        val packState = element.state()
        packEntry = packEntry.copy(
            state = packState as? CanvasLibraryPackListElementState.Loaded,
            objectIds = objectIds,
            revision = packEntry.revision + 1
        )
        // Ids that have not reported yet are dropped by mapNotNull, so this list can be shorter
        // than the thumbnail list, which keeps one null slot per unreported id.
        packEntry.objectAvailabilities = objectIds
            .take(maxThumbnails)
            .mapNotNull { objectAvailabilities[it] }
        packEntry.objectStates = objectStates
        packEntry.objectThumbnails = objectIds.take(maxThumbnails).map { objectId ->
            objectBitmaps[objectId]
        }
        packUpdated.onPackUpdated(packEntry)
    }

    fun maxThumbnailsChanged(maxThumbnails: Int) {
        // Only growth is applied: going from 4 to 8 adds listeners for the ids at positions 5 to
        // 8, while going from 8 to 4 changes nothing and existing listeners stay.
        if (this.maxThumbnails < maxThumbnails) {
            this.maxThumbnails = maxThumbnails
            updateObjectListeners()
            updatePackState()
        }
    }

    fun insertObject(objectId: ObjectId, vector: Vector?) {
        // The import result is not returned; any change reaches this class later through the
        // object and id listeners.
        val objectElement = objectsElement.load(objectId)
        objectElement.import(vector)
    }

    fun delete() {
        element.delete()
    }

    interface PackUpdated {
        fun onPackUpdated(packEntry: PackListItem)
    }
}
