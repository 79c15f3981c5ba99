package com.dalvavel.concepts.objects

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.objects.compose.model.ObjectPackOverlayState
import com.dalvavel.concepts.objects.data.ObjectsRepository
import com.dalvavel.concepts.objects.data.ObjectsUIState
import com.dalvavel.concepts.objects.domain.model.buy.BuyObjectPackState
import com.dalvavel.concepts.objects.domain.model.details.ObjectPackDetailState
import com.dalvavel.concepts.objects.domain.model.edit.EditObjectPackState
import com.dalvavel.concepts.objects.domain.model.edit.EditObjectState
import com.dalvavel.concepts.objects.domain.model.images.ImagesPackDetailState
import com.dalvavel.concepts.objects.domain.model.share.ShareObjectPackState
import com.dalvavel.concepts.objects.model.Page
import com.dalvavel.concepts.objects.model.list.ListScrollPosition
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.OverlayColors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * searchDebounceMillis defaults to 650 ms. Every lateinit property must be assigned before any
 * public function runs.
 */
class ObjectsViewModel(
    private val objectsRepository: ObjectsRepository,
    private val colorStates: ColorStates,
    private val storeAccountConfig: StoreAccountConfig,
    initialState: ObjectsUIState,
    walkupObjectPacks: Flow<List<ObjectPack>>,
    objectPacksFlow: Flow<List<ObjectPack>>,
    favoritePacks: Flow<List<ObjectPack>>,
    podPacks: Flow<List<ObjectPack>>,
    private val userPreferences: UserPreferences,
    private val analytics: Analytics,
    private val ageChecker: AgeChecker,
    private val eventState: (Event) -> Unit,
    searchDebounceMillis: Long = 650L,
    xrRequired: Boolean = false,
    onFailure: (Throwable) -> Unit = {}
) : ViewModel() {

    private var lightMode = false
    lateinit var listSearch: Flow<String>
        private set
    lateinit var packSearch: Flow<String>
        private set
    lateinit var packsListScrollPosition: ListScrollPosition
        private set
    lateinit var packObjectsScrollPosition: ListScrollPosition
        private set
    lateinit var packImagesScrollPosition: ListScrollPosition
        private set
    private lateinit var colorsFlow: MutableStateFlow<OverlayColors>
    val storeName get() = storeAccountConfig.storeName
    private lateinit var widthFlow: MutableStateFlow<Int>

    private lateinit var userTypedPackSearch: MutableStateFlow<TextFieldValue>
    private lateinit var userTypedImagePackSearch: MutableStateFlow<TextFieldValue>

    private lateinit var showPurchasedBanner: MutableStateFlow<Boolean>
    private lateinit var returnToPackDetails: MutableStateFlow<Boolean>
    private lateinit var buyPack: MutableStateFlow<Boolean>
    private lateinit var editPack: MutableStateFlow<Boolean>
    private lateinit var sharePack: MutableStateFlow<Boolean>
    private lateinit var pexelsPackPage: MutableStateFlow<Page<Int>>

    lateinit var pexelsPackStateFlow: Flow<ImagesPackDetailState>
        private set

    lateinit var buyPackFlow: Flow<Page<BuyObjectPackState>>
        private set
    // Each access builds a new mapped flow, so every collector maps buyPackFlow on its own. The
    // same applies to the share, edit pack and edit object getters.
    val buyPackStateFlow: Flow<BuyObjectPackState> get() = buyPackFlow.map { it.state }

    lateinit var sharePackFlow: Flow<Page<ShareObjectPackState>>
        private set
    val sharePackStateFlow: Flow<ShareObjectPackState> get() = sharePackFlow.map { it.state }

    lateinit var editPackFlow: Flow<Page<EditObjectPackState>>
        private set
    val editPackStateFlow: Flow<EditObjectPackState> get() = editPackFlow.map { it.state }

    lateinit var editObjectFlow: Flow<Page<EditObjectState>>
        private set
    val editObjectStateFlow: Flow<EditObjectState> get() = editObjectFlow.map { it.state }

    lateinit var objectPackDetailStateFlow: Flow<ObjectPackDetailState>
        private set

    lateinit var screenState: Flow<ScreenNavigationDirection>
        private set

    lateinit var rowsState: Flow<ObjectPacksListState>
        private set

    private lateinit var scrollToTopState: MutableStateFlow<Boolean>

    internal lateinit var _events: MutableEventFlow<Event>
    lateinit var events: Flow<Event>
        private set

    private lateinit var isXRMode: MutableStateFlow<Boolean>

    lateinit var overlayState: Flow<ObjectPackOverlayState>
        private set

    // Reads the current value once and does not observe it. It throws
    // UninitializedPropertyAccessException if isXRMode has not been assigned yet.
    val xrModeActive: Boolean
        get() = isXRMode.value

    fun clearScrollToItem() {
        scrollToTopState.update { false }
    }

    fun eventConsumed(event: Event) {
        _events.consumed(event)
    }

    // A snapshot of the repository's selected pack, true while it holds a value. Later changes are
    // not tracked.
    val viewingMyPack: Boolean get() = objectsRepository.selectedPackFlow.value.hasValue

    fun visibilityChanged(visible: Boolean) {
        Timber.i("visibilityChange: $visible")
        if (visible) {
            open()
        } else {
            closed()
        }
    }

    // lightMode must be recomputed before building the overlay colors, because overlayColors uses
    // it.
    fun backgroundColorChanged(backgroundColor: Int) {
        lightMode = backgroundColor.lightColor()
        colorsFlow.update { colorStates.overlayColors(lightMode, backgroundColor) }
    }

    fun windowSizeChanged(width: Int) {
        Timber.d("windowSizeChanged $width")
        widthFlow.update { width }
    }

    fun xrInterfaceActive(xrMode: Boolean) {
        isXRMode.update { xrMode }
    }

    // The flags change right away, but the repository selection happens later in a coroutine.
    // Until then, collectors may see the new flags together with the previous pack.
    internal fun packSelected(selected: PackId) {
        returnToPackDetails.update { true }
        editPack.update { false }
        buyPack.update { false }
        showPurchasedBanner.update { false }
        viewModelScope.launchWithStackTrace {
            objectsRepository.setPackSelected(selected)
        }
    }

    private fun editPackSelected(selected: PackId? = null) {
        // returnToPackDetails becomes true only when no pack id is passed. Passing an explicit id
        // turns it off.
        returnToPackDetails.update { selected == null }
        editPack.update { true }
        buyPack.update { false }
        showPurchasedBanner.update { false }
        viewModelScope.launchWithStackTrace {
            objectsRepository.setEditPack(selected)
        }
    }

    // Unlike editPackSelected, this leaves buyPack and editPack as they are, so a share can be
    // open on top of an edit or buy page.
    private fun sharePackSelected(selected: PackId? = null) {
        returnToPackDetails.update { selected == null }
        sharePack.update { true }
        showPurchasedBanner.update { false }
        viewModelScope.launchWithStackTrace {
            objectsRepository.setSharePack(selected)
        }
    }

    private fun closeImages() {
        _events.add(Event.CancelActiveDrag)
        // Reopening the images list starts at the first item with zero offset.
        packImagesScrollPosition = ListScrollPosition(0,0)
        userTypedImagePackSearch.update { TextFieldValue("", false) }
        // Keeps the current page state and only sets its flag to false.
        pexelsPackPage.update { Page(it.state, false) }
    }
    // The flags and scroll position reset at once. The search text is cleared only after
    // setPackSelected(null) finishes, so it is never empty while the old pack is still selected.
    private fun closePack() {
        returnToPackDetails.update { false }
        _events.add(Event.CancelActiveDrag)
        packObjectsScrollPosition = ListScrollPosition(0,0)
        showPurchasedBanner.update { false }
        viewModelScope.launchWithStackTrace {
            objectsRepository.setPackSelected(null)
            userTypedPackSearch.update { TextFieldValue("", false) }
        }
    }
}
