/*
 * Picks which object-pack screen to render from a navigation direction and gives each screen only
 * the state and callbacks it needs. ObjectsContent passes activeScreen.screen and its backwards
 * flag to CrossSlide, whose content lambda maps each Screen value to one screen composable. Shared
 * inputs such as overlayState, uiEvent and the lazy list and grid states are passed in rather than
 * created here. Per-screen state objects are nullable and are forwarded as given, except the image
 * search state, which must be non-null whenever the Pexels screen is shown.
 */
package com.dalvavel.concepts.objects.compose.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import com.dalvavel.concepts.objects.ObjectPacksListState
import com.dalvavel.concepts.objects.ObjectsViewModel
import com.dalvavel.concepts.objects.Screen
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.objects.compose.animation.CrossSlide
import com.dalvavel.concepts.objects.compose.model.ObjectPackOverlayState
import com.dalvavel.concepts.objects.compose.screen.buy.ObjectPackBuy
import com.dalvavel.concepts.objects.compose.screen.detail.ObjectPackDetail
import com.dalvavel.concepts.objects.compose.screen.edit.ObjectEdit
import com.dalvavel.concepts.objects.compose.screen.edit.ObjectPackEdit
import com.dalvavel.concepts.objects.compose.screen.images.ImagesDetail
import com.dalvavel.concepts.objects.compose.screen.list.ObjectsCollapsableList
import com.dalvavel.concepts.objects.compose.screen.share.ObjectPackShare
import com.dalvavel.concepts.objects.data.VisibleObjectIds
import com.dalvavel.concepts.objects.data.VisiblePackIds
import com.dalvavel.concepts.objects.domain.model.buy.BuyObjectPackState
import com.dalvavel.concepts.objects.domain.model.details.ObjectPackDetailState
import com.dalvavel.concepts.objects.domain.model.edit.EditObjectPackState
import com.dalvavel.concepts.objects.domain.model.edit.EditObjectState
import com.dalvavel.concepts.objects.domain.model.images.ImagesPackDetailState
import com.dalvavel.concepts.objects.domain.model.share.ShareObjectPackState
import com.dalvavel.concepts.store.model.DynamicText

/**
 * visiblePackIds and visibleObjectIds compute ids from a list or grid state, and the matching
 * Changed callbacks take that result; both pairs are only forwarded here, to the list and detail
 * screens.
 */
@Composable
internal fun ObjectsContent(
    activeScreen: ObjectsViewModel.ScreenNavigationDirection,
    overlayState: ObjectPackOverlayState,
    packsListScreenState: ObjectPacksListState,
    selectedPackDetail: ObjectPackDetailState?,
    buyPackState: BuyObjectPackState?,
    editPackState: EditObjectPackState?,
    sharePackState: ShareObjectPackState?,
    editObjectState: EditObjectState?,
    listSearchQuery: String,
    packSearchQuery: String,
    pexelsPackState: ImagesPackDetailState?,
    uiEvent: (UIEvent) -> Unit,
    visiblePackIds: (LazyListState) -> VisiblePackIds?,
    visibleItemsChanged: (VisiblePackIds?) -> Unit,
    visibleObjectIds: (LazyGridState) -> VisibleObjectIds?,
    visibleObjectsChanged: (VisibleObjectIds?) -> Unit,
    scrolledToBottomImageSearchResults: () -> Unit,
    clearScrollToItem: () -> Unit,
    packsListLazyListState: LazyListState,
    packDetailLazyGridState: LazyGridState,
    imagesPackLazyGridState: LazyGridState,
    storeStringLoader: (DynamicText) -> String,
) {
    // The target screen and backwards are read from the same activeScreen, so the slide direction
    // stays paired with the destination.
    CrossSlide(
        targetScreens = activeScreen.screen,
        label = "Object pack list & details screens",
        backwards = activeScreen.backwards
    ) { targetScreen: Screen ->

        when (targetScreen) {
            // The list and detail screens receive separate query strings, listSearchQuery here and
            // packSearchQuery below.
            Screen.List -> {
                ObjectsCollapsableList(
                    packsListState = packsListScreenState,
                    lazyListState = packsListLazyListState,
                    uiEvent = uiEvent,
                    searchQuery = listSearchQuery,
                    visiblePackIds = visiblePackIds,
                    visibleItemsChanged = visibleItemsChanged,
                    clearScrollToItem = clearScrollToItem,
                    overlayState = overlayState
                )
            }
            // Gets overlayState both whole and as its colors, plus selectedPackDetail exactly as
            // given, including null.
            Screen.Details -> {
                ObjectPackDetail(
                    searchQuery = packSearchQuery,
                    uiEvent = uiEvent,
                    visibleObjectIds = visibleObjectIds,
                    visibleObjectsChanged = visibleObjectsChanged,
                    colors = overlayState.colors,
                    selectedPackDetail = selectedPackDetail,
                    lazyGridState = packDetailLazyGridState,
                    overlayState = overlayState
                )
            }

            // pexelsPackState!! throws a NullPointerException if this screen is reached while that
            // state is null. The arguments are positional, so their order must match the parameter
            // order of ImagesDetail.
            Screen.Pexels -> {
                ImagesDetail(
                    pexelsPackState!!, uiEvent, overlayState.colors, imagesPackLazyGridState,
                    overlayState, scrolledToBottomImageSearchResults
                )
            }

            // This is the one screen that receives sharingEnabled, read from overlayState together
            // with maxColumns.
            Screen.EditPack -> {
                ObjectPackEdit(
                    editObjectPackState = editPackState,
                    overlayColors = overlayState.colors,
                    uiEvent = uiEvent,
                    maxColumns = overlayState.maxColumns,
                    sharingEnabled = overlayState.sharingEnabled
                )
            }

            // Gets maxColumns from overlayState like the edit screen, but not sharingEnabled.
            Screen.SharePack -> {
                ObjectPackShare(
                    shareObjectPackState = sharePackState,
                    overlayColors = overlayState.colors,
                    uiEvent = uiEvent,
                    maxColumns = overlayState.maxColumns
                )
            }

            // storeStringLoader reaches only this screen, where it turns DynamicText values into
            // strings.
            Screen.BuyPack -> {
                ObjectPackBuy(
                    state = buyPackState,
                    overlayColors = overlayState.colors,
                    uiEvent = uiEvent,
                    stringLoader = storeStringLoader
                )
            }

            // Like the other editors, the object editor gets a nullable state that is forwarded
            // unchanged, plus colors and uiEvent.
            Screen.EditObject -> {
                ObjectEdit(
                    state = editObjectState,
                    overlayColors = overlayState.colors,
                    uiEvent = uiEvent
                )
            }
        }
    }
}
