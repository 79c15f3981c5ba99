package com.dalvavel.concepts.objects

import androidx.lifecycle.ViewModel
import com.dalvavel.concepts.objects.compose.model.Banners
import com.dalvavel.concepts.objects.compose.model.ObjectPackOverlayState
import com.dalvavel.concepts.objects.data.ObjectsRepository
import com.dalvavel.concepts.objects.data.ObjectsUIState
import com.dalvavel.concepts.objects.data.VisiblePackIds
import com.dalvavel.concepts.objects.domain.ObjectsAnalytics
import com.dalvavel.concepts.objects.domain.model.buy.BuyObjectPackState
import com.dalvavel.concepts.objects.domain.model.details.ObjectPackDetailState
import com.dalvavel.concepts.objects.domain.model.edit.EditObjectPackState
import com.dalvavel.concepts.objects.domain.model.edit.EditObjectState
import com.dalvavel.concepts.objects.domain.model.images.ImagesPackDetailState
import com.dalvavel.concepts.objects.domain.model.share.ShareObjectPackState
import com.dalvavel.concepts.objects.model.Page
import com.dalvavel.concepts.objects.model.Photo
import com.dalvavel.concepts.objects.model.list.ListScrollPosition
import com.dalvavel.concepts.objects.model.list.ObjectPacksSection
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.OverlayColors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Every property below is lateinit. Reading one before it has been assigned throws
 * UninitializedPropertyAccessException, including from a coroutine that collects it.
 */
class ObjectsViewModel(
    private val objectsRepository: ObjectsRepository,
    private val colorStates: ColorStates,
    private val storeAccountConfig: StoreAccountConfig,
    private val uiStatePersistence: ObjectsUIState,
    private val userPreferences: UserPreferences,
    private val ageChecker: AgeChecker,
    private val stringLoader: (Int) -> String,
    private val textfieldDebounceTime: Long,
    private val sharingEnabled: Boolean,
    private val onMarketPackIdsChanged: (List<String>) -> Unit,
    private val objectsAnalytics: ObjectsAnalytics
) : ViewModel() {
    private lateinit var itemDragged: MutableStateFlow<String>

    private lateinit var showNamesInGrid: MutableStateFlow<Boolean>

    private lateinit var highlightAddObject: MutableStateFlow<Boolean>

    private lateinit var colorsFlow: MutableStateFlow<OverlayColors>
    private lateinit var editPackNameChanged: MutableStateFlow<String>

    private lateinit var editPackDescriptionChanged: MutableStateFlow<String>

    private lateinit var editObjectNameChanged: MutableStateFlow<String>

    private lateinit var tagEntryFocused: MutableStateFlow<Boolean>

    private lateinit var addTagChanged: MutableStateFlow<String>

    /**
     * These hold the whole TextFieldValue, selection included, not just the text. Writing a bare
     * String back would lose the cursor position.
     */
    private lateinit var userTypedListSearch: MutableStateFlow<TextFieldValue>
    private lateinit var userTypedPackSearch: MutableStateFlow<TextFieldValue>
    private lateinit var userTypedImagePackSearch: MutableStateFlow<TextFieldValue>

    /**
     * The StateFlow copies always hold a current value for the field to render. listSearch and
     * packSearch are plain Flow<String>, so they carry only the text and have no current value to
     * read.
     */
    private lateinit var listSearchFlow: StateFlow<TextFieldValue>
    private lateinit var listSearch: Flow<String>

    private lateinit var packSearchFlow: StateFlow<TextFieldValue>
    private lateinit var packImageSearchFlow: StateFlow<TextFieldValue>
    private lateinit var packSearch: Flow<String>

    private lateinit var showPurchasedBanner: MutableStateFlow<Boolean>
    private lateinit var myPacksState: MutableStateFlow<ObjectsHeader>
    private lateinit var marketPacksState: MutableStateFlow<ObjectsHeader>
    private lateinit var favoritePacksState: MutableStateFlow<ObjectsHeader>

    private lateinit var showPexels: MutableStateFlow<Boolean>

    private lateinit var packListContextMenu: MutableStateFlow<String>
    private lateinit var packDetailContextMenu: MutableStateFlow<String>

    private lateinit var imagesHeader: MutableStateFlow<ImagesHeader>
    private lateinit var imagesState: Flow<ImagesHeader>

    private lateinit var activeFilter: MutableStateFlow<SectionFilter>
    private lateinit var filtersState: Flow<SectionFilters>
    private lateinit var active: MutableStateFlow<Boolean>

    private lateinit var returnToPackDetails: MutableStateFlow<Boolean>
    private lateinit var buyPack: MutableStateFlow<Boolean>

    private lateinit var editPack: MutableStateFlow<Boolean>
    private lateinit var sharePack: MutableStateFlow<Boolean>


    /**
     * The page state is a writable Page<Int>, while pexelsPack is a read-only Flow of
     * Page<ImagesPackViewState>.
     */
    private lateinit var pexelsPackPage: MutableStateFlow<Page<Int>>
    private lateinit var pexelsPack: Flow<Page<ImagesPackViewState>>

    private lateinit var imagesResults: MutableStateFlow<List<Photo>>

    private lateinit var pexelsPackStateFlow: Flow<ImagesPackDetailState>

    /**
     * The three sections are plain Flow, so each one starts producing values only once it is
     * collected.
     */
    private lateinit var myObjectPacks: Flow<ObjectPacksSection.MyPacksSection>
    private lateinit var marketObjectPacks: Flow<ObjectPacksSection.MarketPacksSection>
    private lateinit var favoriteObjectPacks: Flow<ObjectPacksSection.FavoritePacksSection>

    private lateinit var packData: Flow<PackData>

    private lateinit var buyPackFlow: Flow<Page<BuyObjectPackState>>
    private lateinit var sharePackFlow: Flow<Page<ShareObjectPackState>>
    private lateinit var editPackFlow: Flow<Page<EditObjectPackState>>
    private lateinit var editObjectFlow: Flow<Page<EditObjectState>>

    private lateinit var objectPackDetailStateFlow: Flow<ObjectPackDetailState>
    private lateinit var screenState: Flow<ScreenNavigationDirection>
    private lateinit var rowsState: Flow<ObjectPacksListState>
    private lateinit var previousScreen: Screen
    /**
     * widthFlow is writable while maxColumnsFlow is a read-only StateFlow, so column definitions
     * can only change by writing to widthFlow or to this class's other state.
     */
    private lateinit var widthFlow: MutableStateFlow<Int>
    private lateinit var maxColumnsFlow: StateFlow<ColumnDefinition>
    /**
     * Kotlin does not allow lateinit on primitive types such as Boolean, so this property needs an
     * initial value. It is the only one here that has one.
     */
    private var lightMode: Boolean = false
    private lateinit var scrollToTopState: MutableStateFlow<Boolean>
    /**
     * _events is the only writable handle. events is typed as plain Flow, so code that holds it
     * can collect but cannot emit.
     */
    private lateinit var _events: MutableEventFlow<Event>
    private lateinit var events: Flow<Event>
    private lateinit var isNarrowScreenFlow: StateFlow<Boolean>
    private lateinit var waitingOnPurchase: Event
    private lateinit var visiblePackIds: VisiblePackIds
    private lateinit var isXRMode: MutableStateFlow<Boolean>
    private lateinit var packsListScrollPosition: ListScrollPosition
    private lateinit var packObjectsScrollPosition: ListScrollPosition
    private lateinit var packImagesScrollPosition: ListScrollPosition
    private lateinit var bannersFlow: Flow<Banners>
    private lateinit var overlayState: Flow<ObjectPackOverlayState>

    companion object {
        // These are compile-time constants and private to the companion, so only this class can
        // read them.
        private const val DEFAULT_WINDOW_WIDTH = 300
        private const val DEFAULT_COLUMN_COUNT = 3
    }
}
