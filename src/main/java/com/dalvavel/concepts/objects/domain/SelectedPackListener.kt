/*
 * Merges a pack view element's state, its all and favorite id lists, and the states and thumbnails
 * of visible objects into one PackViewItem that it hands to PackUpdated. Pack and id-list changes
 * push an update at once. Object updates only bump a counter flow, which is debounced before a
 * push. Visible objects that load get a PackObjectListener each, created and disposed as the
 * visible ids change, and one extra single-object listener serves a chosen object. init calls
 * resumeListeners, which pairs with pauseListeners; dispose cancels the scope and then pauses.
 */
package com.dalvavel.concepts.objects.domain

import android.graphics.Bitmap
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.ui.CanvasLibraryObjectElementState
import com.dalvavel.concepts.core.ui.CanvasLibraryPackViewElement
import com.dalvavel.concepts.core.ui.CanvasLibraryPackViewElementState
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
import kotlinx.coroutines.launch

class SelectedPackListener(
    val element: CanvasLibraryPackViewElement,
    private val thumbnailSize: Int,
    private val objectBitmaps: MutableMap<ObjectId, Bitmap>,
    private val packUpdated: PackUpdated,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob()),
    private val debounceDuration: Long = 200L,
) : CanvasLibraryPackViewElement.Listener, PackObjectListener.ObjectUpdated {

    /**
     * Keeps the first drag start and the latest target, so a drag of 2→3 then 3→4 is stored as (2,
     * 4) and reported once.
     */
    private var reorderObjectIndex: Pair<Int, Int>? = null
    private var singleObjectListener: PackObjectListener? = null

    private val objectsElement = element.objects()
    /**
     * These lists are read into allObjectIds and favoriteObjectIds only inside updateAllObjectIds,
     * after update().
     */
    private val allIds = objectsElement.ids(ObjectCategory.All)
    private val favoriteIds = objectsElement.ids(ObjectCategory.Favorites)
    private var visibleObjectIds: List<ObjectId> = emptyList()
    private var allObjectIds: List<ObjectId> = emptyList()
    private var favoriteObjectIds: List<ObjectId> = emptyList()
    private val objectStates: MutableMap<ObjectId, CanvasLibraryObjectElementState.Loaded> = mutableMapOf()
    /**
     * The value means nothing; each object update increments it so the StateFlow, which drops
     * equal values, emits to the debounced collector.
     */
    private val objectUpdates = MutableStateFlow(0)
    /**
     * Starts as an empty item; once set to null it stays null, because copy is only reached
     * through ?.
     */
    private var packEntry: PackViewItem? = PackViewItem()

    /**
     * A change in all ids can change which visible ids load, so object listeners are rebuilt here;
     * the favorites listener skips that step.
     */
    private val packObjectsListener = object : ListIds.Listener {
        override fun onChanged() {
            updateAllObjectIds()
            updateObjectListeners()
            updatePackState(element.state())
        }
    }

    private val packFavoriteObjectsListener = object : ListIds.Listener {
        override fun onChanged() {
            updateAllObjectIds()
            updatePackState(element.state())
        }
    }

    interface PackUpdated {
        fun onSelectedPackUpdated(packEntry: PackViewItem?)
    }

    val objectListeners: MutableMap<ObjectId, PackObjectListener> = mutableMapOf()

    init {
        resumeListeners()

        coroutineScope.launch {
            // A burst of object updates closer together than debounceDuration produces a single
            // pack push after the burst settles.
            objectUpdates.debounce(debounceDuration).collect { updatePackState(element.state()) }
        }
    }

    fun search(query: String) {
        element.search(query)
    }

    fun updateVisibleObjects(visibleObjectIds: List<ObjectId>) {
        this.visibleObjectIds = visibleObjectIds
        updateObjectListeners()
    }

    private fun updateObjectListeners() {
        visibleObjectIds.forEach { objectId ->
            if (!objectListeners.containsKey(objectId)) {
                // If load returns null, the id is skipped without being recorded, so the next call
                // retries it; onStateChanged pushes the initial state at once.
                val listener = PackObjectListener(objectId, thumbnailSize, objectsElement.load(objectId) ?: return@forEach, this)
                objectListeners[objectId] = listener
                listener.onStateChanged()
            }
        }

        (objectListeners.keys - visibleObjectIds.toSet()).forEach { removedObjectId ->
            objectListeners[removedObjectId]?.dispose()
            // The subtraction builds a new set, so removing map entries here does not alter the
            // collection being iterated.
            objectListeners.remove(removedObjectId)
        }
    }

    private fun updateAllObjectIds() {
        allIds.update()
        favoriteIds.update()

        // Copies each id by index into a plain list, giving a snapshot that later list changes do
        // not alter until the next update.
        allObjectIds = (0 until allIds.size()).map { index -> allIds.get(index) }
        favoriteObjectIds = (0 until favoriteIds.size()).map { index -> favoriteIds.get(index) }
    }

    fun resumeListeners() {
        element.addListener(this)
        allIds.addListener(packObjectsListener)
        favoriteIds.addListener(packFavoriteObjectsListener)

        // After registering, state is pulled once so the UI is current without waiting for a
        // change.
        updateAllObjectIds()
        updateObjectListeners()
        updatePackState(element.state())
    }

    fun pauseListeners() {
        allIds.removeListener(packObjectsListener)
        favoriteIds.removeListener(packFavoriteObjectsListener)

        element.removeListener(this)
        // Resume rebuilds per-object listeners from visibleObjectIds, but the single-object
        // listener disposed below is not restored.
        objectListeners.entries.forEach { it.value.dispose() }
        objectListeners.clear()

        singleObjectListener?.dispose()
        singleObjectListener = null
    }

    fun dispose() {
        // Cancelling first stops the debounced collector, so no push runs after the lists are
        // cleared.
        coroutineScope.cancel()
        objectStates.clear()
        allObjectIds = emptyList()
        favoriteObjectIds = emptyList()
        visibleObjectIds = emptyList()

        pauseListeners()
    }

    // listen to pack element updates
    override fun onStateChanged() {
        updatePackState(element.state())
    }

    // listen to object updates and only send batched updates after a debounce
    override fun onObjectUpdated(
        objectId: ObjectId,
        objectState: CanvasLibraryObjectElementState.Loaded?,
        bitmap: Bitmap?,
    ) {
        // Bitmaps and states go into maps that the pack entry shares; nothing is pushed here, the
        // counter below triggers it.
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

        // Retries the increment until compareAndSet succeeds, so concurrent updates are not lost.
        var updated: Boolean
        do {
            val old = objectUpdates.value
            val new = old + 1
            updated = objectUpdates.compareAndSet(old, new)
        } while (!updated)
    }

    internal fun updatePackState(state: CanvasLibraryPackViewElementState?) {
        // an entry that had state is cleared once the pack reports no state
        packEntry = if (packEntry?.state == null || state != null) {
            packEntry?.copy(
                state = state,
                objectIds = allObjectIds,
                favoriteObjectIds = favoriteObjectIds,
                revision = packEntry!!.revision + 1,
            )
        } else {
            null
        }

        // Maps are assigned by reference, so edits made after this push show through the item
        // before the next push.
        packEntry?.objectStates = objectStates
        packEntry?.objectThumbnails = objectBitmaps
        packUpdated.onSelectedPackUpdated(packEntry)
    }

    fun toggleFavoriteObject(objectId: ObjectId) {
        objectsElement.load(objectId)?.toggleFavorite()
    }

    fun insertObject(objectId: ObjectId, vector: Vector?) {
        objectsElement.load(objectId)?.import(vector)
    }

    fun fixObjectIssue(objectId: ObjectId) {
        // Applies the fix with id 0.
        objectsElement.load(objectId)?.applyFix(/* fixId = */ 0)
    }

    fun addObject() {
        element.addObject()
    }

    fun toggleObjectFlag(flag: Flag) {
        // Does nothing when no object is being listened to; the same holds for the name and tag
        // methods below.
        singleObjectListener?.toggleFlag(flag)
    }

    fun setName(newName: String) {
        element.setName(newName)
    }

    fun setObjectName(newName: String) {
        singleObjectListener?.setName(newName)
    }

    fun setDescription(newDescription: String) {
        element.setDescription(newDescription)
    }

    fun deleteObject(objectId: ObjectId) {
        objectsElement.load(objectId)?.delete()
    }

    fun replaceObject(objectId: ObjectId) {
        objectsElement.load(objectId)?.replace()
    }

    /**
     * The callback gets this object's updates directly, so they bypass objectStates and
     * objectBitmaps; if load returns null, the old listener is already disposed and none is kept.
     */
    fun listenToObject(objectId: ObjectId, callback: PackObjectListener.ObjectUpdated) {
        singleObjectListener?.dispose()
        singleObjectListener = null

        val listener = PackObjectListener(
            objectId = objectId,
            thumbnailSize = thumbnailSize,
            element = objectsElement.load(objectId) ?: return,
            objectUpdated = callback,
        )
        listener.onStateChanged()
        singleObjectListener = listener
    }

    fun clearListenToObject() {
        singleObjectListener?.dispose()
        singleObjectListener = null
    }

    fun addObjectTag(tag: String) {
        singleObjectListener?.addTag(tag)
    }

    fun removeObjectTag(tag: String) {
        singleObjectListener?.removeTag(tag)
    }

    fun reorderObject(from: Int, to: Int) {
        // A continued drag keeps the original start, while a new drag uses from; e.g. (2, 3) then
        // a move to 4 gives (2, 4).
        reorderObjectIndex = reorderObjectIndex?.run { first to to } ?: (from to to)

        // The order changes locally so the UI follows the drag; the element is only told in
        // reorderObjectEnded.
        allObjectIds = allObjectIds.toMutableList().apply {
            val fromValue = removeAt(from)
            add(to, fromValue)
        }

        updatePackState(element.state())
    }

    fun reorderObjectEnded() {
        reorderObjectIndex?.let { (from, to) ->
            val validIndices = allObjectIds.indices
            // only send to core if actually changed order during last drag
            if (from != to && from in validIndices && to in validIndices) {
                element.reorderObject(from, to)
            }
        }
        // Cleared even when nothing was sent, so the next drag starts a fresh pair.
        reorderObjectIndex = null
    }
}
