package com.dalvavel.concepts.objects

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.objects.compose.model.Banners
import com.dalvavel.concepts.objects.compose.model.ObjectPackOverlayState
import com.dalvavel.concepts.objects.compose.model.calculateObjectCellGapForColumns
import com.dalvavel.concepts.objects.compose.screen.images.ImagesMode
import com.dalvavel.concepts.objects.data.ObjectsRepository
import com.dalvavel.concepts.objects.data.ObjectsUIState
import com.dalvavel.concepts.objects.domain.ObjectsAnalytics
import com.dalvavel.concepts.objects.domain.model.buy.BuyObjectPackState
import com.dalvavel.concepts.objects.domain.model.buy.buyObjectPackState
import com.dalvavel.concepts.objects.domain.model.details.buildObjectPackDetailsState
import com.dalvavel.concepts.objects.domain.model.edit.EditObjectNavButtons
import com.dalvavel.concepts.objects.domain.model.edit.EditObjectPackState
import com.dalvavel.concepts.objects.domain.model.edit.EditObjectState
import com.dalvavel.concepts.objects.domain.model.edit.editObjectState
import com.dalvavel.concepts.objects.domain.model.images.ImagesPackDetailState
import com.dalvavel.concepts.objects.domain.model.share.ShareObjectPackState
import com.dalvavel.concepts.objects.model.Page
import com.dalvavel.concepts.objects.model.Photo
import com.dalvavel.concepts.objects.model.details.ObjectPackViewItem
import com.dalvavel.concepts.objects.model.list.ObjectPackListItem
import com.dalvavel.concepts.objects.model.list.ObjectPacksSection
import com.dalvavel.concepts.objects.util.objectPackPrice
import com.dalvavel.concepts.objects.util.owned
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.store.IAPResults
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
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import timber.log.Timber

class ObjectsViewModel(
    private val objectsRepository: ObjectsRepository,
    private val colorStates: ColorStates,
    private val storeAccountConfig: StoreAccountConfig,
    private val uiStatePersistence: ObjectsUIState,
    isNarrowScreen: Flow<Boolean>,
    iapResults: Flow<IAPResults>,
    signedIntoAccountFlow: Flow<Boolean>,
    networkAvailabilityFlow: Flow<Boolean>,
    private val userPreferences: UserPreferences,
    analytics: Analytics,
    private val ageChecker: AgeChecker?,
    private val stringLoader: (Int) -> String,
    private val textfieldDebounceTime: Long,
    private val sharingEnabled: Boolean,
    private val onMarketPackIdsChanged: (List<String>) -> Unit,
) : ViewModel() {
    private val objectsAnalytics = ObjectsAnalytics(analytics)
    // flows
    private val itemDragged: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * Shows names in the grid unless the user saved false.
     */
    private val showNamesInGrid: MutableStateFlow<Boolean> = MutableStateFlow(
        userPreferences.loadBool(key = "KeyObjectsShowNamesInGrid", default = true),
    )
    private val highlightAddObject: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val colorsFlow: MutableStateFlow<OverlayColors> = MutableStateFlow(colorStates.overlayColors(true))

    private val editPackNameChanged: MutableStateFlow<String?> = MutableStateFlow(null)
    private val editPackDescriptionChanged: MutableStateFlow<String?> = MutableStateFlow(null)
    private val editObjectNameChanged: MutableStateFlow<String?> = MutableStateFlow(null)
    private val tagEntryFocused: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val addTagChanged: MutableStateFlow<String?> = MutableStateFlow(null)

    // search flow
    private val userTypedListSearch: MutableStateFlow<TextFieldValue> =
        MutableStateFlow(TextFieldValue(text = "", debounce = false))
    private val userTypedPackSearch = MutableStateFlow(TextFieldValue(text = "", debounce = false))
    private val userTypedImagePackSearch = MutableStateFlow(TextFieldValue(text = "", debounce = false))

    /**
     * Either source may overwrite the field, and the latest emission wins. Repository values carry
     * debounce = false, so the overlay search applies them without waiting. Eager sharing keeps
     * the text even while nothing collects.
     */
    private val listSearchFlow: StateFlow<TextFieldValue> = merge(
        userTypedListSearch,
        objectsRepository.listSearchFlow.map { TextFieldValue(text = it, debounce = false) },
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        TextFieldValue(text = "", debounce = false),
    )

    private val listSearch: Flow<String> =
        listSearchFlow.map { it.text }.distinctUntilChanged()

    private val packSearchFlow: StateFlow<TextFieldValue> = merge(
        userTypedPackSearch,
        objectsRepository.packSearchFlow.map { TextFieldValue(text = it, debounce = false) },
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        TextFieldValue(text = "", debounce = false),
    )
    /**
     * Built like listSearchFlow, but user text comes from userTypedImagePackSearch. The repository
     * side comes from objectsRepository.listSearchFlow.
     */
    private val packImageSearchFlow: StateFlow<TextFieldValue> = merge(
        userTypedImagePackSearch,
        objectsRepository.listSearchFlow.map { TextFieldValue(text = it, debounce = false) },
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        TextFieldValue(text = "", debounce = false),
    )

    private val packSearch: Flow<String> =
        packSearchFlow.map { it.text }.distinctUntilChanged()

    private val showPurchasedBanner = MutableStateFlow(false)

    private val myPacksState = MutableStateFlow(ObjectsHeader(isExpanded = true))
    private val marketPacksState = MutableStateFlow(ObjectsHeader(true))
    private val favoritePacksState = MutableStateFlow(ObjectsHeader(true))
    private val showPexels = MutableStateFlow(false)

    private val packListContextMenu = MutableStateFlow<String?>(null)
    private val packDetailContextMenu = MutableStateFlow<String?>(null)

    private val imagesHeader = MutableStateFlow(ImagesHeader(isExpanded = true, ImagesMode.AcceptTerms(false), 0))
    private val imagesState = combine(imagesHeader, showPexels) { flags, showPexels ->
        flags.imagesState(showPexels)
    }

    private val activeFilter = MutableStateFlow<SectionFilter?>(null)
    private val filtersState = combine(activeFilter, showPexels) { filter, showPexels ->
        filter.state(showPexels)
    }

    /**
     * Gate for every side effect below. Saves, searches and deep links run only while this is
     * true.
     */
    private var active = MutableStateFlow(false)

    private val returnToPackDetails = MutableStateFlow(false)

    private val buyPack = MutableStateFlow(false)
    private val editPack = MutableStateFlow(false)
    private val sharePack = MutableStateFlow(false)
    private val pexelsPackPage = MutableStateFlow(Page<Int>(null))
    private val pexelsPack = combine(pexelsPackPage, packImageSearchFlow) { packPage, searchState ->
        packPage.packViewState(searchState)
    }
    private val imagesResults = MutableStateFlow<List<Photo>>(emptyList())
    private val pexelsPackStateFlow: Flow<ImagesPackDetailState> = combine(
        pexelsPack,
        imagesResults,
        networkAvailabilityFlow,
    ) { packState, results, online ->
        Triple(packState, results, online)
    }.map { (packState, results, online) ->
        packState.detailState(results, online)
    }

    private val myObjectPacks = combine(
        objectsRepository.myPacksFlow,
        myPacksState,
        combine(objectsRepository.createPackEnabledFlow, objectsRepository.myooUnlockedFlow) { alwaysVisible, showMyPacks ->
            Pair(alwaysVisible, !showMyPacks)
        },
        colorsFlow,
    ) { myPacks, myPacksState, (alwaysVisible, hideMyPacks), colors ->
        ObjectPacksSection.MyPacksSection(
            items = myPacks?.map { ObjectPackListItem.fromPackListItem(it, null, colors, sharingEnabled) },
            headerInfo = myPacksState,
            alwaysVisible,
            hideMyPacks,
        )
    }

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
            headerInfo = marketPacksState,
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
            headerInfo = favPacksState,
        )
    }

    private val packData = combine(myObjectPacks, marketObjectPacks, favoriteObjectPacks) { myPacks, marketPacks, favoritePacks ->
        PackData(myPacks, marketPacks, favoritePacks)
    }

    private val buyPackFlow: Flow<Page<BuyObjectPackState>> = combine(
        buyPack,
        objectsRepository.selectedPackFlow,
        iapResults,
        returnToPackDetails,
    ) { buyingPack, packState, results, backToDetails ->
        val marketId = packState.state?.marketId
        // Price is looked up only when the selected pack has a marketId, otherwise it is null.
        val price = marketId?.let { results.objectPackPrice(it) }
        Page(
            state = if (buyingPack && results.skus.isNotEmpty()) {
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

    private val sharePackFlow: Flow<Page<ShareObjectPackState>> = combine(
        sharePack,
        objectsRepository.selectedSharePackFlow,
        signedIntoAccountFlow,
    ) { sharePack, state, signedIn ->
        if (sharePack) {
            sharePackTransform(state, signedIn)
        } else {
            Page()
        }
    }

    private val editPackFlow: Flow<Page<EditObjectPackState>> = combine(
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
            state = editObjectPackState(
                editPackName,
                editPackDescriptionChanged,
                state.state,
                backToDetails,
            ),
        )
    }

    private val editObjectFlow: Flow<Page<EditObjectState>> = combine(
        objectsRepository.editingObjectFlow,
        editObjectNameChanged,
        addTagChanged,
        objectsRepository.selectedPackFlow,
        tagEntryFocused,
    ) { objectState, objectNameChanged, addTagChanged, activePack, tagEntryFocused ->
        Page(
            if (objectState.state != null && activePack.state != null) {
                editObjectState(
                    uri = objectState.state.objectId,
                    name = objectState.state.name,
                    nameTextChanged = objectNameChanged,
                    isFavorite = objectState.state.isFavorite,
                    tags = objectState.state.tags.toList(),
                    flags = objectState.state.flags.toList(),
                    editObjectItem = { objectsRepository.editObjectFlowItem(it) },
                    tagEntryFocused = tagEntryFocused,
                    addTagChanged = addTagChanged,
                    navButtons = EditObjectNavButtons.from(
                        if (objectState.state.inFavoritesSection) {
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

    private val objectPackDetailStateFlow = combine(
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
        val (menuItemId, highlightAdd) = contextMenu
        // Null when no pack is selected.
        selectedPackState.state?.let { packViewItem ->
            buildObjectPackDetailsState(
                ObjectPackViewItem.fromPackViewItem(
                    packViewItem = packViewItem,
                    iapResults = results,
                    stringLoader = stringLoader,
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

    private val screenState: Flow<ScreenNavigationDirection> = combine(
        combine(objectsRepository.selectedPackFlow, returnToPackDetails) { pack, backToPackDetails ->
            Pair(pack, backToPackDetails)
        },
        buyPackFlow,
        combine(editPackFlow, sharePackFlow) { a, b -> Pair(a, b) },
        editObjectFlow,
        pexelsPack,
    ) { (activePack, backToPackDetails), buyPackState, (editPackFlowState, sharePackFlowState), editObjectFlowState, pexelsFlowState ->
        val activeScreen = when {
            // Order is priority. When several pages hold a value at once, the first match wins:
            // Pexels, then EditObject, SharePack, EditPack, BuyPack, then Details. List is the
            // fallback.
            pexelsFlowState.hasValue -> ScreenNavigationDirection(Screen.Pexels, false)
            editObjectFlowState.hasValue -> ScreenNavigationDirection(Screen.EditObject, false)
            sharePackFlowState.hasValue -> ScreenNavigationDirection(Screen.SharePack, false)
            editPackFlowState.hasValue -> ScreenNavigationDirection(Screen.EditPack, false)
            buyPackState.hasValue -> ScreenNavigationDirection(Screen.BuyPack, false)
            // Details shows only with a selected pack and returnToPackDetails set. Its flag is
            // true only when the previous screen was BuyPack, EditPack, SharePack or EditObject.
            // Opening Details straight from List gives false.
            activePack.hasValue && backToPackDetails -> ScreenNavigationDirection(
                Screen.Details,
                previousScreen == Screen.BuyPack
                    || previousScreen == Screen.EditPack
                    || previousScreen == Screen.SharePack
                    || previousScreen == Screen.EditObject,
            )
            else -> ScreenNavigationDirection(Screen.List, true)
        }
        // Must be assigned before returning, so the next emission compares against this screen
        // rather than an older one.
        previousScreen = activeScreen.screen
        activeScreen
    }

    private val rowsState = combine(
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

    private val widthFlow = MutableStateFlow(300)
    /**
     * The initial value uses the same 300 width as widthFlow, with 3 columns. Eager sharing means
     * readers get a definition before the first width arrives.
     */
    private val maxColumnsFlow = widthFlow.map { it.toColumnDefinition() }.stateIn(
        viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = ColumnDefinition(
            300,
            3,
            columnGap = 300.calculateObjectCellGapForColumns(3),
        ),
    )

    private val scrollToTopState = MutableStateFlow(false)

    private val _events = MutableEventFlow<Event>()
    private val events = _events.flow

    /**
     * False until isNarrowScreen emits. The upstream is collected only while something subscribes.
     */
    private val isNarrowScreenFlow: StateFlow<Boolean> = isNarrowScreen.stateIn(
        viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        false,
    )

    private val isXRMode = MutableStateFlow(false)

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

    private val overlayState = combine(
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
     * Written inside the screenState combine, so it always holds the screen of the previous
     * emission. Details compares against it to tell whether it was reached by backing out of a
     * sub-screen.
     */
    private var previousScreen: Screen? = null

    /**
     * Until this coroutine runs, the headers keep the defaults declared above: expanded, and
     * AcceptTerms(false) for images.
     */
    init {
        Timber.i("INSTANCE")
        viewModelScope.launchWithStackTrace {
            marketPacksState.update { oldValue ->
                oldValue.copy(isExpanded = uiStatePersistence.isObjectMarketExpanded())
            }
            favoritePacksState.update { oldValue ->
                oldValue.copy(isExpanded = uiStatePersistence.isFavoriteObjectsExpanded())
            }
            myPacksState.update { oldValue ->
                oldValue.copy(isExpanded = uiStatePersistence.isMyPacksExpanded())
            }
            imagesHeader.update { oldValue ->
                oldValue.copy(
                    isExpanded = uiStatePersistence.isPexelsExpanded(),
                    mode = if (uiStatePersistence.isPexelsTermsAccepted()) {
                        ImagesMode.Compact(objectsRepository.getBannerImages())
                    } else {
                        ImagesMode.AcceptTerms(false)
                    },
                )
            }
        }
        viewModelScope.launchWithStackTrace {
            // Nothing is saved before the first name edit, because filterNotNull drops the initial
            // null. Saves happen only while both editing and active are true, after input has
            // paused for textfieldDebounceTime.
            combine(editPackNameChanged.filterNotNull(), editPack, active) { name, editing, active ->
                Triple(name, editing, active)
            }.filter { (_, editing, active) -> editing && active }
                .debounce(textfieldDebounceTime).collect {
                    actionSaveEditedPackName(it)
                }
        }
        viewModelScope.launchWithStackTrace {
            // Unlike the pack name, null names are filtered after combine, and
            // distinctUntilChanged follows the debounce. A triple equal to the last saved one is
            // therefore not saved again.
            combine(editObjectNameChanged, getEditObjectFlow(), active) { name, editing, active ->
                Triple(name, editing, active)
            }.filter { (name, _, active) -> name != null && active }
                .debounce(textfieldDebounceTime).distinctUntilChanged().collect {
                    actionSaveEditedObjectName(it)
                }
        }
        viewModelScope.launchWithStackTrace {
            // Same gating as the pack name: description edits are saved only while editing and
            // active, once typing pauses.
            combine(editPackDescriptionChanged.filterNotNull(), editPack, active) { name, editing, active ->
                Triple(name, editing, active)
            }.filter { (_, editing, active) -> editing && active }
                .debounce(textfieldDebounceTime).collect {
                    actionSaveEditedPackDescription(it)
                }
        }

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
                    .map { it.text }.distinctUntilChanged(),
                maxColumnsFlow.map { it.maxColumns },
            ) { (active, online), imagesHeader, listSearchState, columns ->
                overlaySearchTransform(active, online, imagesHeader, listSearchState, columns)
            }.collect {
                // overlaySearchTransform's result has five components. Only the online flag and
                // max columns are applied here.
                val (_, online, _, _, maxColumns) = it
                actionSetOnline(online)
                actionUpdateMaxColumns(maxColumns)
            }
        }

        viewModelScope.launchWithStackTrace {
            combine(active, getPackSearch()) { active, packSearch ->
                Pair(active, packSearch)
            }.collect {
                val (active, packSearch) = it
                // An empty pack search is never sent, even while active.
                if (active && packSearch.isNotEmpty()) {
                    actionSendPackSearch(packSearch)
                }
            }
        }

        viewModelScope.launchWithStackTrace {
            // The debounce reads the query's own flag, so user typing waits textfieldDebounceTime
            // and other updates search at once.
            active.combine(
                pexelsPack.mapNotNull { it.state }
                    .debounce { if (it.searchQuery.debounce) textfieldDebounceTime else 0L },
            ) { active, state ->
                Pair(active, state)
            }.collect {
                val (active, state) = it
                // An empty Pexels query skips the search.
                if (active && state.searchQuery.text.isNotEmpty()) {
                    actionSearchPexels(state)
                }
            }
        }

        viewModelScope.launchWithStackTrace {
            // Null and empty market lists are dropped, so deep links are handled only after market
            // packs have loaded. Packs without a marketId are left out of the id list.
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
            // Unlike the deep-link collector, this one ignores active and does not drop empty
            // lists. An empty market list reports an empty id list.
            objectsRepository.marketPacksFlow
                .filterNotNull()
                .collect { packs ->
                    onMarketPackIdsChanged(packs.mapNotNull { it.marketId })
                }
        }
        viewModelScope.launchWithStackTrace {
            // Runs whenever the column count or the search-open state changes, including the first
            // emission of each.
            combine(maxColumnsFlow, objectsRepository.searchActiveFlow) { definition: ColumnDefinition, searchOpen: Boolean ->
                Pair(definition, searchOpen)
            }.collect { (definition: ColumnDefinition, searchOpen: Boolean) ->
                actionClearSearchOnWidthChange(definition.maxColumns, searchOpen)
            }
        }
        viewModelScope.launchWithStackTrace {
            objectsRepository.eventsFlow.collect {
                handleSideEffectEvent(it)
            }
        }

        viewModelScope.launchWithStackTrace {
            checkAgeSignals()
        }
        objectsAnalytics.collectEvents(viewModelScope)
    }
}
