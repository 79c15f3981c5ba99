/*
 * Drives the objects overlay. It turns repository flows, store results and its own private
 * MutableStateFlows into Compose-facing flows: pack list rows, pack details, the buy, edit, share,
 * edit-object and image-browse pages, overlay chrome, and a ScreenNavigationDirection that picks
 * the visible page. uiEvent routes each UIEvent into flow updates, repository calls, analytics
 * calls or one-shot Events. Many combined flows read the same private flows, so one update can
 * change several outputs at once. Coroutines started in init live as long as viewModelScope, and
 * several of them act only while `active` is true, which visibilityChanged sets through open and
 * clears through closed.
 */
package com.dalvavel.concepts.objects

import android.graphics.Point
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.importsupport.AttributedImport
import com.dalvavel.concepts.objects.compose.model.Banners
import com.dalvavel.concepts.objects.compose.model.ObjectPackOverlayState
import com.dalvavel.concepts.objects.compose.model.calculateObjectCellGapForColumns
import com.dalvavel.concepts.objects.compose.model.calculateObjectImageMaxColumns
import com.dalvavel.concepts.objects.compose.screen.images.ImagesMode
import com.dalvavel.concepts.objects.data.ImagesDataSource
import com.dalvavel.concepts.objects.data.ObjectsRepository
import com.dalvavel.concepts.objects.data.ObjectsUIState
import com.dalvavel.concepts.objects.data.VisibleObjectIds
import com.dalvavel.concepts.objects.data.VisiblePackIds
import com.dalvavel.concepts.objects.data.messageResId
import com.dalvavel.concepts.objects.domain.ObjectsAnalytics
import com.dalvavel.concepts.objects.domain.model.buy.BuyObjectPackState
import com.dalvavel.concepts.objects.domain.model.buy.buyObjectPackState
import com.dalvavel.concepts.objects.domain.model.details.ObjectPackDetailState
import com.dalvavel.concepts.objects.domain.model.details.buildObjectPackDetailsState
import com.dalvavel.concepts.objects.domain.model.edit.EditObjectNavButtons
import com.dalvavel.concepts.objects.domain.model.edit.EditObjectPackState
import com.dalvavel.concepts.objects.domain.model.edit.EditObjectState
import com.dalvavel.concepts.objects.domain.model.edit.editObjectPackState
import com.dalvavel.concepts.objects.domain.model.edit.editObjectState
import com.dalvavel.concepts.objects.domain.model.images.ImagesPackDetailState
import com.dalvavel.concepts.objects.domain.model.images.buildImagesPackDetailsState
import com.dalvavel.concepts.objects.domain.model.list.favoritePacksSection
import com.dalvavel.concepts.objects.domain.model.list.imagesSection
import com.dalvavel.concepts.objects.domain.model.list.myPacksSection
import com.dalvavel.concepts.objects.domain.model.list.objectMarketPacksSection
import com.dalvavel.concepts.objects.domain.model.share.ShareObjectPackState
import com.dalvavel.concepts.objects.domain.model.share.shareObjectPackState
import com.dalvavel.concepts.objects.model.Page
import com.dalvavel.concepts.objects.model.Photo
import com.dalvavel.concepts.objects.model.details.DetailContextMenuOption
import com.dalvavel.concepts.objects.model.details.ObjectPackViewItem
import com.dalvavel.concepts.objects.model.details.PackViewItem
import com.dalvavel.concepts.objects.model.list.FreeSamplesState
import com.dalvavel.concepts.objects.model.list.ListContextMenuOption
import com.dalvavel.concepts.objects.model.list.ListScrollPosition
import com.dalvavel.concepts.objects.model.list.ObjectPackListItem
import com.dalvavel.concepts.objects.model.list.ObjectPacksSection
import com.dalvavel.concepts.objects.util.objectPackPrice
import com.dalvavel.concepts.objects.util.owned
import com.dalvavel.concepts.objects.util.removeSuffixPlus
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.ObjectPackSku
import com.dalvavel.concepts.store.Sku
import com.dalvavel.concepts.store.Subscription
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.OverlayColors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * textfieldDebounceTime is in milliseconds. It is the pause after typing before the debounced
 * name, description, list-search and image-search work runs. The other constructor values are kept
 * below under new names.
 */
class ObjectsViewModel(
    repository: ObjectsRepository,
    private val colorStates: ColorStates,
    private val storeAccountConfig: StoreAccountConfig,
    uiState: ObjectsUIState,
    windowSmallWidth: Flow<Boolean>,
    freeTrialState: Flow<IAPResults>,
    signedInState: Flow<Boolean>,
    networkAvailable: Flow<Boolean>,
    private val userPreferences: UserPreferences,
    analytics: Analytics,
    private val ageChecker: AgeChecker?,
    getString: (Int) -> String,
    filterReadOnlyUser: Boolean,
    upgradesChanged: (List<String>) -> Unit,
    private val textfieldDebounceTime: Long = 650L,
) : ViewModel() {
    private val objectsRepository = repository
    private val uiStatePersistence = uiState
    private val isNarrowScreen = windowSmallWidth
    private val iapResults = freeTrialState
    private val signedIntoAccountFlow = signedInState
    private val networkAvailabilityFlow = networkAvailable
    private val stringLoader = getString
    /**
     * The value is passed unchanged into every list item, the details state, the overlay state and
     * the share screen's list rows, under the name sharingEnabled.
     */
    private val sharingEnabled = filterReadOnlyUser
    /**
     * Called from init with the non-null market ids of every non-null market pack list the
     * repository emits, whether or not the overlay is active.
     */
    internal val onMarketPackIdsChanged = upgradesChanged
    /**
     * Its event collection is started at the end of init, in viewModelScope.
     */
    internal val objectsAnalytics = ObjectsAnalytics(analytics)
    // flows
    private val itemDragged: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * Loaded once from preferences with true as the default. ShowNamesInGridToggled flips it and
     * saves it under the same key.
     */
    private val showNamesInGrid: MutableStateFlow<Boolean> = MutableStateFlow(
        userPreferences.loadBool(key = "KeyObjectsShowNamesInGrid", defValue = true),
    )
    /**
     * Set by HighlightAddObjectFromSelection. It is cleared when AddObjectToPack runs and when the
     * overlay closes.
     */
    private val highlightAddObject: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Uses the light-mode overlay colors until backgroundColorChanged supplies the real background
     * color.
     */
    private val colorsFlow: MutableStateFlow<OverlayColors> = MutableStateFlow(colorStates.overlayColors(true))

    /**
     * For each pending-edit flow, null means nothing has been typed since the page last closed.
     * The debounced savers in init drop nulls, and the close events and closed() reset these flows
     * to null.
     */
    private val editPackNameChanged: MutableStateFlow<String?> = MutableStateFlow(null)
    private val editPackDescriptionChanged: MutableStateFlow<String?> = MutableStateFlow(null)
    private val editObjectNameChanged: MutableStateFlow<String?> = MutableStateFlow(null)
    private val tagEntryFocused: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val addTagChanged: MutableStateFlow<String?> = MutableStateFlow(null)

    // search flow
    private val userTypedListSearch: MutableStateFlow<TextFieldValue> =
        MutableStateFlow(TextFieldValue(value = "", debounce = false))
    /**
     * Typed pack and image searches are wrapped with a debounce flag so that later collectors can
     * choose whether to wait.
     */
    private val userTypedPackSearch = MutableStateFlow(TextFieldValue(value = "", debounce = false))
    private val userTypedImagePackSearch = MutableStateFlow(TextFieldValue(value = "", debounce = false))

    /**
     * Merges what the user types with queries pushed by the repository. Repository queries are
     * never marked for debounce. stateIn with Eagerly keeps the value current from construction,
     * and whichever source emitted last wins. For example, typing "cat" gives ("cat", true), which
     * the list-search driver holds back, while a repository push of "cat" gives ("cat", false),
     * which goes through at once.
     */
    private val listSearchFlow: StateFlow<TextFieldValue> = merge(
        userTypedListSearch,
        objectsRepository.listSearchFlow.map { TextFieldValue(value = it, debounce = false) },
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        TextFieldValue(value = "", debounce = false),
    )

    /**
     * Exposes only the text. distinctUntilChanged means a ListSearchSubmitted that flips only the
     * debounce flag does not re-emit here.
     */
    val listSearch: Flow<String> =
        listSearchFlow.map { it.value }.distinctUntilChanged()

    /**
     * Same merge as listSearchFlow, fed by user pack-search input and the repository's
     * packSearchFlow.
     */
    private val packSearchFlow: StateFlow<TextFieldValue> = merge(
        userTypedPackSearch,
        objectsRepository.packSearchFlow.map { TextFieldValue(value = it, debounce = false) },
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        TextFieldValue(value = "", debounce = false),
    )
    /**
     * Typed image-pack searches are merged with the repository's listSearchFlow. A query set there
     * also reaches the image pack page, marked to run without debounce.
     */
    private val packImageSearchFlow: StateFlow<TextFieldValue> = merge(
        userTypedImagePackSearch,
        objectsRepository.listSearchFlow.map { TextFieldValue(value = it, debounce = false) },
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        TextFieldValue(value = "", debounce = false),
    )

    val packSearch: Flow<String> =
        packSearchFlow.map { it.value }.distinctUntilChanged()

    /**
     * Set true only by purchaseComplete. It is reset when the overlay opens, when a pack is
     * selected for view, edit or share, and when a pack closes.
     */
    private val showPurchasedBanner = MutableStateFlow(false)

    /**
     * Each of the three section headers starts expanded. The first init coroutine then replaces
     * expanded with the persisted value.
     */
    private val myPacksState = MutableStateFlow(ObjectsHeader(expanded = true))
    private val marketPacksState = MutableStateFlow(ObjectsHeader(true))
    private val favoritePacksState = MutableStateFlow(ObjectsHeader(true))
    /**
     * Stays false until checkAgeSignals runs. While it is false, imagesState is null and the
     * Images filter is left out, which hides the images section everywhere.
     */
    private val showPexels = MutableStateFlow(false)

    /**
     * Each context-menu flow holds the row id whose menu is open, or null when no menu is open.
     * Choosing an option or closing the menu resets it to null.
     */
    private val packListContextMenu = MutableStateFlow<String?>(null)
    private val packDetailContextMenu = MutableStateFlow<String?>(null)

    /**
     * Starts in the terms-acceptance mode with its button disabled and revision 0. init and
     * checkAgeSignals switch it to Compact once the terms have been accepted, and open()
     * increments revision.
     */
    private val imagesHeader = MutableStateFlow(ImagesHeader(expanded = true, ImagesMode.AcceptTerms(false), 0))
    /**
     * A null header here tells rowsState to omit the images section and tells
     * overlaySearchTransform to treat images as collapsed.
     */
    private val imagesState = combine(imagesHeader, showPexels) { flags, showPexels ->
        flags.imagesState(showPexels)
    }

    /**
     * Null means no filter is active. FilterActivated toggles it: choosing the active filter again
     * clears it.
     */
    private val activeFilter = MutableStateFlow<SectionFilter?>(null)
    /**
     * The available filters are MyPacks, Favorites and Market, plus Images only while showPexels
     * is true. The active filter, which may be null, is passed alongside.
     */
    private val filtersState = combine(activeFilter, showPexels) { filter, showPexels ->
        filter.state(showPexels)
    }

    /**
     * True between open() and closed(). Debounced saves, searches, image fetches, object inserts
     * and scroll-position capture all check it.
     */
    private var active = MutableStateFlow(false)

    /**
     * Tells screenState whether a selected pack should show its Details page. It also decides
     * whether leaving the buy, edit or share page returns to Details or to the List, and the buy
     * and edit states receive it inverted.
     */
    private val returnToPackDetails = MutableStateFlow(false)

    /**
     * These flags open the buy, edit and share pages. screenState ranks them by the hasValue of
     * the page flows that they drive.
     */
    private val buyPack = MutableStateFlow(false)
    private val editPack = MutableStateFlow(false)
    private val sharePack = MutableStateFlow(false)
    /**
     * Set true when a link is requested and false when unsharing. sharePackFlow reports link
     * generation in progress only while this is true and no link exists yet.
     */
    private val generatingLink = MutableStateFlow(false)
    /**
     * The state is the requested page number of the image browser, and null before any browse.
     * Browse and show-more requests reset it to page 1, and fetchMoreImages increments it.
     * closeImages keeps the number but marks the Page as having no value, which leaves the Pexels
     * screen.
     */
    private val pexelsPackPage = MutableStateFlow(Page<Int>(null))
    /**
     * Pairs the page number with the image search text. screenState shows Pexels while this Page
     * has a value, and the fetcher in init reacts to each change.
     */
    private val pexelsPack = combine(pexelsPackPage, packImageSearchFlow) { packPage, searchState ->
        packPage.packViewState(searchState)
    }
    /**
     * Holds the accumulated photo results. fetchImages replaces the list for page 1 and appends to
     * it for later pages.
     */
    private val imagesResults = MutableStateFlow<List<Photo>>(emptyList())
    /**
     * The detail state is null whenever the image pack page has no number. It is rebuilt whenever
     * photos arrive or connectivity changes.
     */
    val pexelsPackStateFlow: Flow<ImagesPackDetailState?> = combine(
        pexelsPack,
        imagesResults,
        networkAvailabilityFlow,
    ) { packState, results, online ->
        Triple(packState, results, online)
    }.map { (packState, results, online) ->
        packState.detailState(results, online)
    }

    /**
     * The inner combine pairs createPackEnabledFlow (as alwaysVisible) with the inverse of
     * myooUnlockedFlow (as hideMyPacks). A null repository list stays null in the section, and
     * items are built with null IAP results, unlike the market and favorites sections.
     */
    private val myObjectPacks = combine(
        objectsRepository.myPacksFlow,
        myPacksState,
        combine(objectsRepository.createPackEnabledFlow, objectsRepository.myooUnlockedFlow) { alwaysVisible, showMyPacks ->
            Pair(alwaysVisible, !showMyPacks)
        },
        colorsFlow,
    ) { myPacks, myPacksState, (alwaysVisible, hideMyPacks), colors ->
        ObjectPacksSection.MyPacksSection(
            packs = myPacks?.map { ObjectPackListItem.fromPackListItem(it, null, colors, sharingEnabled) },
            header = myPacksState,
            alwaysVisible,
            hideMyPacks,
        )
    }

    /**
     * Each market item is built with the current IAP results, so a change in store results
     * rebuilds every row.
     */
    private val marketObjectPacks = combine(
        objectsRepository.marketPacksFlow,
        marketPacksState,
        iapResults,
        colorsFlow,
    ) { marketPacks, marketPacksState, results, colors ->
        ObjectPacksSection.MarketPacksSection(
            marketPacks?.map {
                ObjectPackListItem.fromPackListItem(it, results, colors, sharingEnabled)
            },
            header = marketPacksState,
        )
    }

    private val favoriteObjectPacks = combine(
        objectsRepository.favoritePacksFlow,
        favoritePacksState,
        iapResults,
        colorsFlow,
    ) { favPacks, favPacksState, results, colors ->
        ObjectPacksSection.FavoritePacksSection(
            favPacks?.map {
                ObjectPackListItem.fromPackListItem(it, results, colors, sharingEnabled)
            },
            header = favPacksState,
        )
    }

    /**
     * Bundles the three sections so that rowsState can take them as one of its five combined
     * inputs.
     */
    private val packData = combine(myObjectPacks, marketObjectPacks, favoriteObjectPacks) { myPacks, marketPacks, favoritePacks ->
        PackData(myPacks, marketPacks, favoritePacks)
    }

    /**
     * Emits whenever the buy flag, selected pack, store results or return flag changes. The Page's
     * second argument is buyingPack, so the BuyPack screen counts as open even while its state is
     * null. For example, if buyPack is true but the store has returned no skus yet, the result is
     * Page(null, true), and screenState still routes to BuyPack.
     */
    val buyPackFlow: Flow<Page<BuyObjectPackState>> = combine(
        buyPack,
        objectsRepository.selectedPackFlow,
        iapResults,
        returnToPackDetails,
    ) { buyingPack, packState, results, backToDetails ->
        val marketId = packState.state?.marketId
        // The price is null when the selected pack has no marketId, for example a pack the user
        // created.
        val price = marketId?.let { results.objectPackPrice(it) }
        Page(
            state = if (buyingPack && results.skus.isNotEmpty()) {
                // The inverse of returnToPackDetails is passed as the fourth argument.
                buyObjectPackState(
                    storeAccountConfig,
                    marketId,
                    price,
                    !backToDetails,
                    results,
                )
            } else {
                null
            },
            buyingPack,
        )
    }

    /**
     * The signed-in flag is passed to sharePackTransform in its screenIsOnline position. While the
     * share flag is false, the flow emits an empty Page.
     */
    val sharePackFlow: Flow<Page<ShareObjectPackState>> = combine(
        sharePack,
        objectsRepository.selectedSharePackFlow,
        signedIntoAccountFlow,
        objectsRepository.shareLinkFlow,
        generatingLink,
    ) { sharePack, state, signedIn, link, generating ->
        if (sharePack) {
            // The link is being made from the tap until the engine hands it back.
            sharePackTransform(state, signedIn, link, generating && link == null)
        } else {
            Page()
        }
    }

    /**
     * When the page is open, the state is built from the repository's selected edit pack plus any
     * pending name or description text. It stays null until that pack has loaded.
     */
    val editPackFlow: Flow<Page<EditObjectPackState>> = combine(
        editPack,
        editPackNameChanged,
        editPackDescriptionChanged,
        objectsRepository.selectedEditPackFlow,
        returnToPackDetails,
    ) { editPack, editPackName, editPackDescriptionChanged, state, backToDetails ->
        if (!editPack) {
            // the edit pack flow is being closed
            return@combine Page()
        }

        Page(
            state = state.state?.let {
                editObjectPackState(
                    it,
                    !backToDetails,
                    editPackName,
                    editPackDescriptionChanged,
                    it.objectStates,
                )
            },
        )
    }

    /**
     * hasValue comes straight from the repository's editing state, so screenState switches to
     * EditObject as soon as editing starts, even if the selected pack has not loaded. In that case
     * the state is null.
     */
    val editObjectFlow: Flow<Page<EditObjectState>> = combine(
        objectsRepository.editingObjectFlow,
        editObjectNameChanged,
        addTagChanged,
        objectsRepository.selectedPackFlow,
        tagEntryFocused,
    ) { objectState, objectNameChanged, addTagChanged, activePack, tagEntryFocused ->
        Page(
            if (objectState.state != null && activePack.state != null) {
                editObjectState(
                    objectId = objectState.state.objectId,
                    originalName = objectState.state.name,
                    nameValue = objectNameChanged,
                    isFavorite = objectState.state.isFavorite,
                    tags = objectState.state.tags.toList(),
                    flags = objectState.state.flags.toList(),
                    bitmap = { objectsRepository.objectThumbnail(it) },
                    entryFocused = tagEntryFocused,
                    newTagFieldValue = addTagChanged,
                    navButtons = EditObjectNavButtons.from(
                        if (objectState.state.inFavoritesSection) {
                            // For an object opened from the favorites section, the next and
                            // previous buttons walk the favorites order; otherwise they walk the
                            // pack's own order.
                            activePack.state.favoriteObjectIds
                        } else {
                            activePack.state.objectIds
                        },
                        objectState.state.objectId,
                    ),
                )
            } else {
                null
            },
            hasValue = objectState.hasValue,
        )
    }

    /**
     * kotlinx.coroutines offers typed combine overloads only up to five flows, so related flags
     * are paired first. The result is null until a pack is selected, and it is rebuilt on any
     * change to names, drag, context menu, highlight, colors or store results.
     */
    val objectPackDetailStateFlow = combine(
        objectsRepository.selectedPackFlow,
        combine(showNamesInGrid, itemDragged) { showNames, dragging ->
            Pair(showNames, dragging)
        },
        iapResults,
        combine(packDetailContextMenu, highlightAddObject) { menuItemId, highlight ->
            Pair(menuItemId, highlight)
        },
        colorsFlow,
    ) { selectedPackState, flags, results, contextMenu, colors ->
        val (showNames, dragging) = flags
        // menuItemId is the detail row whose context menu is open. highlightAdd is the add-object
        // highlight flag.
        val (menuItemId, highlightAdd) = contextMenu
        selectedPackState.state?.let { packViewItem ->
            buildObjectPackDetailsState(
                ObjectPackViewItem.fromPackViewItem(
                    packViewItem = packViewItem,
                    iapResults = results,
                    stringValue = stringLoader,
                ),
                results.subscriber != null,
                showNames,
                menuItemId,
                highlightAdd,
                dragging,
                colors,
                sharingEnabled,
            )
        }
    }

    /**
     * Chooses the visible page by fixed priority: Pexels, EditObject, SharePack, EditPack,
     * BuyPack, then Details, with List as the fallback.
     */
    val screenState: Flow<ScreenNavigationDirection> = combine(
        combine(objectsRepository.selectedPackFlow, returnToPackDetails) { pack, backToPackDetails ->
            Pair(pack, backToPackDetails)
        },
        buyPackFlow,
        combine(editPackFlow, sharePackFlow) { a, b -> Pair(a, b) },
        editObjectFlow,
        pexelsPack,
    ) { (activePack, backToPackDetails), buyPackState, (editPackFlowState, sharePackFlowState), editObjectFlowState, pexelsFlowState ->
        val activeScreen = when {
            // The first true condition wins. For example, while the image browser is open, the
            // EditObject page is not shown even if an object is being edited.
            pexelsFlowState.hasValue -> ScreenNavigationDirection(Screen.Pexels, false)
            editObjectFlowState.hasValue -> ScreenNavigationDirection(Screen.EditObject, false)
            sharePackFlowState.hasValue -> ScreenNavigationDirection(Screen.SharePack, false)
            editPackFlowState.hasValue -> ScreenNavigationDirection(Screen.EditPack, false)
            buyPackState.hasValue -> ScreenNavigationDirection(Screen.BuyPack, false)
            // Details is marked as a backwards move when the previous emission showed one of its
            // sub-pages. For example, when closing EditPack from a pack's details, editPack
            // becomes false while returnToPackDetails stays true, so Details comes back with
            // backwards set to true. The List is always reached with backwards set to true.
            activePack.hasValue && backToPackDetails -> ScreenNavigationDirection(
                Screen.Details,
                previousScreen == Screen.BuyPack
                    || previousScreen == Screen.EditPack
                    || previousScreen == Screen.SharePack
                    || previousScreen == Screen.EditObject,
            )
            else -> ScreenNavigationDirection(Screen.List, true)
        }
        // Records the chosen screen so that the next emission can tell whether Details is being
        // reached by going back.
        previousScreen = activeScreen.screen
        activeScreen
    }

    /**
     * The rowsState function below is passed as the transform. Each input is a pair or triple
     * grouped to stay within five flows.
     */
    val rowsState: Flow<ObjectPacksListState> = combine(
        packData,
        combine(objectsRepository.freeSamplesStateFlow, objectsRepository.searchActiveFlow) { freeSamplesState, searchActive ->
            Pair(freeSamplesState, searchActive)
        },
        combine(imagesState, filtersState, signedIntoAccountFlow) { imagesHeader, filters, signedIn ->
            Triple(imagesHeader, filters, signedIn)
        },
        combine(packListContextMenu, itemDragged) { menuItemId, dragging ->
            Pair(menuItemId, dragging)
        },
        iapResults,
        ::rowsState,
    )

    /**
     * Starts at the default width of 300 until windowSizeChanged reports the real width.
     */
    private val widthFlow = MutableStateFlow(DEFAULT_WINDOW_WIDTH)
    /**
     * Eager sharing keeps a column definition ready for .value readers and new collectors. The
     * initial value is computed for 300 wide and 3 columns, and each later width is converted
     * through toColumnDefinition.
     */
    private val maxColumnsFlow = widthFlow.map { it.toColumnDefinition() }.stateIn(
        viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = ColumnDefinition(
            DEFAULT_WINDOW_WIDTH,
            DEFAULT_COLUMN_COUNT,
            columnGap = calculateObjectCellGapForColumns(DEFAULT_WINDOW_WIDTH, DEFAULT_COLUMN_COUNT),
        ),
    )

    /**
     * Feeds the scrollToTop flag of the overlay state. clearScrollToItem resets it to false.
     */
    private val scrollToTopState = MutableStateFlow(false)

    /**
     * One-shot events for the UI. The UI reports each handled event back through eventConsumed.
     */
    private val _events = MutableEventFlow<Event>()
    val events = _events.flow

    /**
     * uiEvent reads this value synchronously to decide whether to close the overlay after an
     * insert. It starts as false and, with WhileSubscribed, is updated only while something, such
     * as overlayState, collects it.
     */
    private val isNarrowScreenFlow: StateFlow<Boolean> = isNarrowScreen.stateIn(
        viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        false,
    )

    private val isXRMode = MutableStateFlow(false)

    /**
     * The first banner flag shows when the user is signed out, and the second shows after a
     * completed purchase. The third comes from subscriberBanners, which gets the selected pack's
     * ownership, or null when no pack is selected.
     */
    private val bannersFlow = combine(
        signedIntoAccountFlow,
        iapResults,
        showPurchasedBanner,
        objectsRepository.freeSamplesStateFlow,
        objectsRepository.selectedPackFlow,
    ) { signedIn, results, purchaseState, freeSamplesState, selectedPack ->
        Banners(
            !signedIn,
            purchaseState,
            subscriberBanners(
                freeSamplesState,
                results.subscriber != null,
                selectedPack.state?.purchaseState?.owned(),
            ),
        )
    }

    /**
     * The wide layout flag is true only when the window is not narrow and XR mode is off. The
     * offline flag is the inverse of network availability. The second-to-last argument is true for
     * non-subscribers.
     */
    val overlayState = combine(
        combine(
            colorsFlow,
            maxColumnsFlow,
            networkAvailabilityFlow,
        ) { colors, columns, network ->
            Triple(colors, columns, network)
        },
        combine(
            isNarrowScreenFlow,
            scrollToTopState,
            isXRMode,
        ) { narrowScreen, scrollToTop, xrMode ->
            Triple(narrowScreen, scrollToTop, xrMode)
        },
        iapResults,
        objectsRepository.freeSamplesStateFlow,
        bannersFlow,
    ) { (colors, columns, network), (narrowScreen, scrollToTop, xrMode), results, freeSamplesState, banners ->
        ObjectPackOverlayState(
            colors,
            columns.width,
            columns.maxColumns,
            columns.columnGap,
            !narrowScreen && !xrMode,
            !network,
            banners,
            results,
            freeSamplesState,
            scrollToTop,
            results.subscriber == null,
            sharingEnabled,
        )
    }

    /**
     * Declared below screenState but read only inside its combine lambda, which first runs when
     * the flow is collected after construction.
     */
    private var previousScreen: Screen? = null

    /**
     * Each coroutine below is launched in viewModelScope and lives until the view model is
     * cleared.
     */
    init {
        Timber.i("INSTANCE")
        viewModelScope.launchWithStackTrace {
            // Replaces the default expanded flags with the persisted ones. This runs in a
            // coroutine, so the UI may briefly see every section expanded.
            marketPacksState.update { oldValue ->
                oldValue.copy(expanded = uiStatePersistence.isObjectMarketExpanded())
            }
            favoritePacksState.update { oldValue ->
                oldValue.copy(expanded = uiStatePersistence.isFavoriteObjectsExpanded())
            }
            myPacksState.update { oldValue ->
                oldValue.copy(expanded = uiStatePersistence.isMyPacksExpanded())
            }
            // Terms already accepted lead straight to the compact banner; otherwise the
            // terms-acceptance mode is shown with its button disabled.
            imagesHeader.update { oldValue ->
                oldValue.copy(
                    expanded = uiStatePersistence.isPexelsExpanded(),
                    currentMode = if (uiStatePersistence.isPexelsTermsAccepted()) {
                        ImagesMode.Compact(objectsRepository.getBannerImages())
                    } else {
                        ImagesMode.AcceptTerms(false)
                    },
                )
            }
        }
        viewModelScope.launchWithStackTrace {
            // Nothing is saved before the first name edit, because filterNotNull drops the initial
            // null. Only a non-empty name is saved, while editing and active are true, after input has
            // paused for textfieldDebounceTime.
            combine(editPackNameChanged.filterNotNull(), editPack, active) { name, editing, active ->
                Triple(name, editing, active)
            }.filter { (name, editing, active) -> name.isNotEmpty() && editing && active }
                .debounce(textfieldDebounceTime).collect {
                    actionSaveEditedPackName(it)
                }
        }
        // Unlike the pack savers, there is no empty-name check and no editing flag. The name is
        // combined with the whole edit page, so any page change re-emits. distinctUntilChanged
        // after debounce drops a triple identical to the one just saved.
        viewModelScope.launchWithStackTrace {
            combine(editObjectNameChanged, editObjectFlow, active) { name, editing, active ->
                Triple(name, editing, active)
            }.filter { (name, _, active) -> name != null && active }
                .debounce(textfieldDebounceTime).distinctUntilChanged().collect {
                    actionSaveEditedObjectName(it)
                }
        }
        viewModelScope.launchWithStackTrace {
            // Same gating as the pack name: a non-empty description is saved only while editing and
            // active, once typing pauses.
            combine(editPackDescriptionChanged.filterNotNull(), editPack, active) { name, editing, active ->
                Triple(name, editing, active)
            }.filter { (name, editing, active) -> name.isNotEmpty() && editing && active }
                .debounce(textfieldDebounceTime).collect {
                    actionSaveEditedPackDescription(it)
                }
        }

        // Debounce is chosen per value: typed text waits textfieldDebounceTime, while submitted,
        // cleared or repository-set text passes with zero delay. For example, typing "tree" waits
        // for the pause, but pressing submit emits at once; if the debounced "tree" was already
        // sent, distinctUntilChanged suppresses a second search.
        viewModelScope.launchWithStackTrace {
            combine(
                combine(
                    active,
                    networkAvailabilityFlow,
                ) { active, online ->
                    Pair(active, online)
                },
                imagesState.map { it }.distinctUntilChanged(),
                listSearchFlow.debounce { if (it.debounce) textfieldDebounceTime else 0L }
                    .map { it.value }.distinctUntilChanged(),
                maxColumnsFlow.map { it.maxColumns },
            ) { (active, online), imagesHeader, listSearchState, columns ->
                overlaySearchTransform(active, online, imagesHeader, listSearchState, columns)
            }.collect {
                // The overlaySearchTransform fields are bound in their declared order: active,
                // images expanded with terms accepted, online, query and columns.
                val (lastSelected, inSearchMode, objectsMode, query, columns) = it
                if (lastSelected) {
                    // Images are searched only for queries of three or more characters. For
                    // example, "ca" skips the image search but still updates the list search, and
                    // an empty query still reaches listSearch.
                    if (objectsMode && inSearchMode && query.length >= 3) {
                        searchImages(query, columns)
                    }
                    objectsRepository.listSearch(query)
                }
            }
        }

        viewModelScope.launchWithStackTrace {
            // Every non-empty pack search is sent while active, with no debounce, because typed
            // pack searches are never marked for it. Empty text is handled by
            // PackDetailSearchCleared instead.
            combine(active, packSearch) { active, packSearch ->
                Pair(active, packSearch)
            }.collect {
                val (active, packSearch) = it
                if (active && packSearch.isNotEmpty()) {
                    actionSendPackSearch(packSearch)
                }
            }
        }

        viewModelScope.launchWithStackTrace {
            // The debounce flag of the search text also applies when only the page number changes.
            // So after typing a search, a show-more request also waits textfieldDebounceTime. A
            // null page is dropped and fetches nothing.
            active.combine(
                pexelsPack.mapNotNull { it.state }
                    .debounce { if (it.searchQuery.debounce) textfieldDebounceTime else 0L },
            ) { active, state ->
                Pair(active, state)
            }.collect {
                val (active, state) = it
                // An empty query fetches nothing, so the browser keeps its previous results.
                if (active && state.searchQuery.value.isNotEmpty()) {
                    fetchImages(state)
                }
            }
        }

        viewModelScope.launchWithStackTrace {
            // Only non-empty market lists reach here. Repeated identical pairs are dropped, and a
            // 200 ms debounce lets rapid repository updates settle before the handler runs.
            active.combine(
                objectsRepository.marketPacksFlow
                    .filterNotNull()
                    .filter { it.isNotEmpty() }
                    .map { packs -> packs.mapNotNull { it.marketId } },
            ) { active, marketIds ->
                Pair(active, marketIds)
            }
                .distinctUntilChanged()
                .debounce(200)
                .collect {
                    val (active, marketIds) = it
                    if (active) {
                        actionOpenItemFromDeepLink(marketIds)
                    }
                }
        }

        viewModelScope.launchWithStackTrace {
            objectsRepository.marketPacksFlow
                .filterNotNull()
                .collect { packs ->
                    onMarketPackIdsChanged(packs.mapNotNull { it.marketId })
                }
        }
        viewModelScope.launchWithStackTrace {
            // Runs for every change of the column count or of the search-open flag, regardless of
            // active.
            combine(maxColumnsFlow, objectsRepository.searchActiveFlow) { definition: ColumnDefinition, searchOpen: Boolean ->
                Pair(definition, searchOpen)
            }.collect { (definition: ColumnDefinition, searchOpen: Boolean) ->
                actionClearSearchOnWidthChange(definition.maxColumns, searchOpen)
            }
        }
        viewModelScope.launchWithStackTrace {
            // Each repository event is handled and then reported as consumed.
            objectsRepository.eventsFlow.collect {
                handleSideEffectEvent(it)
            }
        }

        viewModelScope.launchWithStackTrace {
            // Decides whether the images section may be shown at all.
            checkAgeSignals()
        }
        objectsAnalytics.collectEvents(viewModelScope)
    }

    /**
     * The scroll positions are captured by visiblePackIds and visibleObjectIds only while active.
     * Closing a pack or the image browser resets its position to the top.
     */
    var packsListScrollPosition: ListScrollPosition? = null
        private set
    var packObjectsScrollPosition: ListScrollPosition? = null
        private set
    var packImagesScrollPosition: ListScrollPosition? = null
        private set

    /**
     * Derived from the last background color and passed to the create-pack dialog event.
     */
    private var lightMode = false
    /**
     * Each of the getters below builds a new mapped flow on every access, so callers should hold
     * on to the returned flow.
     */
    val storeName get() = storeAccountConfig.marketPlaceName

    val buyPackStateFlow: Flow<BuyObjectPackState?> get() = buyPackFlow.map { it.state }

    val sharePackStateFlow: Flow<ShareObjectPackState?> get() = sharePackFlow.map { it.state }

    val editPackStateFlow: Flow<EditObjectPackState?> get() = editPackFlow.map { it.state }

    val editObjectStateFlow: Flow<EditObjectState?> get() = editObjectFlow.map { it.state }

    // Reads the current value once and does not observe it.
    val xrModeActive: Boolean
        get() = isXRMode.value

    /**
     * Only resets the flag; nothing shown in this class sets it to true.
     */
    fun clearScrollToItem() {
        scrollToTopState.update { false }
    }

    fun eventConsumed(event: Event) {
        _events.consumed(event)
    }

    /**
     * Reads the repository's current selection once and does not observe it.
     */
    val viewingMyPack: Boolean get() = objectsRepository.selectedPackFlow.value.hasValue

    /**
     * Visible leads to open(), hidden leads to closed(); the UI must report both for the active
     * gating to work.
     */
    fun visibilityChanged(visible: Boolean) {
        Timber.i("visibilityChange: $visible")
        if (visible) {
            open()
        } else {
            closed()
        }
    }

    /**
     * The colors are recomputed from the new background, and lightMode is remembered for later
     * dialogs.
     */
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

    /**
     * Leaving edit and buy and setting the return flag makes screenState show Details as soon as
     * the repository publishes the selection, which happens in the launched coroutine.
     */
    internal fun packSelected(selected: PackId) {
        returnToPackDetails.update { true }
        editPack.update { false }
        buyPack.update { false }
        showPurchasedBanner.update { false }
        viewModelScope.launchWithStackTrace {
            objectsRepository.setPackSelected(selected)
        }
    }

    /**
     * From a list context menu the pack id is given, so returnToPackDetails becomes false and
     * closing the edit page returns to the List. From the details page no id is given, and closing
     * returns to Details.
     */
    private fun editPackSelected(selected: PackId? = null) {
        returnToPackDetails.update { selected == null }
        editPack.update { true }
        buyPack.update { false }
        showPurchasedBanner.update { false }
        viewModelScope.launchWithStackTrace {
            objectsRepository.setEditPack(selected)
        }
    }

    /**
     * The return flag follows the same rule as editPackSelected. The buy flag is left untouched
     * here.
     */
    private fun sharePackSelected(selected: PackId? = null) {
        returnToPackDetails.update { selected == null }
        sharePack.update { true }
        showPurchasedBanner.update { false }
        viewModelScope.launchWithStackTrace {
            objectsRepository.setSharePack(selected)
        }
    }

    /**
     * The page number is kept while the Page is marked as having no value, so screenState leaves
     * Pexels. Results already fetched stay in imagesResults.
     */
    private fun closeImages() {
        _events.add(Event.CancelActiveDrag)
        packImagesScrollPosition = ListScrollPosition(0,0)
        userTypedImagePackSearch.update { TextFieldValue("", false) }
        pexelsPackPage.update { Page(it.state, false) }
    }
    /**
     * The pack-search text is cleared only after the repository has dropped the selection, inside
     * the same coroutine.
     */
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

    // Reacts to each UI event by updating state flows, the repository, analytics or by emitting events.
    fun uiEvent(event: UIEvent) {
        // Every event is logged before it is dispatched.
        Timber.i("uiEvent $event")
        when (event) {
            is UIEvent.PackSelected -> packSelected(event.packId)
            is UIEvent.ImagesClosed -> closeImages()
            is UIEvent.PackClosed -> closePack()
            is UIEvent.CloseButtonTapped -> _events.add(Event.CloseOverlay)
            is UIEvent.InfoButtonTapped -> _events.add(Event.ShowInfo)
            is UIEvent.CreatePackTapped -> _events.add(Event.ShowCreatePackName(lightMode))
            is UIEvent.PackCreated -> createPack(event.name)
            is UIEvent.ImagesShowMoreTapped -> pexelsPackPage.update { Page(1) }
            is UIEvent.FilterActivated -> activeFilter.update { oldValue ->
                val filter = event.filter
                // Choosing the active filter again clears it; any other filter replaces it.
                if (filter == oldValue) {
                    null
                } else {
                    filter
                }
            }
            is UIEvent.FilterCleared -> activeFilter.update { null }
            UIEvent.PackEditDeleteChosen -> showConfirmDeletePack()
            UIEvent.PackEditShareChosen -> sharePackSelected()
            is UIEvent.ObjectEditDeleteChosen -> showConfirmDeleteObject(event.objectId)

            is UIEvent.AddTagValueChanged -> addTagChanged.update { event.tag }
            // Drops the pending tag text without adding anything.
            UIEvent.AddTagCancelled -> addTagChanged.update { null }
            is UIEvent.RemoveTag -> {
                objectsRepository.removeTagFromObject(event.tag)
            }
            is UIEvent.TagEntryFocused -> {
                // Losing focus commits the text. For example, "red, big" is split into "red" and "
                // big", and each is trimmed and added as "red" and "big". The entry is then
                // emptied.
                if (!event.focused) {
                    // Commit the comma-separated tags typed so far once the entry loses focus
                    addTagChanged.value?.trim()?.split(",")?.toSet()?.forEach {
                        objectsRepository.addTagToObject(it.trim())
                    }
                    addTagChanged.update { null }
                }
                tagEntryFocused.update {
                    event.focused
                }
            }
            is UIEvent.EditNextObject -> {
                // Clearing the pending tag and name before switching lets the next object's page
                // start from its own values.
                addTagChanged.update { null }
                editObjectNameChanged.update { null }
                objectsRepository.setObjectEditing(event.nextObjectId)
            }
            is UIEvent.EditPrevObject -> {
                addTagChanged.update { null }
                editObjectNameChanged.update { null }
                objectsRepository.setObjectEditing(event.prevObjectId)
            }
            is UIEvent.PackListContextMenuOpen -> {
                packListContextMenu.update { event.rowId }
            }
            is UIEvent.PackListContextMenuOptionChosen -> {
                // The menu is closed before the chosen action starts.
                packListContextMenu.update { null }
                when (event.menuOption) {
                    ListContextMenuOption.Share -> sharePackSelected(event.packId)
                    ListContextMenuOption.Edit -> editPackSelected(event.packId)
                    ListContextMenuOption.View -> packSelected(event.packId)
                    ListContextMenuOption.Delete -> showConfirmDeletePack(event.packId)
                }
            }
            is UIEvent.CreateLinkTapped -> {
                // The share page shows the link as generating from this moment until shareLinkFlow
                // supplies a link.
                generatingLink.update { true }
                objectsRepository.toggleShare()
            }
            UIEvent.UnlockSharingCreateAnAcccountTapped -> _events.add(Event.SignInInvoked)
            UIEvent.SharePrivacyPolicyTapped -> _events.add(Event.OpenPrivacyPolicy)
            UIEvent.ShareTermsOfServiceTapped -> _events.add(Event.OpenTermsOfService)

            is UIEvent.ClosePackListContextMenu -> packListContextMenu.update { null }
            is UIEvent.PackDetailContextMenuOpen -> {
                packDetailContextMenu.update { event.rowId }
            }
            is UIEvent.PackDetailContextMenuOptionChosen -> {
                packDetailContextMenu.update { null }
                when (event.menuOption) {
                    DetailContextMenuOption.Edit -> objectsRepository.setObjectEditing(event.objectId, event.inFavoritesSection)
                    DetailContextMenuOption.Replace -> showConfirmReplaceObject(event.objectId)
                    DetailContextMenuOption.Delete -> showConfirmDeleteObject(event.objectId)
                }
            }
            is UIEvent.ClosePackDetailContextMenu -> packDetailContextMenu.update { null }
            UIEvent.EditPackDetails -> editPackSelected()

            is UIEvent.ObjectTappedFromList -> {
                // Taps are ignored while the overlay is inactive. An object reported with issues
                // is sent to fixObjectIssue instead of being inserted.
                if (active.value) {
                    if (event.issues == null) {
                        objectsRepository.listScreenInsertObject(event.packId, event.objectId, null)

                        // On a narrow screen the overlay closes after an insert so the canvas is
                        // visible.
                        if (isNarrowScreenFlow.value) {
                            _events.add(Event.CloseOverlay)
                        }

                        objectsAnalytics.objectAdded(event.objectId)
                    } else {
                        objectsRepository.fixObjectIssue(event.objectId)
                    }
                }
            }
            UIEvent.AddObjectToPack -> {
                highlightAddObject.update { false }
                objectsRepository.createObjectFromSelection()
            }

            is UIEvent.ObjectDraggedFromList -> {
                // The object is inserted at the drop position. The drag marker is cleared before
                // the insert so the list stops showing the drag.
                if (active.value) {
                    itemDragged.update { null }
                    objectsRepository.listScreenInsertObject(event.packId, event.objectId, event.position)
                    if (isNarrowScreenFlow.value) {
                        _events.add(Event.CloseOverlay)
                    }
                }
            }

            is UIEvent.ObjectReordered -> objectsRepository.reorderObject(event.from, event.to)
            is UIEvent.ObjectReorderEnded -> objectsRepository.reorderObjectEnded()
            is UIEvent.HighlightAddObjectFromSelection -> {
                highlightAddObject.update { event.highlight }
            }

            is UIEvent.ListSearchSubmitted -> {
                // Keeps the text but removes the debounce, so the list-search driver runs at once.
                userTypedListSearch.update {
                    it.copy(debounce = false)
                }
            }
            is UIEvent.ListSearchUpdated -> {
                // Marked for debounce so that each keystroke does not search immediately. The
                // analytics call still runs for every update.
                userTypedListSearch.update {
                    TextFieldValue(value = event.query, debounce = true)
                }
                objectsAnalytics.searchSubmitted(event.query)
            }
            UIEvent.ListSearchCleared -> {
                objectsRepository.listSearchCleared()
                userTypedListSearch.update {
                    TextFieldValue("", debounce = false)
                }
                objectsAnalytics.searchCleared()
                // The image header goes back to the compact banner with fresh images, unless the
                // terms have not been accepted yet.
                imagesHeader.update { header ->
                    when (header.currentMode) {
                        is ImagesMode.AcceptTerms -> header
                        else -> header.copy(currentMode = ImagesMode.Compact(objectsRepository.getBannerImages()))
                    }
                }
            }

            UIEvent.PackDetailSearchCleared -> {
                objectsRepository.packSearchCleared()
                userTypedPackSearch.update { TextFieldValue("", debounce = false) }
                objectsAnalytics.searchCleared()
            }
            UIEvent.ImagesDetailSearchCleared -> {
                objectsRepository.listSearchCleared()
                userTypedImagePackSearch.update {
                    TextFieldValue("", debounce = false)
                }
                objectsAnalytics.searchCleared()
            }
            is UIEvent.ImagesDetailSearchUpdated -> {
                userTypedImagePackSearch.update {
                    TextFieldValue(value = event.query, debounce = true)
                }
            }
            is UIEvent.PackDetailSearchUpdated -> {
                // Unlike the list and image searches, pack-search text is never debounced.
                userTypedPackSearch.update {
                    TextFieldValue(value = event.query, debounce = false)
                }
            }

            is UIEvent.PackFavoritedList -> objectsRepository.setFavorite(event.packId)
            is UIEvent.PackFavoritedView -> objectsRepository.setFavorite()

            is UIEvent.ImageDragged -> {
                // The photo's id marks it as dragging, and the UI receives the start offset so it
                // can draw the drag.
                itemDragged.update { event.photo.stringId }
                _events.add(Event.ImageDragStarted(event.photo, event.offset))
            }
            is UIEvent.ImageDropped -> {
                itemDragged.update { null }
                // The drop point in the event becomes the import position, together with the
                // photo's download link, source page and author.
                _events.add(
                    Event.ImportRemoteImage(
                        AttributedImport.Pexels(
                            downloadLink = event.drop.photo.largeUrl,
                            sourceLink = event.drop.photo.websiteUrl,
                            authorName = event.drop.photo.username,
                        ),
                        point = Point(event.drop.x, event.drop.y),
                    )
                )
            }
            is UIEvent.DropCancelled -> {
                itemDragged.update { null }
            }
            is UIEvent.ObjectDragged -> {
                // The object id's string form is used as the drag marker.
                itemDragged.update { event.objectId.toString() }
                _events.add(Event.ObjectDragStarted(event.packId, event.objectId, event.offset, event.bitmap))
            }
            is UIEvent.ObjectLongDragged -> {
                packDetailContextMenu.update { null }
            }
            is UIEvent.ObjectFavorited -> {
                objectsRepository.setFavoriteObject(event.objectId)
            }
            is UIEvent.ObjectDraggedFromPack -> {
                if (active.value) {
                    itemDragged.update { null }
                    objectsRepository.selectedPackInsertObject(event.objectId, event.position)

                    objectsAnalytics.objectAdded(event.objectId)

                    if (isNarrowScreenFlow.value) {
                        _events.add(Event.CloseOverlay)
                    }
                }
            }
            is UIEvent.ObjectTappedFromPack -> {
                if (active.value) {
                    if (event.issues == null) {
                        objectsRepository.selectedPackInsertObject(event.objectId, null)
                        if (isNarrowScreenFlow.value) {
                            _events.add(Event.CloseOverlay)
                        }
                        objectsAnalytics.objectAdded(event.objectId)
                    } else {
                        objectsRepository.fixObjectIssue(event.objectId)
                    }
                }
            }
            is UIEvent.ShowNamesInGridToggled -> {
                // The new value is saved right after toggling, read back from the flow.
                showNamesInGrid.update { !it }
                userPreferences.saveBool("KeyObjectsShowNamesInGrid", this.showNamesInGrid.value)
            }
            is UIEvent.PackAuthorTapped -> {
                _events.add(Event.OpenAuthorLink(event.url))
            }
            UIEvent.SignInTapped -> _events.add(Event.SignInInvoked)
            is UIEvent.BuyPackSelected -> {
                val selected = event
                // A null pack id keeps the pack that is already selected.
                if (selected.packId != null) {
                    objectsRepository.setPackSelected(selected.packId)
                }
                // A pending purchase from an earlier attempt is forgotten, so it cannot trigger
                // the purchased banner.
                waitingOnPurchase = null
                buyPack.update { true }
            }
            is UIEvent.BuyMonthly -> {
                // Remembered so that purchaseCompleted can match the finished sku against it.
                waitingOnPurchase =
                    Event.BuyMonthly(TransactionSource.ObjectsLibrary)
                _events.add(Event.BuyMonthly(TransactionSource.ObjectsLibrary))
            }
            is UIEvent.BuyYearly -> {
                waitingOnPurchase =
                    Event.BuyYearly(TransactionSource.ObjectsLibrary)
                _events.add(Event.BuyYearly(TransactionSource.ObjectsLibrary))
            }
            is UIEvent.BuyPack -> {
                // The same event instance is both remembered and emitted.
                val pack =
                    Event.BuyPack(
                        event.marketId,
                        TransactionSource.ObjectsLibrary
                    )
                waitingOnPurchase = pack
                _events.add(pack)
            }
            UIEvent.GoToProShop -> {
                _events.add(Event.GoToProShop)
            }
            is UIEvent.CloseBuyScreen -> {
                buyPack.update { false }
            }

            is UIEvent.CloseEditPackScreen -> {
                // The pending texts are cleared before the page closes. The savers drop nulls, so
                // nothing is saved after closing.
                editPackNameChanged.update { null }
                editPackDescriptionChanged.update { null }
                editPack.update { false }
            }
            is UIEvent.CloseSharePackScreen -> {
                sharePack.update { false }
            }

            is UIEvent.CloseEditObjectScreen -> {
                // Setting the editing object to null ends editing, which removes EditObject from
                // screenState.
                addTagChanged.update { null }
                editObjectNameChanged.update { null }
                objectsRepository.setObjectEditing(null)
            }

            UIEvent.ImagesSectionVisibilityToggled -> {
                // The persisted flag is read back from the flow after the toggle and saved in a
                // coroutine.
                imagesHeader.update { oldValue ->
                    oldValue.copy(expanded = !oldValue.expanded)
                }

                with(CoroutineScopeExtensions) {
                    viewModelScope.launchWithStackTrace {
                        uiStatePersistence.setPexelsExpanded(imagesHeader.value.expanded)
                    }
                }
            }
            UIEvent.ImagesBrowseTapped -> {
                pexelsPackPage.update { Page(1) }
            }
            is UIEvent.ImagesSearchTapped -> {
                // Opening image search collapses the market section and expands the images section
                // in search mode.
                marketPacksState.update { header ->
                    header.copy(expanded = false)
                }
                imagesHeader.update { header ->
                    header.copy(expanded = true, currentMode = ImagesMode.Searching)
                }
            }
            UIEvent.FavoritesSectionVisibilityToggled -> {
                favoritePacksState.update { oldValue ->
                    oldValue.copy(expanded = !oldValue.expanded)
                }

                with(CoroutineScopeExtensions) {
                    viewModelScope.launchWithStackTrace {
                        uiStatePersistence.setFavoriteObjectsExpanded(favoritePacksState.value.expanded)
                    }
                }
            }
            UIEvent.MarketSectionVisibilityToggled -> {
                marketPacksState.update { oldValue ->
                    oldValue.copy(expanded = !oldValue.expanded)
                }

                with(CoroutineScopeExtensions) {
                    viewModelScope.launchWithStackTrace {
                        uiStatePersistence.setObjectMarketExpanded(marketPacksState.value.expanded)
                    }
                }
            }
            UIEvent.MyPacksSectionVisibilityToggled -> {
                myPacksState.update { oldValue ->
                    oldValue.copy(expanded = !oldValue.expanded)
                }

                with(CoroutineScopeExtensions) {
                    viewModelScope.launchWithStackTrace {
                        uiStatePersistence.setMyPacksExpanded(myPacksState.value.expanded)
                    }
                }
            }
            is UIEvent.ImageResultTapped -> {
                objectsAnalytics.imageAdded(event.id)

                _events.add(
                    Event.ImportRemoteImage(
                        AttributedImport.Pexels(
                            downloadLink = event.downloadUrl,
                            authorName = event.author,
                            sourceLink = event.webUrl,
                        ),
                        point = null,
                    )
                )
            }
            UIEvent.PexelsTermsSwitchToggled -> {
                // Only the terms-acceptance mode has a button to enable; other modes are left
                // unchanged.
                imagesHeader.update { header ->
                    when (header.currentMode) {
                        is ImagesMode.AcceptTerms -> {
                            header.copy(
                                currentMode = header.currentMode.copy(
                                    enableButton = !header.currentMode.enableButton
                                )
                            )
                        }
                        else -> {
                            header
                        }
                    }
                }
            }
            UIEvent.EnablePexelsTapped -> {
                with(CoroutineScopeExtensions) {
                    // Acceptance is persisted before the header switches to the compact banner.
                    viewModelScope.launchWithStackTrace {
                        uiStatePersistence.setPexelsTermsAccepted(true)
                        imagesHeader.update {
                            it.copy(currentMode = ImagesMode.Compact(objectsRepository.getBannerImages()))
                        }
                    }
                }
            }
            UIEvent.RetryAgeSignals -> {
                with(CoroutineScopeExtensions) {
                    viewModelScope.launchWithStackTrace {
                        checkAgeSignals()
                    }
                }
            }
            UIEvent.ReviewPexelsTermsTapped -> {
                _events.add(Event.OpenPexelsTerms)
            }
            UIEvent.PackBrushSizeToggled -> objectsRepository.packBrushSizeToggled()
            UIEvent.PackBrushTypeToggled -> objectsRepository.packBrushTypeToggled()
            UIEvent.PackBrushColorToggled -> objectsRepository.packBrushColorToggled()
            UIEvent.ObjectBrushSizeToggled -> objectsRepository.objectBrushSizeToggled()
            UIEvent.ObjectBrushTypeToggled -> objectsRepository.objectBrushTypeToggled()
            UIEvent.ObjectBrushColorToggled -> objectsRepository.objectBrushColorToggled()
            UIEvent.ApplyPropertiesToAllObjects -> objectsRepository.applyPropertiesToAllObjects()
            is UIEvent.PackNameChanged -> editPackNameChanged.update { event.newName }
            is UIEvent.ObjectNameChanged -> editObjectNameChanged.update { event.newName }
            is UIEvent.PackDescriptionChanged -> editPackDescriptionChanged.update { event.newDescription }
            // Does nothing until a share link exists.
            UIEvent.SharePackCopyToClipboardTapped ->
                objectsRepository.shareLinkFlow.value?.let { _events.add(Event.CopyShareLink(it)) }
            UIEvent.SharePackShareLinkTapped ->
                objectsRepository.shareLinkFlow.value?.let { _events.add(Event.ShareLink(it)) }
            UIEvent.ShareUnsharePackTapped -> {
                // Clearing generatingLink first stops the page from reporting generation while the
                // repository toggles sharing off.
                generatingLink.update { false }
                objectsRepository.toggleShare()
            }
        }
    }

    /**
     * The last visible pack ids reported by the UI, resent by open() to refresh banner state.
     */
    private var visiblePackIds: VisiblePackIds? = null
    /**
     * The buy event whose completion should show the purchased banner. It is not cleared when a
     * purchase completes.
     */
    private var waitingOnPurchase: Event? = null

    /**
     * Asks for verification of age 18. A missing checker, Unknown and Verified all allow images;
     * Denied hides them and returns before the header is touched.
     */
    private suspend fun checkAgeSignals() {
        val result = ageChecker?.verifyAge(18)
        Timber.d("verifyAge $result")
        when (result) {
            is AgeChecker.AgeCheckerResult.Verified, is AgeChecker.AgeCheckerResult.Unknown, null -> showPexels.update { true }
            AgeChecker.AgeCheckerResult.Denied -> {
                showPexels.update { false }
                return
            }
        }

        imagesHeader.update { old ->
            old.copy(
                currentMode = if (uiStatePersistence.isPexelsTermsAccepted()) {
                    ImagesMode.Compact(objectsRepository.getBannerImages())
                } else {
                    ImagesMode.AcceptTerms(false)
                }
            )
        }
    }

    private fun showConfirmDeletePack(packId: PackId? = null) {
        _events.add(Event.ConfirmPackDelete(packId))
    }

    private fun showConfirmDeleteObject(objectId: ObjectId) {
        _events.add(Event.ConfirmObjectDelete(objectId))
    }

    private fun showConfirmReplaceObject(objectId: ObjectId) {
        _events.add(Event.ConfirmObjectReplace(objectId))
    }

    /**
     * A sku that does not match the waiting purchase is ignored. For example, completing SubYearly
     * while BuyMonthly is waiting does nothing.
     */
    fun purchaseCompleted(sku: Sku) {
        when (val waitingOnPurchase = waitingOnPurchase) {
            is Event.BuyMonthly -> if (sku == Subscription.SubMonthly) {
                purchaseComplete()
            }
            is Event.BuyYearly -> if (sku == Subscription.SubYearly) {
                purchaseComplete()
            }
            is Event.BuyPack -> if (sku is ObjectPackSku && waitingOnPurchase.marketPackId == sku.packMarketId) {
                purchaseComplete()
            }
            else -> {
            }
        }
    }

    /**
     * Closes the buy page and shows the purchased banner.
     */
    private fun purchaseComplete() {
        buyPack.update { false }
        showPurchasedBanner.update { true }
    }

    /**
     * Records the list scroll position only while active, then derives the visible pack ids from
     * the layout.
     */
    fun visiblePackIds(listState: LazyListState): VisiblePackIds {
        if (active.value) {
            packsListScrollPosition =
                ListScrollPosition(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
        }
        return newVisiblePackIds(listState)
    }

    /**
     * Keeps only items whose String key contains the pack suffix. The remainder after
     * removeSuffixPlus is parsed with toLong, which throws NumberFormatException if it is not a
     * number.
     */
    private fun newVisiblePackIds(listState: LazyListState): VisiblePackIds {
        return VisiblePackIds(
            listState.layoutInfo.visibleItemsInfo
                .filter { it.isObjectPack() }
                .map { it.key as String }
                .map { PackId(it.removeSuffixPlus(KEY_SUFFIX_PACK_ID).toLong()) }
        )
    }

    /**
     * Follows the same key rules as pack ids, using the object suffix and ObjectId.
     */
    private fun newVisibleObjectIds(listState: LazyGridState): VisibleObjectIds {
        return VisibleObjectIds(
            listState.layoutInfo.visibleItemsInfo
                .filter { it.isObject() }
                .map { it.key as String }
                .map { ObjectId(it.removeSuffixPlus(KEY_SUFFIX_OBJECT_ID).toLong()) }
        )
    }

    /**
     * Records the grid scroll position only while active, then derives the visible object ids.
     */
    fun visibleObjectIds(listState: LazyGridState): VisibleObjectIds {
        if (active.value) {
            packObjectsScrollPosition =
                ListScrollPosition(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
        }
        return newVisibleObjectIds(listState)
    }

    /**
     * A key matches if the suffix appears anywhere in it, not only at the end.
     */
    private fun LazyListItemInfo.isObjectPack(): Boolean = key is String && (key as String).contains(KEY_SUFFIX_PACK_ID)

    private fun LazyGridItemInfo.isObject(): Boolean = key is String && (key as String).contains(KEY_SUFFIX_OBJECT_ID)

    /**
     * Remembered so that open() can send the same ids again.
     */
    fun visibleItemsChanged(visiblePackIds: VisiblePackIds?) {
        this.visiblePackIds = visiblePackIds
        objectsRepository.visiblePackIdsChanged(visiblePackIds)
    }

    fun visibleObjectsChanged(visibleObjectIds: VisibleObjectIds?) {
        objectsRepository.visibleObjectIdsChanged(visibleObjectIds)
    }

    /**
     * The result replaces the images header mode, starting at page 1 with the given column count.
     */
    private suspend fun searchImages(searchQuery: String, columns: Int) {
        val result = objectsRepository.searchImages(searchQuery)
        objectsAnalytics.imageSearchUpdated(result)

        imagesHeader.update { old ->
            old.copy(
                currentMode = when (result) {
                    is ImagesDataSource.SearchResults.Success -> ImagesMode.SearchResults(
                        searchQuery = searchQuery,
                        photos = result.photos,
                        page = 1,
                        maxColumns = columns,
                        finished = result.photos.size == result.totalAvailable,
                        errorMesResId = 0
                    )

                    is ImagesDataSource.SearchResults.Error -> ImagesMode.SearchResults(
                        searchQuery = searchQuery,
                        photos = emptyList(),
                        page = 1,
                        maxColumns = columns,
                        finished = true,
                        errorMesResId = result.messageResId()
                    )
                },
            )
        }
    }

    /**
     * No page yet becomes page 1, and page 1 becomes 2.
     */
    fun fetchMoreImages() {
        pexelsPackPage.update {
            Page((it.state ?: 0) + 1)
        }
    }

    /**
     * Runs in its own coroutine. An error adds no photos: on page 1 it empties the list, and on
     * later pages it leaves the list as it was.
     */
    private fun fetchImages(currentImagesState: ImagesPackViewState) {
        viewModelScope.launchWithStackTrace {
            val result =
                objectsRepository.getImages(currentImagesState.searchQuery.value, currentImagesState.page)
            val list = when (result) {
                is ImagesDataSource.SearchResults.Error -> emptyList()
                is ImagesDataSource.SearchResults.Success -> result.photos
            }
            imagesResults.update {
                if (currentImagesState.page == 1) {
                    list
                } else {
                    it + list
                }
            }
        }
    }

    /**
     * active is set true right after the coroutine is launched, without waiting for the repository
     * to open.
     */
    private fun open() {
        showPurchasedBanner.getAndUpdate { false }

        viewModelScope.launchWithStackTrace {
            objectsRepository.open()
            objectsRepository.refreshBannerImages()
            // Only the compact banner is refreshed with new images; revision always increases, so
            // the header differs from the one seen before.
            imagesHeader.update { header ->
                header.copy(
                    currentMode = when (header.currentMode) {
                        is ImagesMode.Compact -> ImagesMode.Compact(objectsRepository.getBannerImages())
                        else -> header.currentMode
                    },
                    revision = header.revision + 1
                )
            }
            visibleItemsChanged(visiblePackIds) // refresh banners state
            checkAgeSignals()
        }
        active.update { true }
    }

    /**
     * closed() sets active false before closing the repository, so the active-gated collectors
     * stop reacting. The pending edits, tag text and highlight are also reset.
     */
    fun closed() {
        objectsAnalytics.searchCleared()
        active.update { false }
        objectsRepository.close()
        editPackNameChanged.getAndUpdate { null }
        editPackDescriptionChanged.getAndUpdate { null }
        highlightAddObject.getAndUpdate { false }
        addTagChanged.getAndUpdate { null }
    }

    /**
     * The banner shows only when the selected pack is not owned and the free-sample state asks for
     * it. For example, with no selected pack, packAvailableToUser is null and the decision rests
     * on showBanner; with no free-sample state, the result is false.
     */
    private fun subscriberBanners(freeSampleState: FreeSamplesState?, isSubscriber: Boolean, packAvailableToUser: Boolean?): Boolean =
        packAvailableToUser != true && freeSampleState?.showBanner(isSubscriber) ?: false

    private fun createPack(name: String) {
        objectsRepository.createPack(name)
    }

    /**
     * Deletion runs in a coroutine; a null id is passed through to the repository as is.
     */
    fun deletePackConfirmed(packId: PackId?) {
        viewModelScope.launchWithStackTrace {
            objectsRepository.deletePackConfirmed(packId)
        }
    }

    fun deleteObjectConfirmed(objectId: ObjectId) = objectsRepository.deleteObjectConfirmed(objectId)
    fun replaceObjectConfirmed(objectId: ObjectId) = objectsRepository.replaceObjectConfirmed(objectId)

    /**
     * Events are marked consumed only after they have been handled.
     */
    private fun handleSideEffectEvent(event: ObjectsRepository.Event) {
        when (event) {
            ObjectsRepository.Event.OpenObjectsPopup -> _events.add(Event.OpenObjectsPopup)
            is ObjectsRepository.Event.PackSelected -> packSelected(event.packId)
        }
        objectsRepository.consumeEvent(event)
    }

    private fun actionSaveEditedPackName(value: Triple<String, Boolean, Boolean>) {
        objectsRepository.packNameChanged(value.first)
    }

    private fun actionSaveEditedObjectName(value: Triple<String?, Page<EditObjectState>, Boolean>) {
        value.first?.let {
            objectsRepository.objectNameChanged(it)
        }
    }

    private fun actionSaveEditedPackDescription(value: Triple<String, Boolean, Boolean>) {
        objectsRepository.packDescriptionChanged(value.first)
    }

    /**
     * The images part counts as active only for a header that is expanded with its terms accepted;
     * a null header, or one whose terms are not accepted, counts as collapsed.
     */
    private fun overlaySearchTransform(
        active: Boolean,
        online: Boolean,
        imagesHeader: ImagesHeader?,
        listSearchState: String,
        columns: Int,
    ) = ImageSearchState(
        active,
        imagesHeader != null && imagesHeader.expanded && imagesHeader.termsAccepted,
        online,
        listSearchState,
        columns
    )

    private fun actionSendPackSearch(text: String) {
        objectsRepository.packSearch(text)
    }

    /**
     * While search is open, the thumbnail limit is doubled. For example, 4 columns with search
     * open gives 8.
     */
    private fun actionClearSearchOnWidthChange(maxColumns: Int, hasSearchText: Boolean) {
        // the flag doubles the thumbnail limit
        objectsRepository.maxThumbnailsChanged(maxColumns * if (hasSearchText) 2 else 1)
    }

    /**
     * No market deep link reaches the view model in this version, so there is no pack to open.
     */
    private fun actionOpenItemFromDeepLink(marketIds: List<String>) {
        Timber.d("actionOpenItemFromDeepLink ${marketIds.size}")
    }

    /**
     * The Page is always returned with hasValue true, so screenState shows SharePack while the
     * share flag is set, even before the share pack loads.
     */
    private fun sharePackTransform(pagePack: Page<PackViewItem>, screenIsOnline: Boolean, link: String?, generating: Boolean): Page<ShareObjectPackState> {
        // The share state is built once the share pack has loaded; objectStates is read from that
        // same state.
        val state = pagePack.state?.let {
            shareObjectPackState(it, false, generating, link, screenIsOnline, it.objectStates)
        }
        return Page(state, true)
    }

    /**
     * Builds the list rows in a fixed order: favorites, my packs, market, then images when the
     * header is not null. Each section's rows are flattened into one list.
     */
    private fun rowsState(
        data: PackData,
        freeSamples: Pair<FreeSamplesState?, Boolean>,
        images: Triple<ImagesHeader?, SectionFilters, Boolean>,
        names: Pair<String?, String?>,
        iapData: IAPResults,
    ): ObjectPacksListState {
        // freeSamples is the free-samples state paired with the repository's searchActiveFlow
        // value.
        val (freeSamplesState, isOnline) = freeSamples
        val (imagesHeader, filters, matchingUserDownload) = images
        val (newAddress, street) = names
        val myPacks = data.myPacks
        val objectMarketPacks = data.market
        val favorites = data.favorites
        // The sku list's hash is handed to each section, so the sections change when the store's
        // skus change.
        val iapResultHash = iapData.skus.hashCode()

        val list = listOfNotNull(
            favoritePacksSection(filters, isOnline, favorites, iapResultHash),
            myPacksSection(filters, myPacks, isOnline, matchingUserDownload, iapResultHash),
            objectMarketPacksSection(filters, isOnline, objectMarketPacks, iapData.subscriber == null, freeSamplesState, iapResultHash),
            imagesHeader?.let { imagesSection(filters, it) }
        ).flatten()

        // The list counts as initialized once any of the three sections is initialized.
        return ObjectPacksListState(
            filters,
            isOnline,
            newAddress,
            street,
            objectMarketPacks.isInitialized || myPacks.isInitialized || favorites.isInitialized,
            list
        )
    }

    /**
     * The receiver is the window width; column count and gap are both derived from it.
     */
    private fun Int.toColumnDefinition(): ColumnDefinition {
        val maxColumns = calculateObjectImageMaxColumns(this)
        val cellGap = calculateObjectCellGapForColumns(this, maxColumns)
        return ColumnDefinition(this, maxColumns, cellGap)
    }

    private fun ImagesHeader.imagesState(showImages: Boolean): ImagesHeader? =
        if (showImages) this else null

    /**
     * The available filters are always listed in the same order, and Images is added only when
     * images may be shown.
     */
    private fun SectionFilter?.state(showImages: Boolean) =
        SectionFilters(listOfNotNull(SectionFilter.MyPacks,
                                     SectionFilter.Favorites,
                                     SectionFilter.Market,
                                     SectionFilter.Images.takeIf { showImages }), this)

    /**
     * State is null when pack has none; hasValue and cached pass through unchanged.
     */
    private fun Page<Int>.packViewState(search: TextFieldValue) =
        Page(state?.let { ImagesPackViewState(it, search) }, hasValue, cached)

    /**
     * A null page state gives null.
     */
    private fun Page<ImagesPackViewState>.detailState(photos: List<Photo>, online: Boolean) =
        state?.let { buildImagesPackDetailsState(it, photos, online) }

    /**
     * The key suffixes must match the keys the list and grid items use, or visible-id detection
     * finds nothing.
     */
    companion object {
        private const val DEFAULT_WINDOW_WIDTH = 300
        private const val DEFAULT_COLUMN_COUNT = 3
        private const val KEY_SUFFIX_PACK_ID = "-packId"
        private const val KEY_SUFFIX_OBJECT_ID = "-objectId"
    }

    /**
     * backwards tells the UI whether the change moves back toward the list, for choosing a
     * transition.
     */
    data class ScreenNavigationDirection(
        val screen: Screen,
        val backwards: Boolean,
    )
}
