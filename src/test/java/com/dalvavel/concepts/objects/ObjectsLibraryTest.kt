package com.dalvavel.concepts.objects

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
import com.dalvavel.concepts.di.ObjectsModule
import com.dalvavel.concepts.objects.api.PexelsApi
import com.dalvavel.concepts.objects.data.ObjectsRepository
import com.dalvavel.concepts.objects.data.ObjectsUIStatePersistence
import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem
import com.dalvavel.concepts.prefs.SharedPrefs
import com.dalvavel.concepts.standins.PexelsStandInServer
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.utility.loadNativeLibrary
import java.time.Duration
import java.util.EnumSet
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The objects library's packs through ObjectsViewModel, built with its repository as di/ builds them. */
@RunWith(RobolectricTestRunner::class)
class ObjectsLibraryTest {

    private val app = RuntimeEnvironment.getApplication()
    private val engine = NativeEngine()
    private lateinit var repository: ObjectsRepository
    private lateinit var viewModel: ObjectsViewModel
    private var rows: List<ObjectListItem> = emptyList()

    private fun openLibrary(vararg purchases: PurchaseItem) {
        Bugsnag.start(app, Configuration("00000000000000000000000000000000").apply {
            autoTrackSessions = false
            enabledReleaseStages = emptySet()
        })
        loadNativeLibrary(app, "Core", "2026.04.5")
        engine.setPurchasedItems(EnumSet.noneOf(PurchaseItem::class.java).apply { addAll(purchases) })
        val display = app.getSystemService(WindowManager::class.java)!!.defaultDisplay
        val canvas = engine.createCanvas(AppDisplayWindow(display))
        val prefs = SharedPrefs(app)
        // As ObjectsModule and CanvasModule.provideObjectsViewModel build them.
        repository = ObjectsModule.provideObjectsRepository(app, canvas.elements, PexelsApi.createApi(app.cacheDir.absolutePath))
        viewModel = ObjectsViewModel(
            repository = repository,
            colorStates = colorStates(),
            storeAccountConfig = StoreAccountConfig(marketPlaceName = R.string.store_name_play),
            uiState = ObjectsUIStatePersistence(prefs),
            windowSmallWidth = flowOf(false),
            freeTrialState = flowOf(IAPResults.empty()),
            signedInState = flowOf(true),
            networkAvailable = flowOf(true),
            userPreferences = prefs,
            analytics = NoOpAnalytics(),
            ageChecker = null,
            getString = { app.getString(it) },
            filterReadOnlyUser = false,
            upgradesChanged = {},
        )
        viewModel.viewModelScope.launch { viewModel.rowsState.collect { rows = it.rows } }
        viewModel.visibilityChanged(true)
        idle()
    }

    // Some of the view model's work hops through background threads (stored settings), so the main
    // looper is run a few times, past the search debounce.
    private fun idle() = repeat(4) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    // Names are filled in only for the rows the list reports visible, so rows are told apart by pack id.
    private fun myPackRows() = rows.filterIsInstance<ObjectListItem.Pack.MyPack>().map { it.packId }

    private fun createdPackIds() = repository.myPacksFlow.value.orEmpty().map { it.packId }

    @Test
    fun createdPackIsListedUnderMyPacksAndTheSectionCollapses() {
        openLibrary(PurchaseItem.MakeYourOwnObjects)
        viewModel.uiEvent(UIEvent.PackCreated("Shapes"))
        idle()
        assertEquals(1, createdPackIds().size)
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
        viewModel.uiEvent(UIEvent.PackFavoritedList(packId))
        idle()
        assertEquals(listOf(packId), rows.filterIsInstance<ObjectListItem.Pack.FavoritePack>().map { it.packId })
    }

    @Test
    fun searchWithNoMatchShowsTheEmptyState() {
        openLibrary(PurchaseItem.MakeYourOwnObjects)
        viewModel.uiEvent(UIEvent.ListSearchUpdated("zebra"))
        idle()
        assertTrue(rows.any { it is ObjectListItem.ObjectsSearchNoResults })
    }

    @Test
    fun imagesSearchOnceTermsAreAcceptedShowsMatchingPhotos() {
        val server = PexelsStandInServer().start()
        try {
            openLibrary()
            viewModel.uiEvent(UIEvent.PexelsTermsSwitchToggled)
            viewModel.uiEvent(UIEvent.EnablePexelsTapped)
            idle()
            viewModel.uiEvent(UIEvent.ImagesSearchTapped)
            viewModel.uiEvent(UIEvent.ListSearchUpdated("red"))
            // The search goes over HTTP to the stand-in on another thread.
            repeat(20) { if (rows.none { it is ObjectListItem.ImagesSearchResults }) idle() }
            val photos = rows.filterIsInstance<ObjectListItem.ImagesSearchResults>().single().images
            assertEquals(listOf(101, 105), photos.map { it.id })
        } finally {
            server.stop()
        }
    }

    @Test
    fun myPacksStayLockedUntilPurchased() {
        openLibrary()
        viewModel.uiEvent(UIEvent.PackCreated("Shapes"))
        idle()
        assertEquals(emptyList<Any>(), createdPackIds())
        assertTrue(rows.any { it is ObjectListItem.ObjectMyPacksBuyButton })
    }
}
