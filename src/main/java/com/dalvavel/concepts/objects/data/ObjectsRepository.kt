/*
 * Connects the canvas library engine element and the image source to the StateFlows and events the
 * objects UI observes. The library listener, registered at construction, mirrors library state
 * (free samples, whether a pack can be added, the list search term). When the engine opens or
 * closes a pack, it creates or disposes a SelectedPackListener, plus any edit or share listener
 * requested before the pack opened. The four category ListIds rebuild their pack lists through
 * getAllPacks, and per-pack changes come back through the listener callbacks implemented here.
 * open() attaches the list listeners and builds PackListeners, and close() detaches them. The same
 * bitmap cache is passed to every listener built here.
 */
package com.dalvavel.concepts.objects.data

import android.graphics.Bitmap
import android.graphics.Point
import androidx.annotation.StringRes
import com.dalvavel.concepts.core.ui.CanvasLibraryElement
import com.dalvavel.concepts.core.ui.CanvasLibraryObjectElementState
import com.dalvavel.concepts.core.ui.CanvasLibraryPackListElement
import com.dalvavel.concepts.core.ui.CanvasLibraryPackViewElement
import com.dalvavel.concepts.core.ui.CanvasLibraryPackViewElementState
import com.dalvavel.concepts.core.ui.ListIds
import com.dalvavel.concepts.core.ui.ShareElement
import com.dalvavel.concepts.core.ui.library.Flag
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackCategory
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.extensions.toVector
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.domain.EditPackListener
import com.dalvavel.concepts.objects.domain.PackListener
import com.dalvavel.concepts.objects.domain.PackListeners
import com.dalvavel.concepts.objects.domain.PackObjectListener
import com.dalvavel.concepts.objects.domain.SelectedPackListener
import com.dalvavel.concepts.objects.domain.SharePackListener
import com.dalvavel.concepts.objects.model.Page
import com.dalvavel.concepts.objects.model.Photo
import com.dalvavel.concepts.objects.model.details.PackViewItem
import com.dalvavel.concepts.objects.model.list.FreeSamplesState
import com.dalvavel.concepts.objects.model.list.PackListItem
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.utility.debugError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * A Loading state is rebuilt as a fresh Loading. A Loaded state keeps its own term when searchTerm
 * is null, so copy() leaves the term unchanged and copy(searchTerm = "") clears it.
 */
fun CanvasLibraryPackViewElementState.copy(searchTerm: String? = null): CanvasLibraryPackViewElementState = when (this) {
    is CanvasLibraryPackViewElementState.Loading -> CanvasLibraryPackViewElementState.Loading()
    is CanvasLibraryPackViewElementState.Loaded -> copy(searchTerm = searchTerm ?: this.searchTerm)
}

/**
 * The when has no else branch, so adding an ErrorType will not compile until it is given a string
 * resource here.
 */
@StringRes
fun ImagesDataSource.SearchResults.Error.messageResId() =
    when (error) {
        ImagesDataSource.SearchResults.Error.ErrorType.TooManyRequests -> R.string.errors_images_search_toomanyrequests
        ImagesDataSource.SearchResults.Error.ErrorType.Auth -> R.string.errors_images_search_auth
        ImagesDataSource.SearchResults.Error.ErrorType.Unknown -> R.string.errors_images_search_unknown
    }


/**
 * circleSize becomes the thumbnail size handed to every listener, and debounceDuration is passed
 * on only to SelectedPackListener.
 */
class ObjectsRepository(
    private val libraryElement: CanvasLibraryElement,
    private val imagesDataSource: ImagesDataSource,
    circleSize: Int,
    private val debounceDuration: Long = 300
) :
    PackListener.PackUpdated,
    SelectedPackListener.PackUpdated,
    PackObjectListener.ObjectUpdated,
    EditPackListener.EditPackUpdated,
    SharePackListener.SharePackUpdated {

    private val thumbnailSize = circleSize
    private val packs = libraryElement.packs()

    /**
     * Read whenever PackListeners, EditPackListener or SharePackListener is created;
     * maxThumbnailsChanged updates it and pushes the new value to the listeners that already
     * exist.
     */
    private var maxThumbnails: Int = 3

    // Pack Lists
    private val marketIds: ListIds<PackId> = packs.ids(PackCategory.Market)
    /**
     * Each ListIds is fetched once at construction; its change listener is attached only between
     * open() and close().
     */
    private val favoriteIds: ListIds<PackId> = packs.ids(PackCategory.Favorites)
    private val myPackIds: ListIds<PackId> = packs.ids(PackCategory.MyObjects)
    private val sharedWithMeIds: ListIds<PackId> = packs.ids(PackCategory.SharedWithMe)

    // Events
    sealed class Event {
        data object OpenObjectsPopup : Event()
        data class PackSelected(val packId: PackId) : Event()
    }

    /**
     * One-off UI events; the UI marks each one handled through consumeEvent.
     */
    private val _events = MutableEventFlow<Event>()
    val eventsFlow = _events.flow

    /**
     * The same map instance is passed to every listener built here, and objectThumbnail reads from
     * it.
     */
    private val bitmapCache: MutableMap<ObjectId, Bitmap> = LinkedHashMap()

    // Editing State
    private val editingObject: MutableStateFlow<Page<EditingObject>> = MutableStateFlow(Page(null, cached = false))
    /**
     * The state becomes non-null through onObjectUpdated; clearing the editing object keeps the
     * last state but marks it not cached.
     */
    val editingObjectFlow: StateFlow<Page<EditingObject>> = editingObject.asStateFlow()
    /**
     * Exists only while the engine reports an opened pack; it is disposed when the pack closes or
     * when onSelectedPackUpdated receives null.
     */
    private var selectedPackListener: SelectedPackListener? = null

    /**
     * Page for the edit screen, fed by EditPackListener through onEditPackUpdated.
     */
    private val selectedEditPack: MutableStateFlow<Page<PackViewItem>> = MutableStateFlow(Page(null, cached = false))
    val selectedEditPackFlow: StateFlow<Page<PackViewItem>> = selectedEditPack.asStateFlow()
    private var editPackListener: EditPackListener? = null

    /**
     * Page for the share screen, fed by SharePackListener through onSharePackUpdated.
     */
    private val selectedSharePack: MutableStateFlow<Page<PackViewItem>> = MutableStateFlow(Page(null, cached = false))
    val selectedSharePackFlow: StateFlow<Page<PackViewItem>> = selectedSharePack.asStateFlow()
    private var sharePackListener: SharePackListener? = null

    // The link of the pack on the share screen, as the engine's share element reports it
    private val shareLink = MutableStateFlow<String?>(null)
    val shareLinkFlow: StateFlow<String?> = shareLink.asStateFlow()
    /**
     * The share element of the opened pack; it is replaced in setupSharePackListener and detached
     * when the pack closes.
     */
    private var shareElement: ShareElement? = null
    private val shareElementListener = object : ShareElement.Listener {
        override fun onStateChanged() {
            // The link stays null when there is no share element, no state or no link.
            shareLink.update { shareElement?.state()?.link?.url?.toString() }
        }
    }

    // List Popup
    internal var packsListeners: PackListeners? = null
    /**
     * Page for the opened pack. Its cached flag decides whether the edits wrapped in
     * withIgnoreIfCached run.
     */
    private val selectedPack: MutableStateFlow<Page<PackViewItem>> = MutableStateFlow(Page(null, cached = false))
    val selectedPackFlow: StateFlow<Page<PackViewItem>> = selectedPack.asStateFlow()
    /**
     * Mirrors libraryElement.openedPack(), and setPackSelected(null) also clears it; the
     * pack-level edit, share, delete and favorite calls act on it.
     */
    internal var openPackElement: CanvasLibraryPackViewElement? = null

    // Edit or share requested before the pack has opened
    private var editingPack: Boolean = false
    /**
     * Both flags are set by setEditPack and setSharePack with a pack id. They are consumed once,
     * when onOpenedPackChanged sees the opened pack.
     */
    private var sharingPack: Boolean = false

    /**
     * Each category list stays null until open() fills it, and onPackUpdated leaves a null list
     * null.
     */
    private val favoritePacks: MutableStateFlow<List<PackListItem>?> = MutableStateFlow(null)
    val favoritePacksFlow: StateFlow<List<PackListItem>?> = favoritePacks.asStateFlow()
    private val marketPacks: MutableStateFlow<List<PackListItem>?> = MutableStateFlow(null)
    val marketPacksFlow: StateFlow<List<PackListItem>?> = marketPacks.asStateFlow()
    private val myPacks: MutableStateFlow<List<PackListItem>?> = MutableStateFlow(null)
    val myPacksFlow: StateFlow<List<PackListItem>?> = myPacks.asStateFlow()
    private val sharedWithMePacks: MutableStateFlow<List<PackListItem>?> = MutableStateFlow(null)
    val sharedWithMePacksFlow: StateFlow<List<PackListItem>?> = sharedWithMePacks.asStateFlow()

    // ---------------------
    // ObjectList Data
    // ---------------------
    private val freeSamplesState = MutableStateFlow<FreeSamplesState?>(null)
    val freeSamplesStateFlow: StateFlow<FreeSamplesState?> = freeSamplesState.asStateFlow()

    /**
     * Mirrors state.canAddPack from the library element.
     */
    private val myooUnlockedStateFlow = MutableStateFlow(false)

    // ---------------------
    // Listeners
    // ---------------------

    private val myPacksListener = object : ListIds.Listener {
        // Each list listener rebuilds its whole category list rather than patching it.
        override fun onChanged() {
            myPacks.update { getAllPacks(PackCategory.MyObjects) }
        }
    }

    private val marketPacksListener = object : ListIds.Listener {
        override fun onChanged() {
            marketPacks.update { getAllPacks(PackCategory.Market) }
        }
    }

    private val favoritePacksListener = object : ListIds.Listener {
        override fun onChanged() {
            favoritePacks.update { getAllPacks(PackCategory.Favorites) }
        }
    }

    private val sharedWithMePacksListener = object : ListIds.Listener {
        override fun onChanged() {
            sharedWithMePacks.update { getAllPacks(PackCategory.SharedWithMe) }
        }
    }

    /**
     * Only the library sets this value: listSearch() asks the engine to search, and the term comes
     * back here through onStateChanged.
     */
    private val listSearch = MutableStateFlow("")
    val listSearchFlow = listSearch.asStateFlow()

    /**
     * Starts as false and is true while the library search term is non-empty.
     */
    val searchActiveFlow = listSearch
        .map { it.isNotEmpty() }
        .stateIn(CoroutineScope(Dispatchers.Main), SharingStarted.WhileSubscribed(), false)

    /**
     * True only while no list search is active and the library allows adding a pack.
     */
    val createPackEnabledFlow = createPackEnabledPackStateFlow(searchActiveFlow, myooUnlockedStateFlow)

    val myooUnlockedFlow = myooUnlockedStateFlow.asStateFlow()

    /**
     * Emits the opened pack's search term, or "" when there is no pack or no term.
     */
    val packSearchFlow: Flow<String> = packSearchFlow(selectedPack)

    private val libraryListener = object : CanvasLibraryElement.Listener {
        override fun onStateChanged() {
            val state = libraryElement.state()
            // Remaining samples are the limit minus the used count; for example, a limit of 5 with
            // 2 used gives FreeSamplesState(3, 5).
            freeSamplesState.update { FreeSamplesState(state.samples.limit - state.samples.used, state.samples.limit) }

            myooUnlockedStateFlow.update { state.canAddPack }
            listSearch.update { state.searchTerm }
        }

        override fun onOpenedPackChanged() {
            val element = libraryElement.openedPack()
            openPackElement = element
            // When the pack closes, the selected, edit and share listeners are disposed and the
            // share element is detached. The selected and edit pages keep their last state, with
            // cached set to false.
            if (element == null) {
                selectedPackListener?.dispose()
                selectedPackListener = null
                selectedPack.update { Page(it.state, cached = false) }

                editPackListener?.dispose()
                editPackListener = null
                selectedEditPack.update { Page(it.state, cached = false) }

                sharePackListener?.dispose()
                sharePackListener = null
                shareElement?.removeListener(shareElementListener)
                shareElement = null
            } else {
                // Set up listener for when pack is open
                selectedPackListener?.dispose()
                // Any earlier listener is disposed first, so only one SelectedPackListener follows
                // the opened pack.
                selectedPackListener =
                    SelectedPackListener(
                        element,
                        thumbnailSize,
                        bitmapCache,
                        this@ObjectsRepository,
                        debounceDuration = debounceDuration
                    )

                // Completes an edit requested with setEditPack(packId); the listener needs the
                // opened element, which exists only now.
                if (editingPack) {
                    editingPack = false
                    setupEditPackListener(element)
                }

                if (sharingPack) {
                    sharingPack = false
                    setupSharePackListener(element)
                }
            }
        }

        // OpenObjectsPopup is always queued, and PackSelected is queued after it only when a pack
        // id is given.
        override fun onActivated(packId: PackId?) {
            _events.add(Event.OpenObjectsPopup)
            if (packId != null) {
                _events.add(Event.PackSelected(packId))
            }
        }
    }

    init {
        // Registered at construction, so library state and opened-pack changes are tracked even
        // while the repository is closed.
        libraryElement.addListener(libraryListener)
    }

    fun consumeEvent(event: Event) {
        _events.consumed(event)
    }

    // region Lifecycle

    fun open() {
        // Order matters: PackListeners is built before the lists are filled, so getAllPacks can
        // take entries from it instead of bare PackListItem placeholders.
        Timber.d("open")

        marketIds.addListener(marketPacksListener)
        favoriteIds.addListener(favoritePacksListener)
        myPackIds.addListener(myPacksListener)
        sharedWithMeIds.addListener(sharedWithMePacksListener)

        packsListeners = PackListeners(
            packs,
            maxThumbnails,
            thumbnailSize,
            bitmapCache,
            this
        )

        // Syncs library state right away instead of waiting for the engine's next change.
        libraryListener.onStateChanged()

        marketPacks.update { getAllPacks(PackCategory.Market) }
        favoritePacks.update { getAllPacks(PackCategory.Favorites) }
        myPacks.update { getAllPacks(PackCategory.MyObjects) }
        sharedWithMePacks.update { getAllPacks(PackCategory.SharedWithMe) }

        selectedPackListener?.resumeListeners()

        // Subscribes again to the object that was being edited before close(). Passing no section
        // flag keeps the one recorded earlier.
        if (editingObject.value.hasValue) {
            setObjectEditing(editingObject.value.state!!.objectId)
        }
    }

    fun close() {
        Timber.d("close")

        marketIds.removeListener(marketPacksListener)
        favoriteIds.removeListener(favoritePacksListener)
        myPackIds.removeListener(myPacksListener)
        sharedWithMeIds.removeListener(sharedWithMePacksListener)

        // After this, getAllPacks falls back to bare PackListItem entries until open() runs again.
        packsListeners?.clearAllListeners()
        packsListeners = null

        selectedPackListener?.pauseListeners()

        // The edit page's last state is kept and marked as cached and closing.
        if (selectedEditPack.value.hasValue) {
            // Keep the edit pack, marked as cached and closing
            selectedEditPack.update { Page(it.state, cached = true, closing = true) }
        }
    }

    // endregion

    // region Sorted Pack Lists

    private fun getAllPacks(packCategory: PackCategory): List<PackListItem> {
        // The when covers each PackCategory that the category ids were built for.
        val ids: ListIds<PackId> = when (packCategory) {
            PackCategory.MyObjects -> myPackIds
            PackCategory.Favorites -> favoriteIds
            PackCategory.Market -> marketIds
            PackCategory.SharedWithMe -> sharedWithMeIds
        }

        // Refreshed before size() and get() are read, so the loop sees the current ids.
        ids.update()

        Timber.d("getAllPacks $packCategory -> ${ids.size()}")

        val groupState = ArrayList<PackListItem>(10)
        for (index in 0 until ids.size()) {
            val packId = ids.get(index)
            // Falls back to a PackListItem holding only the id when packsListeners is null or has
            // no entry for that pack.
            val packEntry = packsListeners?.getPackEntry(packId) ?: PackListItem(packId)
            groupState.add(packEntry)
        }

        return groupState
    }

    // endregion

    // region Callbacks

    override fun onSelectedPackUpdated(packEntry: PackViewItem?) {
        // closing is true when the entry or its state is null, but the listener is disposed only
        // when the entry itself is null.
        selectedPack.update {
            Page(
                packEntry,
                closing = (packEntry?.state == null)
            )
        }
        if (packEntry == null) {
            selectedPackListener?.dispose()
            selectedPackListener = null
        }
    }

    /**
     * Same pattern as the selected pack: the edit listener is dropped only on a null entry.
     */
    override fun onEditPackUpdated(packEntry: PackViewItem?) {
        selectedEditPack.update {
            Page(
                packEntry,
                closing = (packEntry?.state == null)
            )
        }
        if (packEntry == null) {
            editPackListener?.dispose()
            editPackListener = null
        }
    }

    /**
     * Same pattern as the selected pack: the share listener is dropped only on a null entry.
     */
    override fun onSharePackUpdated(packEntry: PackViewItem?) {
        selectedSharePack.update {
            Page(
                packEntry,
                closing = (packEntry?.state == null)
            )
        }
        if (packEntry == null) {
            sharePackListener?.dispose()
            sharePackListener = null
        }
    }

    /**
     * Replaces the entry at its current index in every category list that holds this pack id,
     * keeping the order. For example, favorites [A, B, C] updated with B' becomes [A, B', C].
     * Lists without the id, and lists that are still null, stay unchanged.
     */
    override fun onPackUpdated(packEntry: PackListItem) {
        marketPacks.update { list ->
            val index = list?.indexOfFirst { it.packId == packEntry.packId } ?: -1
            if (index != -1) {
                list?.toMutableList()?.apply {
                    removeAt(index)
                    add(index, packEntry)
                }?.toList()
            } else {
                list
            }
        }
        favoritePacks.update { list ->
            val index = list?.indexOfFirst { it.packId == packEntry.packId } ?: -1
            if (index != -1) {
                list?.toMutableList()?.apply {
                    removeAt(index)
                    add(index, packEntry)
                }?.toList()
            } else {
                list
            }
        }
        myPacks.update { list ->
            val index = list?.indexOfFirst { it.packId == packEntry.packId } ?: -1
            if (index != -1) {
                list?.toMutableList()?.apply {
                    removeAt(index)
                    add(index, packEntry)
                }?.toList()
            } else {
                list
            }
        }
        sharedWithMePacks.update { list ->
            val index = list?.indexOfFirst { it.packId == packEntry.packId } ?: -1
            if (index != -1) {
                list?.toMutableList()?.apply {
                    removeAt(index)
                    add(index, packEntry)
                }?.toList()
            } else {
                list
            }
        }
    }

    /**
     * Passing null is treated as no visible packs.
     */
    fun visiblePackIdsChanged(visiblePackIds: VisiblePackIds?) {
        packsListeners?.update(visiblePackIds?.packIds ?: emptyList())
    }

    /**
     * Passing null is treated as no visible objects. Nothing happens while no pack is open.
     */
    fun visibleObjectIdsChanged(visibleObjectIds: VisibleObjectIds?) {
        selectedPackListener?.updateVisibleObjects(visibleObjectIds?.objectIds ?: emptyList())
    }

    /**
     * Opening is asynchronous: the opened element arrives later through onOpenedPackChanged. The
     * cast throws if the loaded element is not a CanvasLibraryPackListElement. A null id closes
     * the current pack.
     */
    fun setPackSelected(packId: PackId?) {
        if (packId != null) {
            val pack = libraryElement.packs().load(packId) as CanvasLibraryPackListElement
            pack.open()
        } else {
            openPackElement?.close()
            openPackElement = null
        }
    }

    /**
     * Replaces any existing edit listener; the new one is created only while openPackElement is
     * set.
     */
    private fun setupEditPackListener(openedPack: CanvasLibraryPackViewElement) {
        editPackListener?.dispose()

        editPackListener = if (openPackElement != null)
            EditPackListener(openedPack, this, maxThumbnails, thumbnailSize, bitmapCache) else null
    }

    private fun setupSharePackListener(openedPack: CanvasLibraryPackViewElement) {
        sharePackListener?.dispose()

        sharePackListener = if (openPackElement != null)
            SharePackListener(openedPack, this, maxThumbnails, thumbnailSize, bitmapCache) else null

        shareElement?.removeListener(shareElementListener)
        // The new share element is subscribed, and onStateChanged is called at once, so shareLink
        // is filled now, or set to null when share() returns null.
        shareElement = openedPack.share()?.also { it.addListener(shareElementListener) }
        shareElementListener.onStateChanged()
    }

    /**
     * Makes a link for the pack on the share screen, or takes its link away.
     */
    fun toggleShare() {
        // Does nothing while no share element is attached.
        shareElement?.toggleShare()
    }

    /**
     * With an id, the edit listener is created once the engine reports the pack as opened. With
     * null, the pack that is already open is used, and the !! throws if none is open.
     */
    fun setEditPack(packId: PackId?) {
        if (packId != null) {
            editingPack = true
            setPackSelected(packId)
        } else {
            setupEditPackListener(openPackElement!!)
        }
    }

    /**
     * Same two paths as setEditPack, for the share screen.
     */
    fun setSharePack(packId: PackId?) {
        if (packId != null) {
            sharingPack = true
            setPackSelected(packId)
        } else {
            setupSharePackListener(openPackElement!!)
        }
    }

    /**
     * Remembered across setObjectEditing calls so that re-subscribing without a flag keeps the
     * section. null means no object is being edited.
     */
    private var editIsInFavoritesSection: Boolean? = null

    /**
     * null stops following the object and keeps its last state as not cached. A non-null id
     * subscribes through the selected pack listener, and the result arrives in onObjectUpdated.
     */
    fun setObjectEditing(objectId: ObjectId?, inFavoritesSection: Boolean? = null) {
        if (objectId == null) {
            selectedPackListener?.clearListenToObject()
            editIsInFavoritesSection = null
            editingObject.update {
                Page(it.state, cached = false)
            }
        } else {
            editIsInFavoritesSection = inFavoritesSection ?: editIsInFavoritesSection
            selectedPackListener?.listenToObject(objectId, this)
        }
    }

    /**
     * A null objectState produces a page with no state and cached = false; a loaded state produces
     * a cached EditingObject.
     */
    override fun onObjectUpdated(objectId: ObjectId, objectState: CanvasLibraryObjectElementState.Loaded?, bitmap: Bitmap?) {
        Timber.d("onObjectUpdated: $objectId")
        editingObject.update {
            Page(
                state = objectState?.let {
                    EditingObject(
                        objectId,
                        it,
                        bitmap,
                        editIsInFavoritesSection ?: debugError(false, "boolean should be set for edited object updates") { false }
                    )
                },
                cached = objectState != null
            )
        }
    }

    /**
     * null toggles the opened pack; an id loads that pack first, and the cast throws if it is not
     * a list element.
     */
    fun setFavorite(packId: PackId? = null) {
        if (packId == null) {
            openPackElement?.toggleFavorite()
        } else {
            (libraryElement.packs().load(packId) as CanvasLibraryPackListElement).toggleFavorite()
        }
    }

    /**
     * listSearchFlow changes only after the library reports the new term back through
     * onStateChanged.
     */
    fun listSearch(query: String) {
        libraryElement.search(query)
    }

    fun listSearchCleared() {
        libraryElement.search("")
    }

    fun packSearch(query: String) {
        selectedPackListener?.search(query)
    }

    /**
     * The local term is cleared first, so packSearchFlow emits "" at once, and then the listener
     * is told to search with an empty query.
     */
    fun packSearchCleared() {
        selectedPack.update {
            Page(
                it.state?.copy(
                    state = it.state.state?.copy(
                        searchTerm = ""
                    )
                )
            )
        }
        selectedPackListener?.search("")
    }

    fun setFavoriteObject(objectId: ObjectId) {
        selectedPackListener?.toggleFavoriteObject(objectId)
    }

    /**
     * Stored for listeners created later and pushed to those that exist now; SelectedPackListener
     * is not passed this value.
     */
    fun maxThumbnailsChanged(maxThumbnails: Int) {
        this.maxThumbnails = maxThumbnails
        sharePackListener?.maxThumbnailsChanged(maxThumbnails)
        editPackListener?.maxThumbnailsChanged(maxThumbnails)
        packsListeners?.maxThumbnailsChanged(maxThumbnails)
    }

    /**
     * The point is converted with toVector; a null point stays null.
     */
    fun listScreenInsertObject(packId: PackId, objectId: ObjectId, point: Point?) {
        packsListeners?.insertObject(packId, objectId, point?.toVector())
    }

    /**
     * Unlike the other selected-pack calls, this throws IllegalStateException when no pack is open
     * instead of doing nothing.
     */
    fun selectedPackInsertObject(id: ObjectId, point: Point?) {
        (selectedPackListener ?: throw IllegalStateException("No selected pack")).insertObject(id, point?.toVector())
    }

    fun fixObjectIssue(objectId: ObjectId) {
        selectedPackListener?.fixObjectIssue(objectId)
    }

    /**
     * A blank query, including one that is only spaces, returns featured images; any other query
     * runs a search for that page.
     */
    suspend fun getImages(searchQuery: String, page: Int = 1) =
        if (searchQuery.isNotBlank()) searchImages(searchQuery, page) else imagesDataSource.featuredImages(page)

    suspend fun searchImages(
        searchQuery: String,
        page: Int = 1
    ) = imagesDataSource.search(searchQuery, page)

    suspend fun refreshBannerImages() {
        imagesDataSource.fetchBannerImages()
    }

    /**
     * Reads synchronously from the data source; refreshBannerImages is the suspending fetch.
     */
    fun getBannerImages(): List<Photo> =
        imagesDataSource.getBannerImages()

    fun objectThumbnail(id: ObjectId): Bitmap? = bitmapCache[id]

    /**
     * Ids with no cached bitmap are skipped, so the result can be shorter than ids.
     */
    fun objectThumbnails(ids: List<ObjectId>) = ids.mapNotNull { objectThumbnail(it) }

    // endregion

    // region Actions

    fun createPack(packName: String) {
        libraryElement.addPack(packName)
    }

    fun createObjectFromSelection() {
        selectedPackListener?.addObject()
    }

    /**
     * A null id deletes the opened pack; an id is passed to PackListeners. Both are skipped while
     * the selected pack page is cached.
     */
    suspend fun deletePackConfirmed(packId: PackId?) {
        withIgnoreIfCachedSuspend {
            if (packId == null) {
                openPackElement?.delete()
            } else {
                packsListeners?.delete(packId)
            }
        }
    }

    /**
     * The editing object is cleared after the delete request.
     */
    fun deleteObjectConfirmed(objectId: ObjectId) {
        selectedPackListener?.deleteObject(objectId)
        setObjectEditing(null)
    }

    fun replaceObjectConfirmed(objectId: ObjectId) {
        selectedPackListener?.replaceObject(objectId)
    }

    fun packBrushTypeToggled() {
        editPackListener?.togglePackFlag(Flag.ApplyBrushType)
    }

    fun packBrushSizeToggled() {
        editPackListener?.togglePackFlag(Flag.ApplyBrushSize)
    }

    fun packBrushColorToggled() {
        editPackListener?.togglePackFlag(Flag.ApplyBrushColor)
    }

    fun objectBrushTypeToggled() {
        selectedPackListener?.toggleObjectFlag(Flag.ApplyBrushType)
    }

    fun objectBrushSizeToggled() {
        selectedPackListener?.toggleObjectFlag(Flag.ApplyBrushSize)
    }

    fun objectBrushColorToggled() {
        withIgnoreIfCached {
            selectedPackListener?.toggleObjectFlag(Flag.ApplyBrushColor)
        }
    }

    fun applyPropertiesToAllObjects() {
        withIgnoreIfCached {
            editPackListener?.applyPropertiesToAllObjects()
        }
    }

    /**
     * Names and descriptions are trimmed before they reach the listener.
     */
    fun packNameChanged(newName: String) {
        withIgnoreIfCached {
            selectedPackListener?.setName(newName.trim())
        }
    }

    fun objectNameChanged(newName: String) {
        selectedPackListener?.setObjectName(newName.trim())
    }

    fun packDescriptionChanged(newDescription: String) {
        withIgnoreIfCached {
            selectedPackListener?.setDescription(newDescription.trim())
        }
    }

    /**
     * Only an empty tag is dropped; a tag of spaces is passed on unchanged.
     */
    fun addTagToObject(tag: String) {
        withIgnoreIfCached {
            if (tag.isNotEmpty()) {
                selectedPackListener?.addObjectTag(tag)
            }
        }
    }

    fun removeTagFromObject(tag: String) {
        withIgnoreIfCached {
            selectedPackListener?.removeObjectTag(tag)
        }
    }

    /**
     * The action runs only while the opened pack's page is not marked cached.
     */
    private fun withIgnoreIfCached(action: () -> Unit) {
        if (!selectedPack.value.cached) {
            action()
        }
    }

    private suspend fun withIgnoreIfCachedSuspend(action: suspend () -> Unit) {
        if (!selectedPack.value.cached) {
            action()
        }
    }

    /**
     * The from and to positions go straight to the selected pack listener; reorderObjectEnded
     * marks the end of the drag.
     */
    fun reorderObject(from: Int, to: Int) {
        withIgnoreIfCached {
            selectedPackListener?.reorderObject(from, to)
        }
    }

    fun reorderObjectEnded() {
        withIgnoreIfCached {
            selectedPackListener?.reorderObjectEnded()
        }
    }

    // endregion
}
