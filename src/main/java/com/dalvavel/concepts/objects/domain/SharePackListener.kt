/*
 * Mirrors a pack view element into a PackViewItem and publishes it through SharePackUpdated. It
 * watches the pack element and its full object id list. It keeps at most one PackObjectListener
 * for each of the first maxThumbnails ids whose object loads, and gathers their states and bitmaps
 * into shared maps. Changes to the pack, its id list or the thumbnail limit republish at once,
 * while per-object updates bump a counter flow that is debounced before republishing. dispose
 * cancels the scope and detaches every listener.
 */
package com.dalvavel.concepts.objects.domain

import android.graphics.Bitmap
import com.dalvavel.concepts.core.ui.CanvasLibraryObjectElementState
import com.dalvavel.concepts.core.ui.CanvasLibraryPackViewElement
import com.dalvavel.concepts.core.ui.ListIds
import com.dalvavel.concepts.core.ui.library.ObjectCategory
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.objects.model.details.PackViewItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * objectBitmaps belongs to the caller; this class writes into it and attaches it to each published
 * entry.
 */
class SharePackListener(
       val element: CanvasLibraryPackViewElement,
       private val packUpdated: SharePackUpdated,
       private var maxThumbnails: Int,
       private val thumbnailSize: Int,
       private val objectBitmaps: MutableMap<ObjectId, Bitmap>,
       private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
) : CanvasLibraryPackViewElement.Listener, PackObjectListener.ObjectUpdated {

    private var objectIds: List<ObjectId> = listOf()
    private val objectAvailabilities: MutableMap<ObjectId, Boolean> = mutableMapOf()
    private val objectStates: MutableMap<ObjectId, CanvasLibraryObjectElementState.Loaded> =
            mutableMapOf()
    /**
     * The counter's value carries no meaning; each increment only wakes the debounced collector
     * started in init.
     */
    private val objectUpdates = MutableStateFlow(0)
    private val objectListeners: MutableMap<ObjectId, PackObjectListener> = mutableMapOf()

    private var packEntry: PackViewItem = PackViewItem()
    private val objectsElement = element.objects()
    private val packObjectsListener: ListIds.Listener = object : ListIds.Listener {
        override fun onChanged() {
            val ids = objectsElement.ids(ObjectCategory.All)
            objectIds = (0 until ids.size()).map { ids.get(it) }
            updateObjectListeners()
            updatePackState()
        }
    }

    init {
        element.addListener(this)
        objectsElement.ids(ObjectCategory.All).let { list ->
            list.addListener(packObjectsListener)
            objectIds = (0 until list.size()).map { list.get(it) }
        }
        updateObjectListeners()
        updatePackState()
        // Thumbnail updates are batched before the pack state is republished
        coroutineScope.launch {
            objectUpdates.debounce(100).collect { updatePackState() }
        }
    }

    private fun updateObjectListeners() {
        // With maxThumbnails 4 and 10 ids, only the first four get listeners, and any others are
        // disposed below.
        val currentObjectIds = objectIds.take(maxThumbnails)
        currentObjectIds.forEach { id ->
            if (!objectListeners.containsKey(id)) {
                // If load returns null, no listener is stored, so that id is tried again on the
                // next call.
                val objectListener = PackObjectListener(
                        id,
                        thumbnailSize,
                        objectsElement.load(id) ?: return@forEach,
                        this
                )
                objectListeners[id] = objectListener
                // Invoked once right after registration, before any change event from the element.
                objectListener.onStateChanged()
            }
        }

        (objectListeners.keys - currentObjectIds).forEach { id ->
            objectListeners[id]?.dispose()
            // This removes ids that left the thumbnail window or the pack.
            objectListeners.remove(id)
        }
    }

    fun dispose() {
        // Cancelling first stops the debounced collector, so it cannot republish during teardown.
        coroutineScope.cancel()
        objectAvailabilities.clear()
        objectIds = listOf()

        objectsElement.ids(ObjectCategory.All).removeListener(packObjectsListener)
        element.removeListener(this)
        objectListeners.forEach { (_, objectListener) ->
            objectListener.dispose()
        }
        objectListeners.clear()
    }

    override fun onStateChanged() {
        Timber.d("onStateChanged")
        updatePackState()
    }

    override fun onObjectUpdated(
           objectId: ObjectId,
           objectState: CanvasLibraryObjectElementState.Loaded?,
           bitmap: Bitmap?
    ) {
        Timber.d("onObjectUpdated")
        if (bitmap == null) {
            objectBitmaps.remove(objectId)
        } else {
            objectBitmaps[objectId] = bitmap
        }
        if (objectState != null) {
            objectStates[objectId] = objectState
        } else {
            objectStates.remove(objectId)
        }

        // An object counts as available only when it has a state and canImport is true. A null
        // state stores false rather than removing the entry.
        objectAvailabilities[objectId] = objectState?.canImport == true
        // debounce(100) waits until 100 ms pass with no new value, so a burst of thumbnail updates
        // leads to one republish.
        objectUpdates.update { value -> value + 1 }
    }

    private fun updatePackState() {
        val newState = element.state()
        val currentState = packEntry.state
        // Null is sent only on the change from a non-null to a null state. A later null state
        // publishes the entry again, because packEntry.state is already null by then.
        val clearCache = newState == null && currentState != null
        // The revision grows on every publish, so successive entries differ even when their
        // content is equal.
        packEntry = packEntry.copy(
                state = newState,
                objectIds = objectIds,
                revision = packEntry.revision + 1
        )
        packEntry.objectStates = objectStates
        packEntry.objectThumbnails = objectBitmaps

        packUpdated.onSharePackUpdated(if (clearCache) null else packEntry)
    }

    fun maxThumbnailsChanged(maxThumbnails: Int) {
        // Only a larger limit is applied. A smaller one is ignored, so existing listeners are
        // never trimmed by lowering it.
        if (this.maxThumbnails < maxThumbnails) {
            this.maxThumbnails = maxThumbnails
            updateObjectListeners()
            updatePackState()
        }
    }

    /**
     * Receives null right after the pack state becomes null, and the current entry otherwise.
     */
    interface SharePackUpdated {
        fun onSharePackUpdated(packEntry: PackViewItem?)
    }
}
