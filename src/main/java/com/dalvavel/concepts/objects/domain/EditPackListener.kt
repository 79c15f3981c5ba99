/*
 * Keeps a PackViewItem in step with a canvas pack element and its objects, and sends each new
 * snapshot to an EditPackUpdated callback. Changes to the id list refresh objectIds and keep one
 * PackObjectListener for each of the first maxThumbnails ids, disposing the rest. Per-object
 * callbacks fill shared bitmap, state and availability maps and bump a counter flow, which is
 * debounced on coroutineScope before the pack entry is rebuilt. Call dispose to cancel that scope
 * and detach every listener.
 */
package com.dalvavel.concepts.objects.domain

import android.graphics.Bitmap
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.ui.CanvasLibraryObjectElementState
import com.dalvavel.concepts.core.ui.CanvasLibraryPackViewElement
import com.dalvavel.concepts.core.ui.ListIds
import com.dalvavel.concepts.core.ui.library.Flag
import com.dalvavel.concepts.core.ui.library.ObjectCategory
import com.dalvavel.concepts.core.ui.library.ObjectId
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

class EditPackListener(
        val element: CanvasLibraryPackViewElement,
        private val packUpdated: EditPackUpdated,
        private var maxThumbnails: Int,
        private val thumbnailSize: Int,
        private val objectBitmaps: MutableMap<ObjectId, Bitmap>,
        private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    ) : CanvasLibraryPackViewElement.Listener, PackObjectListener.ObjectUpdated {

    private var objectIds: List<ObjectId> = emptyList()
    private val objectAvailabilities = mutableMapOf<ObjectId, Boolean>()
    private val objectStates = mutableMapOf<ObjectId, CanvasLibraryObjectElementState.Loaded>()
    /**
     * Only the changes matter, not the value: every update adds 1, so each emission differs from
     * the last and reaches the debounced collector.
     */
    private val objectUpdates = MutableStateFlow(0)
    private var packEntry = PackViewItem()
    private val objectListeners = mutableMapOf<ObjectId, PackObjectListener>()
    private val objectsElement = element.objects()

    private val packObjectsListener = object : ListIds.Listener {
        override fun onChanged() {
            val ids = objectsElement.ids(ObjectCategory.All)
            ids.update()
            // Copies the list index by index so that objectIds keeps its order.
            objectIds = (0 until ids.size()).map { ids.get(it) }
            updateObjectListeners()
            updatePackState()
        }
    }

    init {
        element.addListener(this)
        val ids = objectsElement.ids(ObjectCategory.All)
        ids.addListener(packObjectsListener)
        objectIds = (0 until ids.size()).map { ids.get(it) }
        updateObjectListeners()
        updatePackState()
        coroutineScope.launch {
            // A burst of object updates less than 100 ms apart, such as ten thumbnails loading
            // together, leads to a single rebuild once the updates stop.
            objectUpdates.debounce(100L).collect {
                updatePackState()
            }
        }
    }

    private fun updateObjectListeners() {
        // Ids that already have a listener are kept; if load returns null, that id is skipped and
        // tried again on the next call.
        objectIds.take(maxThumbnails).forEach {
            if (!objectListeners.containsKey(it)) {
                val listener = PackObjectListener(
                    it,
                    thumbnailSize,
                    objectsElement.load(it) ?: return@forEach,
                    this
                )
                objectListeners[it] = listener
                // Pushes the object's current state at once rather than waiting for its first
                // change.
                listener.onStateChanged()
            }
        }
        // Drops listeners that fell out of the window: with maxThumbnails 3 and ids [a,b,c,d],
        // removing a makes the window [b,c,d], so d gets a listener and a is disposed.
        objectListeners.keys.minus(objectIds.take(maxThumbnails)).forEach {
            objectListeners[it]?.dispose()
            objectListeners.remove(it)
        }
    }

    fun dispose() {
        // Cancelling first stops the debounced collector, so no rebuild runs during teardown.
        coroutineScope.cancel()
        objectAvailabilities.clear()
        objectIds = listOf()
        objectsElement.ids(ObjectCategory.All).removeListener(packObjectsListener)
        element.removeListener(this)
        objectListeners.forEach { (_, listener) ->
            listener.dispose()
        }
        objectListeners.clear()
    }

    override fun onStateChanged() {
        Timber.d("onStateChanged")
        updatePackState()
    }

    override fun onObjectUpdated(objectId: ObjectId, objectState: CanvasLibraryObjectElementState.Loaded?, bitmap: Bitmap?) {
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
        // An object counts as available only when it is loaded and its state allows import.
        objectAvailabilities[objectId]  = objectState != null && objectState.canImport
        objectUpdates.update { it + 1 }
    }

    fun togglePackFlag(flag: Flag) {
        element.toggleFlag(flag)
    }

    fun applyPropertiesToAllObjects() {
        element.applyFlagsToAllObjects()
    }

    internal fun updatePackState() {
        val state = element.state()
        // The pack state went away: report no pack instead of a stale entry
        val clear = state == null && packEntry.state != null
        // The revision grows on every call, so each copy differs from the previous entry even when
        // the state and ids are unchanged.
        packEntry = packEntry.copy(
            state = state,
            objectIds = objectIds,
            revision = packEntry.revision + 1
        )
        // These are the live maps, not copies, so later object updates show through them before
        // the next rebuild.
        packEntry.objectStates = objectStates
        packEntry.objectThumbnails = objectBitmaps
        // When the state goes from non-null to null, the first call sends null and stores a null
        // state; later calls then send the entry with its null state.
        packUpdated.onEditPackUpdated(if (clear) null else packEntry)
    }

    fun maxThumbnailsChanged(maxThumbnails: Int) {
        // The limit only grows, so 6 followed by 4 keeps 6 and the existing listeners stay.
        if (this.maxThumbnails < maxThumbnails) {
            this.maxThumbnails = maxThumbnails
            updateObjectListeners()
            updatePackState()
        }
    }

    fun insertObject(objectId: ObjectId, vector: Vector) {
        // Does nothing if the object cannot be loaded.
        objectsElement.load(objectId)?.import(vector)
    }

    fun delete() {
        element.delete()
    }

    interface EditPackUpdated {
        fun onEditPackUpdated(packEntry: PackViewItem?)
    }

}
