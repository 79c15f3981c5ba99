/*
 * Drives the objects library's view model against a Robolectric native engine and canvas, with the
 * repository built the way ObjectsModule builds it. openLibrary must run first in each test: it
 * sets the engine's purchases, creates the canvas and launches collectors that copy each state
 * flow into this class's fields and record every event. Tests then send UIEvents or call the view
 * model directly, call idle so that main-looper and background work settles, and assert on those
 * copied states, on the repository's flows and on the strokes in the canvas model. Tests that
 * change purchases do so on the engine and, for subscriptions, through storeResults as well.
 */
package com.dalvavel.concepts.objects

import android.graphics.Point
import android.os.Looper
import android.view.WindowManager
import androidx.lifecycle.viewModelScope
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.dalvavel.concepts.R
import com.dalvavel.concepts.analytics.NoOpAnalytics
import com.dalvavel.concepts.common.compose.colorStates
import com.dalvavel.concepts.core.AppDisplayWindow
import com.dalvavel.concepts.core.NativeEngine
import com.dalvavel.concepts.core.PurchaseItem
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.di.ObjectsModule
import com.dalvavel.concepts.objects.api.PexelsApi
import com.dalvavel.concepts.objects.data.ObjectsRepository
import com.dalvavel.concepts.objects.data.ObjectsUIStatePersistence
import com.dalvavel.concepts.objects.data.VisibleObjectIds
import com.dalvavel.concepts.objects.data.VisiblePackIds
import com.dalvavel.concepts.objects.domain.model.details.ObjectPackDetailState
import com.dalvavel.concepts.objects.domain.model.details.ObjectPackDetailsItem
import com.dalvavel.concepts.objects.domain.model.edit.EditObjectState
import com.dalvavel.concepts.objects.domain.model.edit.editObjectPackState
import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem
import com.dalvavel.concepts.objects.domain.model.share.ShareObjectPackState
import com.dalvavel.concepts.objects.domain.model.share.shareObjectPackState
import com.dalvavel.concepts.objects.model.list.ListContextMenuOption
import com.dalvavel.concepts.objects.model.details.DetailContextMenuOption
import com.dalvavel.concepts.objects.model.details.PackViewItem
import com.dalvavel.concepts.objects.model.list.PackListItem
import com.dalvavel.concepts.prefs.SharedPrefs
import com.dalvavel.concepts.shadows.CanvasModel
import com.dalvavel.concepts.shadows.ShadowNativeCanvas
import com.dalvavel.concepts.standins.PexelsStandInServer
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.ObjectPackSku
import com.dalvavel.concepts.store.Subscriber
import com.dalvavel.concepts.store.Subscription
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.utility.loadNativeLibrary
import java.time.Duration
import java.util.EnumSet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

/** The objects library's packs through ObjectsViewModel, built with its repository as di/ builds them. */
@RunWith(RobolectricTestRunner::class)
class ObjectsLibraryTest {

    /**
     * The Robolectric application, used for the window service, strings, the cache directory and
     * preferences.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One engine per test instance. Purchases set on it before openLibrary, or later in the
     * purchase tests, are what these tests expect the library's locks to follow.
     */
    private val engine = NativeEngine()
    private lateinit var repository: ObjectsRepository
    private lateinit var viewModel: ObjectsViewModel
    /**
     * The latest rows from rowsState. The collector in openLibrary replaces the list on each
     * emission, and it stays empty until then.
     */
    private var rows: List<ObjectListItem> = emptyList()
    /**
     * Null until the view model emits a detail state, so tests dereference it only after a pack
     * has been opened.
     */
    private var detail: ObjectPackDetailState? = null
    private var editing: EditObjectState? = null
    private var share: ShareObjectPackState? = null
    private var overlay: com.dalvavel.concepts.objects.compose.model.ObjectPackOverlayState? = null
    /**
     * Every event the view model emits, in emission order, across the whole test; tests use
     * single, last or full-list equality on it.
     */
    private val events = mutableListOf<Event>()
    /**
     * Each list passed to upgradesChanged, appended in call order, so last() is the most recent
     * report.
     */
    private val reportedMarketIds = mutableListOf<List<String>>()
    /**
     * Set in openLibrary from the new canvas's shadow; its strokes list is where objects placed on
     * the canvas show up.
     */
    private lateinit var canvasModel: CanvasModel
    /** What the store reports (Upgrades.featuresFlow): unpaid until a test's own call says otherwise. */
    private val storeResults = MutableStateFlow(IAPResults.empty())

    /**
     * No arguments means nothing is bought: the engine's purchases are built from exactly the
     * items passed here.
     */
    private fun openLibrary(vararg purchases: PurchaseItem) {
        // Crash reporting is started with session tracking off and no enabled release stages,
        // before the native library is loaded.
        Bugsnag.start(app, Configuration("00000000000000000000000000000000").apply {
            autoTrackSessions = false
            enabledReleaseStages = emptySet()
        })
        loadNativeLibrary(app, "Core", "2026.04.5")
        // EnumSet.noneOf plus addAll is used because EnumSet.of needs at least one element, and
        // purchases may be empty.
        engine.setPurchasedItems(EnumSet.noneOf(PurchaseItem::class.java).apply { addAll(purchases) })
        val display = app.getSystemService(WindowManager::class.java)!!.defaultDisplay
        // The canvas is created for the default display, and its shadow's model is kept so that
        // tests can add and read strokes.
        val canvas = engine.createCanvas(AppDisplayWindow(display))
        canvasModel = Shadow.extract<ShadowNativeCanvas>(canvas).model
        val prefs = SharedPrefs(app)
        // As ObjectsModule and CanvasModule.provideObjectsViewModel build them.
        repository = ObjectsModule.provideObjectsRepository(app, canvas.elements, PexelsApi.createApi(app.cacheDir.absolutePath))
        // Sign-in, network and window size are fixed flows (signed in, online, not a small width);
        // only freeTrialState can change, through storeResults.
        viewModel = ObjectsViewModel(
            repository = repository,
            colorStates = colorStates(),
            storeAccountConfig = StoreAccountConfig(marketPlaceName = R.string.store_name_play),
            uiState = ObjectsUIStatePersistence(prefs),
            windowSmallWidth = flowOf(false),
            freeTrialState = storeResults,
            signedInState = flowOf(true),
            networkAvailable = flowOf(true),
            userPreferences = prefs,
            analytics = NoOpAnalytics(),
            ageChecker = null,
            getString = { app.getString(it) },
            filterReadOnlyUser = false,
            upgradesChanged = { reportedMarketIds += it },
        )
        // These collectors run on viewModelScope, so their fields update as the main looper runs;
        // this is why each step below calls idle before reading them.
        viewModel.viewModelScope.launch { viewModel.rowsState.collect { rows = it.rows } }
        viewModel.viewModelScope.launch { viewModel.objectPackDetailStateFlow.collect { detail = it } }
        viewModel.viewModelScope.launch { viewModel.editObjectStateFlow.collect { editing = it } }
        viewModel.viewModelScope.launch { viewModel.sharePackStateFlow.collect { share = it } }
        viewModel.viewModelScope.launch { viewModel.overlayState.collect { overlay = it } }
        // As the canvas's ObjectsEventCollector does: each event is handled, then consumed.
        viewModel.viewModelScope.launch { viewModel.events.collect { events += it; viewModel.eventConsumed(it) } }
        // The library is reported visible before the first idle, and tests expect rows to be
        // filled once openLibrary returns.
        viewModel.visibilityChanged(true)
        idle()
    }

    // Some of the view model's work hops through background threads (stored settings), so the main
    // looper is run a few times, past the search debounce.
    private fun idle() = repeat(4) {
        // The short real sleep lets background threads post back, then each round advances the
        // main looper by 500 ms of its clock, 2 s over the four rounds.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    // Names are filled in only for the rows the list reports visible, so rows are told apart by pack id.
    private fun myPackRows() = rows.filterIsInstance<ObjectListItem.Pack.MyPack>().map { it.packId }

    /**
     * Read from the repository rather than the rows, so it still lists packs while the My Packs
     * section is collapsed; a null value counts as empty.
     */
    private fun createdPackIds() = repository.myPacksFlow.value.orEmpty().map { it.packId }

    /**
     * Every market pack is reported visible before the name lookup; single throws if no pack, or
     * more than one, has that name.
     */
    private fun marketPack(name: String): PackListItem {
        // Pack names are read only for the rows the list reports visible.
        viewModel.visibleItemsChanged(VisiblePackIds(repository.marketPacksFlow.value.orEmpty().map { it.packId }))
        idle()
        return repository.marketPacksFlow.value.orEmpty().single { it.name == name }
    }

    /**
     * Selecting the pack and then reporting all its objects visible are two separate steps. The
     * idle in between is needed because selectedPackFlow has no state until the selection settles,
     * and state!! would throw.
     */
    private fun openPack(packId: PackId): List<ObjectId> {
        viewModel.uiEvent(UIEvent.PackSelected(packId))
        idle()
        val ids = repository.selectedPackFlow.value.state!!.objectIds
        viewModel.visibleObjectsChanged(VisibleObjectIds(ids))
        idle()
        return ids
    }

    /**
     * Keeps only the object entries and drops headings such as FavoritesHeading; detail must
     * already be set.
     */
    private fun detailObjects() = detail!!.items.filterIsInstance<ObjectPackDetailsItem.Object>()

    /**
     * Adds one stroke of three points, (0,0), (40,0) and (40,40), to the canvas model;
     * AddObjectToPack then takes it into the opened pack.
     */
    private fun drawSquare() {
        canvasModel.strokes += listOf(0.0 to 0.0, 40.0 to 0.0, 40.0 to 40.0)
    }

    @Test
    fun createdPackIsListedUnderMyPacksAndTheSectionCollapses() {
        openLibrary(PurchaseItem.MakeYourOwnObjects)
        viewModel.uiEvent(UIEvent.PackCreated("Shapes"))
        idle()
        assertEquals(1, createdPackIds().size)
        // Exactly one pack exists in the repository, and the rows list the same ids in the same
        // order.
        assertEquals(createdPackIds(), myPackRows())

        viewModel.uiEvent(UIEvent.MyPacksSectionVisibilityToggled)
        idle()
        assertEquals(emptyList<Any>(), myPackRows())
        assertTrue(rows.any { it is ObjectListItem.ObjectMyPacksSection })
    }

    @Test
    fun favouritedPackIsListedUnderFavourites() {
        openLibrary(PurchaseItem.MakeYourOwnObjects)
        viewModel.uiEvent(UIEvent.PackCreated("Shapes"))
        idle()
        val packId = repository.myPacksFlow.value!!.single().packId
        // Favouriting from the list makes the pack appear as a FavoritePack row with the same id.
        viewModel.uiEvent(UIEvent.PackFavoritedList(packId))
        idle()
        assertEquals(listOf(packId), rows.filterIsInstance<ObjectListItem.Pack.FavoritePack>().map { it.packId })
    }

    @Test
    fun searchWithNoMatchShowsTheEmptyState() {
        openLibrary(PurchaseItem.MakeYourOwnObjects)
        viewModel.uiEvent(UIEvent.ListSearchUpdated("zebra"))
        idle()
        // The no-results row is checked with any, so other rows may appear beside it.
        assertTrue(rows.any { it is ObjectListItem.ObjectsSearchNoResults })
    }

    @Test
    fun imagesSearchOnceTermsAreAcceptedShowsMatchingPhotos() {
        // The server is stopped in finally, so a failed assertion does not leave it running for
        // later tests.
        val server = PexelsStandInServer().start()
        try {
            openLibrary()
            // The terms switch is toggled, and then the images search is enabled, before
            // ImagesSearchTapped moves the search to photos.
            viewModel.uiEvent(UIEvent.PexelsTermsSwitchToggled)
            viewModel.uiEvent(UIEvent.EnablePexelsTapped)
            idle()
            viewModel.uiEvent(UIEvent.ImagesSearchTapped)
            viewModel.uiEvent(UIEvent.ListSearchUpdated("red"))
            // The search goes over HTTP to the stand-in on another thread.
            repeat(20) { if (rows.none { it is ObjectListItem.ImagesSearchResults }) idle() }
            // At most twenty extra idle rounds; single fails if the results row never appeared or
            // appeared more than once.
            val photos = rows.filterIsInstance<ObjectListItem.ImagesSearchResults>().single().images
            // The photo ids the local server answers for "red", in the order it returns them.
            assertEquals(listOf(101, 105), photos.map { it.id })
        } finally {
            server.stop()
        }
    }

    @Test
    fun myPacksStayLockedUntilPurchased() {
        // With nothing bought, PackCreated adds no pack to the repository, and the list offers a
        // buy button row instead.
        openLibrary()
        viewModel.uiEvent(UIEvent.PackCreated("Shapes"))
        idle()
        assertEquals(emptyList<Any>(), createdPackIds())
        assertTrue(rows.any { it is ObjectListItem.ObjectMyPacksBuyButton })
    }

    @Test
    fun marketFilterShowsOnlyTheMarketAndCloseAsksToCloseTheOverlay() {
        openLibrary()
        // marketPack is called here only to make the market rows readable; two MarketPack rows are
        // expected both before and after the filter.
        marketPack("Furniture")
        assertEquals(2, rows.filterIsInstance<ObjectListItem.Pack.MarketPack>().size)
        assertTrue(rows.any { it is ObjectListItem.ObjectMyPacksSection })

        // The Market filter drops the My Packs section but keeps both market packs.
        viewModel.uiEvent(UIEvent.FilterActivated(SectionFilter.Market))
        idle()
        assertEquals(2, rows.filterIsInstance<ObjectListItem.Pack.MarketPack>().size)
        assertFalse(rows.any { it is ObjectListItem.ObjectMyPacksSection })

        viewModel.uiEvent(UIEvent.CloseButtonTapped)
        idle()
        // The list holds only CloseOverlay, which also shows that no earlier step emitted an
        // event.
        assertEquals(listOf<Event>(Event.CloseOverlay), events)
    }

    @Test
    fun packDetailSearchesNamesAndFavouritesAnObject() {
        openLibrary()
        val ids = openPack(marketPack("Furniture").packId)
        // Furniture holds three objects, listed in this order.
        assertEquals(listOf("Chair", "Table", "Lamp"), detailObjects().map { it.objectName })

        viewModel.uiEvent(UIEvent.PackDetailSearchUpdated("tab"))
        idle()
        assertEquals(listOf("Table"), detailObjects().map { it.objectName })
        // The search is cleared before the next checks, or the detail list would still hold only
        // Table.
        viewModel.uiEvent(UIEvent.PackDetailSearchCleared)
        idle()

        // Names start shown, so one toggle turns them off. Favouriting the first object adds the
        // FavoritesHeading and marks only that object.
        viewModel.uiEvent(UIEvent.ShowNamesInGridToggled)
        viewModel.uiEvent(UIEvent.ObjectFavorited(ids.first()))
        idle()
        assertFalse(detail!!.showNamesInGrid)
        assertTrue(detail!!.items.contains(ObjectPackDetailsItem.FavoritesHeading))
        assertEquals(listOf(ids.first()), detailObjects().filter { it.inFavorites }.map { it.objectId })
    }

    @Test
    fun tappedObjectIsDrawnAndADroppedOneLandsWhereItWasDropped() {
        // The package is given to the engine before openLibrary, so the objects are unlocked and
        // tapping one draws it.
        engine.addPurchasedPackages(arrayOf("objects.pack.furniture"))
        openLibrary()
        val pack = marketPack("Furniture")
        // The third argument is null, so no drop point is given; the tap places the object as one
        // stroke.
        viewModel.uiEvent(UIEvent.ObjectTappedFromList(pack.packId, pack.objectIds[0], null))
        idle()
        assertEquals(1, canvasModel.strokes.size)

        // The drop at (500, 400) becomes exactly the new stroke's first point, so the drop point
        // is used with no offset.
        viewModel.uiEvent(UIEvent.ObjectDraggedFromList(pack.packId, pack.objectIds[1], Point(500, 400)))
        idle()
        assertEquals(500.0 to 400.0, canvasModel.strokes.last().first())
    }

    @Test
    fun packGetsTheCanvasSelectionIsRenamedAndDeleted() {
        openLibrary(PurchaseItem.MakeYourOwnObjects)
        viewModel.uiEvent(UIEvent.PackCreated("Shapes"))
        idle()
        openPack(createdPackIds().single())
        drawSquare()
        // The square drawn just before is added to the opened pack; idle lets the new object reach
        // the detail state.
        viewModel.uiEvent(UIEvent.AddObjectToPack)
        idle()
        assertEquals(1, detailObjects().size)

        // The name and description changes reach the selected pack in the repository after one
        // idle, with no separate save event sent.
        viewModel.uiEvent(UIEvent.EditPackDetails)
        viewModel.uiEvent(UIEvent.PackNameChanged("Blocks"))
        viewModel.uiEvent(UIEvent.PackDescriptionChanged("Square things"))
        idle()
        assertEquals("Blocks", repository.selectedPackFlow.value.state!!.name)
        assertEquals("Square things", repository.selectedPackFlow.value.state!!.description)

        // Choosing delete emits ConfirmPackDelete; the pack is removed only after
        // deletePackConfirmed is called with that event's id.
        viewModel.uiEvent(UIEvent.PackEditDeleteChosen)
        idle()
        val confirm = events.filterIsInstance<Event.ConfirmPackDelete>().single()
        viewModel.deletePackConfirmed(confirm.packId)
        idle()
        assertEquals(emptyList<Any>(), createdPackIds())
    }

    @Test
    fun editedObjectIsRenamedTaggedSteppedReorderedAndDeleted() {
        openLibrary(PurchaseItem.MakeYourOwnObjects)
        viewModel.uiEvent(UIEvent.PackCreated("Shapes"))
        idle()
        openPack(createdPackIds().single())
        drawSquare()
        viewModel.uiEvent(UIEvent.AddObjectToPack)
        viewModel.uiEvent(UIEvent.AddObjectToPack)
        idle()
        // Two adds of the same square give two objects; the destructuring reads the first two ids.
        val (first, second) = repository.selectedPackFlow.value.state!!.objectIds

        viewModel.uiEvent(UIEvent.PackDetailContextMenuOptionChosen(first, DetailContextMenuOption.Edit, false))
        viewModel.uiEvent(UIEvent.ObjectNameChanged("Cube"))
        // The tag text is committed when the tag field loses focus, and "red, blue" becomes the
        // two tags red and blue, split at the comma with the space dropped.
        viewModel.uiEvent(UIEvent.AddTagValueChanged("red, blue"))
        viewModel.uiEvent(UIEvent.TagEntryFocused(false))
        idle()
        assertEquals("Cube", editing!!.name)
        assertEquals(listOf("red", "blue"), editing!!.tags)

        // EditNextObject moves the editor to the second object, so editing now describes it.
        viewModel.uiEvent(UIEvent.EditNextObject(second))
        idle()
        assertEquals(second, editing!!.objectId)

        // Moving index 0 to index 1 swaps the two objects; the new order is checked after
        // ObjectReorderEnded has been sent.
        viewModel.uiEvent(UIEvent.ObjectReordered(0, 1))
        viewModel.uiEvent(UIEvent.ObjectReorderEnded)
        idle()
        assertEquals(listOf(second, first), repository.selectedPackFlow.value.state!!.objectIds)

        // As with packs, deleting first emits ConfirmObjectDelete, and its id is passed back to
        // deleteObjectConfirmed.
        viewModel.uiEvent(UIEvent.ObjectEditDeleteChosen(second))
        idle()
        viewModel.deleteObjectConfirmed(events.filterIsInstance<Event.ConfirmObjectDelete>().single().objectId)
        idle()
        assertEquals(listOf(first), repository.selectedPackFlow.value.state!!.objectIds)
    }

    @Test
    fun marketPackStaysLockedUntilBoughtAndThePurchaseShowsTheBanner() {
        openLibrary()
        val pack = marketPack("Furniture")
        val ids = openPack(pack.packId)
        // Before the purchase, a tap draws nothing, and every object in the detail list is locked.
        viewModel.uiEvent(UIEvent.ObjectTappedFromPack(ids[0], null))
        idle()
        assertEquals(0, canvasModel.strokes.size)
        assertTrue(detailObjects().all { it.isLocked == true })

        viewModel.uiEvent(UIEvent.BuyPack("objects.pack.furniture"))
        idle()
        // BuyPack emits an event carrying the market id and does not change the lock itself.
        assertEquals("objects.pack.furniture", events.filterIsInstance<Event.BuyPack>().single().marketPackId)

        // The store reports the order paid: the app hands the pack to the engine and the view model.
        engine.addPurchasedPackages(arrayOf("objects.pack.furniture"))
        // The engine holds the package before purchaseCompleted is called with the matching sku;
        // after that the same tap draws, and the purchased banner shows.
        viewModel.purchaseCompleted(ObjectPackSku("objects.pack.furniture"))
        viewModel.uiEvent(UIEvent.ObjectTappedFromPack(ids[0], null))
        idle()
        assertTrue(overlay!!.banners.showPurchased)
        assertEquals(1, canvasModel.strokes.size)
    }

    @Test
    fun freeSamplesBannerShowsUntilTheSubscriptionAskedForIsPaid() {
        openLibrary()
        val ids = openPack(marketPack("Furniture").packId)
        // Without a purchase, the market shows the free-samples banner both in the rows and in the
        // overlay banners.
        assertTrue(rows.any { it is ObjectListItem.ObjectMarketFreeSamplesBanner })
        assertTrue(overlay!!.banners.showFreeSamplesBanner)

        viewModel.uiEvent(UIEvent.BuyMonthly)
        idle()
        // The event records TransactionSource.ObjectsLibrary as where the monthly purchase
        // started.
        assertEquals(Event.BuyMonthly(TransactionSource.ObjectsLibrary), events.last())
        // Another sku completing is not the purchase asked for.
        viewModel.purchaseCompleted(Subscription.SubYearly)
        idle()
        // A yearly completion after a monthly request does not set showPurchased.
        assertFalse(overlay!!.banners.showPurchased)

        // The store reports the subscription paid: the app hands it to the engine and the view model.
        engine.setPurchasedItems(EnumSet.of(PurchaseItem.Subscriber))
        // The subscriber is set on both the engine and the store results before the completion
        // call, so the drawing, the purchased banner and the removal of the free-samples rows are
        // all checked together.
        storeResults.value = IAPResults.empty().copy(subscriber = Subscriber.Store)
        viewModel.purchaseCompleted(Subscription.SubMonthly)
        viewModel.uiEvent(UIEvent.ObjectTappedFromPack(ids[0], null))
        idle()
        assertTrue(overlay!!.banners.showPurchased)
        assertFalse(overlay!!.banners.showFreeSamplesBanner)
        assertFalse(rows.any { it is ObjectListItem.ObjectMarketFreeSamplesBanner })
        assertEquals(1, canvasModel.strokes.size)
    }

    @Test
    fun infoAndAuthorLinksMarketIdsThumbnailsWidthAndColour() {
        openLibrary()
        val ids = openPack(marketPack("Furniture").packId)
        // The first object has a thumbnail once the pack's objects have been reported visible.
        assertNotNull(repository.objectThumbnail(ids[0]))
        // The latest upgradesChanged report lists both market pack ids in this order.
        assertEquals(listOf("objects.pack.furniture", "objects.pack.plants"), reportedMarketIds.last())

        viewModel.uiEvent(UIEvent.InfoButtonTapped)
        viewModel.uiEvent(UIEvent.PackAuthorTapped("https://example.com/studio"))
        idle()
        // Exactly these two events exist, in the order they were sent.
        assertEquals(listOf(Event.ShowInfo, Event.OpenAuthorLink("https://example.com/studio")), events)

        val narrow = overlay!!.maxColumns
        // Widening the window to 900 raises maxColumns above the value it had at the display's
        // default width.
        viewModel.windowSizeChanged(900)
        idle()
        assertTrue(overlay!!.maxColumns > narrow)

        // A dark canvas gets the dark overlay colours.
        viewModel.backgroundColorChanged(android.graphics.Color.BLACK)
        idle()
        // The expected colours are computed with the same colorStates call, with false and black
        // as its arguments.
        assertEquals(colorStates().overlayColors(false, android.graphics.Color.BLACK), overlay!!.colors)
    }

    @Test
    fun sharedPackGetsALinkToCopyAndShareUntilUnshared() {
        openLibrary(PurchaseItem.MakeYourOwnObjects)
        viewModel.uiEvent(UIEvent.PackCreated("Shapes"))
        idle()
        viewModel.uiEvent(UIEvent.PackListContextMenuOptionChosen(createdPackIds().single(), ListContextMenuOption.Share))
        idle()
        assertEquals("Shapes", share!!.packName)
        // A newly opened share screen carries the pack's name and no link until CreateLinkTapped.
        assertNull(share!!.link)

        viewModel.uiEvent(UIEvent.CreateLinkTapped)
        idle()
        val link = share!!.link!!
        assertTrue(link.contains("accept-share"))
        viewModel.uiEvent(UIEvent.SharePackCopyToClipboardTapped)
        viewModel.uiEvent(UIEvent.SharePackShareLinkTapped)
        idle()
        // Copy and share each emit one event carrying the same link, in the order they were
        // tapped.
        assertEquals(listOf(Event.CopyShareLink(link), Event.ShareLink(link)), events)

        viewModel.uiEvent(UIEvent.ShareUnsharePackTapped)
        idle()
        // Unsharing clears the link from the share state.
        assertNull(share!!.link)
    }

    /** A pack whose first object has no thumbnail yet: the edit and share screens' previews show each thumbnail by its own object. */
    @Test
    fun packPreviewsKeepEachThumbnailWithItsObject() {
        // A 4×4 bitmap is enough, since the checks compare only which object each bitmap belongs
        // to.
        val thumbnail = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
        val pack = PackViewItem(objectIds = listOf(ObjectId(1), ObjectId(2))).apply { objectThumbnails = mapOf(ObjectId(2) to thumbnail) }
        // Object 1 has no thumbnail, so its slot holds null rather than being dropped, which keeps
        // the list aligned with objectIds: [null, thumbnail].
        assertEquals(listOf(null, thumbnail), editObjectPackState(pack, false, null, null, emptyMap()).getObjectBitmaps())
        assertEquals(listOf(null, thumbnail), shareObjectPackState(pack, false, false, null, false, emptyMap()).objectBitmaps)
    }
}
