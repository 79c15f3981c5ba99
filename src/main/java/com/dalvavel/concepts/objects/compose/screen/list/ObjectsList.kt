/*
 * Draws the objects overlay: banners, a filter bar, a search field, and then a lazy list that
 * picks each row's content by its ObjectListItem subtype. Data comes in through
 * ObjectPacksListState (rows, search, drag and context menu state) and ObjectPackOverlayState
 * (colors, column count, network and scroll flags). User actions go out through the single uiEvent
 * callback as UIEvent values. The visible pack ids are derived from the LazyListState and reported
 * back whenever they change. A scroll-to-top request is carried out and then handed back through
 * clearScrollToItem. A preview builds two unlocked market packs with fixed state.
 */
package com.dalvavel.concepts.objects.compose.screen.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.common.compose.objects.ObjectsInPackPreview
import com.dalvavel.concepts.common.compose.previewIAPResults
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.objects.ObjectPacksListState
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.SectionFilter
import com.dalvavel.concepts.objects.SectionFilters
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.objects.compose.component.FreeSamplesBannerObjects
import com.dalvavel.concepts.objects.compose.component.NoNetworkBanner
import com.dalvavel.concepts.objects.compose.component.PackPurchaseCompletedBanner
import com.dalvavel.concepts.objects.compose.component.SignInBanner
import com.dalvavel.concepts.objects.compose.model.Banners
import com.dalvavel.concepts.objects.compose.model.BuyButtonState
import com.dalvavel.concepts.objects.compose.model.ObjectPackOverlayState
import com.dalvavel.concepts.objects.compose.model.PackPurchaseButton
import com.dalvavel.concepts.objects.compose.model.buttonColors
import com.dalvavel.concepts.objects.compose.screen.create.ObjectsMyPacksBuyButton
import com.dalvavel.concepts.objects.compose.screen.create.ObjectsMyPacksBuyMessage
import com.dalvavel.concepts.objects.compose.screen.create.ObjectsMyPacksTapToCreate
import com.dalvavel.concepts.objects.compose.screen.images.ImagesMode
import com.dalvavel.concepts.objects.compose.screen.images.ImagesCompactContent
import com.dalvavel.concepts.objects.compose.screen.images.ImagesSearchResults
import com.dalvavel.concepts.objects.compose.screen.images.ImagesSection
import com.dalvavel.concepts.objects.compose.screen.images.ImagesTermsSection
import com.dalvavel.concepts.objects.data.VisiblePackIds
import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem
import com.dalvavel.concepts.objects.domain.model.list.viewId
import com.dalvavel.concepts.objects.model.list.FreeSamplesState
import com.dalvavel.concepts.objects.model.list.ObjectPackListItem
import com.dalvavel.concepts.view.extensions.OverlayColors

/**
 * Stateless list screen: it holds no data of its own apart from a remembered FocusRequester and
 * the derived visible-pack value. Everything else comes from parameters, and every interaction
 * goes through uiEvent or one of the three callbacks.
 */
@Composable
fun ObjectsCollapsableList(
    packsListState: ObjectPacksListState,
    lazyListState: LazyListState,
    uiEvent: (UIEvent) -> Unit,
    searchQuery: String,
    visiblePackIds: (LazyListState) -> VisiblePackIds?,
    visibleItemsChanged: (VisiblePackIds?) -> Unit,
    clearScrollToItem: () -> Unit,
    overlayState: ObjectPackOverlayState,
    modifier: Modifier = Modifier,
  ) {

  val colors = overlayState.colors
  // One requester is shared by the search field below and the Images section header, so tapping
  // search in a list row can move focus to the field above the list.
  val requester = remember { FocusRequester() }

  // derivedStateOf re-runs visiblePackIds when the scroll state it reads changes, but it only
  // publishes a new value when the result is unequal to the last one. Because remember has no
  // keys, the visiblePackIds and lazyListState captured in the first composition stay in use for
  // the life of this call site.
  val visiblePacks by remember {
    derivedStateOf {
      visiblePackIds(lazyListState)
    }
  }

  // Keyed on the derived value, so this runs once on first composition (possibly with null) and
  // again only when the set of visible packs actually changes, not on every scroll frame.
  LaunchedEffect(visiblePacks) {
    visibleItemsChanged(visiblePacks)
  }

  // Keyed on the flag, so the effect restarts only when scrollToTop flips. The caller must reset
  // it to false through clearScrollToItem, or a later true request would not change the key and
  // would not scroll.
  LaunchedEffect(overlayState.scrollToTop) {
    if (overlayState.scrollToTop) {
      lazyListState.scrollToItem(0)
      // Runs after the suspending scroll completes. If the key changes mid-scroll the coroutine is
      // cancelled and this line is not reached.
      clearScrollToItem()
    }
  }

  Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // Banners, filter and search sit in the outer Column rather than in the LazyColumn, so they
    // stay fixed while the rows scroll.
    if (overlayState.showPurchasedBanner) {
      PackPurchaseCompletedBanner(colors.secondary, colors.foreground)
    }

    if (overlayState.noNetwork) {
      NoNetworkBanner(colors)
    }

    // Filter taps are not handled here; the filter bar emits its own UIEvent values through the
    // same callback.
    ObjectPacksFilter(
      filters = packsListState.filtersState,
      colors = colors,
      uiEvents = uiEvent
    )

    // The search field receives the shared requester so it can be focused from the Images
    // section's search button.
    ObjectPacksListSearch(
      searchQuery = searchQuery,
      colors = colors,
      uiEvents = uiEvent,
      focusRequester = requester
    )

    // Until the state reports it is initialised, only the header parts render and lazyListState
    // has no list attached.
    if (packsListState.isInitialised) {
      LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = lazyListState,
      ) {
        // Keying by viewId ties scroll position and per-row state to row identity when rows are
        // inserted, removed or reordered. LazyColumn does not accept two rows with the same key.
        items(
          packsListState.rows,
          key = { row -> row.viewId() }
        ) { item ->
          when (item) {
            is ObjectListItem.Pack -> {
              // The whole pack block is one click target and emits PackSelected with the pack id.
              // It is disabled when packItem.isLocked is true. Passing a null interactionSource
              // lets the ripple indication create its own.
              Column(
                modifier = Modifier.fillMaxWidth().clickable(
                  interactionSource = null,
                  indication = ripple(),
                  enabled = !item.packItem.isLocked,
                  onClick = { uiEvent(UIEvent.PackSelected(item.packId)) }
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
              ) {
                // isNarrowWindow is true below three columns, so 2 gives true and 5 gives false.
                // contextMenuOpen is true only for the row whose viewId equals
                // openPackContextMenuRowId.
                ObjectPacksListPackTitle(
                  packItem = item.packItem,
                  rowId = item.viewId(),
                  colors = colors,
                  isNarrowWindow = overlayState.maxColumns < 3,
                  contextMenuOpen = item.viewId() == packsListState.openPackContextMenuRowId,
                  isLocked = item.isLocked,
                  uiEvents = uiEvent,
                  modifier = modifier,
                )
                // While a search is active each pack shows its matching objects with drag support
                // and the current dragged id; otherwise it shows a compact preview built from
                // counts, names and thumbnails.
                if (packsListState.searchActive) {
                  ObjectsInPackSearchResults(
                    packItem = item.packItem,
                    colors = colors,
                    uiEvents = uiEvent,
                    allowObjectDrags = overlayState.allowObjectDrags,
                    draggedObjectId = packsListState.itemDraggedId,
                    maxColumns = overlayState.maxColumns,
                    modifier = modifier,
                  )
                } else {
                  ObjectsInPackPreview(
                    objectsCount = item.objectsCount,
                    objectNames = item.objectNames,
                    objectBitmaps = item.objectThumbnails,
                    packLocked = item.isLocked,
                    colors = colors,
                    maxColumns = overlayState.maxColumns,
                    modifier = modifier
                  )
                }
              }
            }
            is ObjectListItem.ObjectMyPacksSection -> {
              // My Packs is the only section header given a plus button. Each callback is passed
              // as null instead of a lambda when the row disables that action, e.g. expandEnabled
              // false gives expandOnClick = null.
              ObjectsSection(
                titleResId = R.string.objects_my_packs,
                iconVector = item.icon,
                colors = colors,
                expandOnClick = if (item.expandEnabled) {
                  {
                    uiEvent(UIEvent.MyPacksSectionVisibilityToggled)
                  }
                } else null,
                hasPlus = true,
                isLocked = item.isLocked,
                onClickPlus = if (item.createEnabled) {
                  {
                    uiEvent(UIEvent.CreatePackTapped)
                  }
                } else null,
                modifier = modifier
              )
            }
            is ObjectListItem.ObjectMarketSection -> {
              // Market and Favorites headers never show a plus button or a locked state; only
              // their expand callback depends on the row.
              ObjectsSection(
                titleResId = R.string.objects_market,
                iconVector = item.icon,
                colors = colors,
                expandOnClick = if (item.expandEnabled) {
                  {
                    uiEvent(UIEvent.MarketSectionVisibilityToggled)
                  }
                } else null,
                hasPlus = false,
                isLocked = false,
                onClickPlus = null,
                modifier = modifier
              )
            }
            is ObjectListItem.ObjectMarketFreeSamplesBanner -> {
              // uiEvent is passed straight through, so the banner decides which UIEvent a
              // highlight tap sends.
              FreeSamplesBannerObjects(
                colors = colors,
                freeSamplesState = item.freeSamplesState,
                highlightTapped = uiEvent
              )
            }
            is ObjectListItem.ObjectFavoritesSection -> {
              ObjectsSection(
                titleResId = R.string.objects_favorites,
                iconVector = item.icon,
                colors = colors,
                expandOnClick = if (item.expandEnabled) {
                  {
                    uiEvent(UIEvent.FavoritesSectionVisibilityToggled)
                  }
                } else null,
                hasPlus = false,
                isLocked = false,
                onClickPlus = null,
                modifier = modifier
              )
            }
            is ObjectListItem.ObjectFavoritesEmpty -> {
              ObjectsFavoritesEmptyMessage(colors = colors)
            }
            is ObjectListItem.ObjectMyPacksSignInBanner -> {
              // Sign-in and buy rows wrap their tap in a fixed UIEvent, SignInTapped and
              // GoToProShop respectively, so those components never see other events.
              SignInBanner(
                colors = colors,
                signInClicked = { uiEvent(UIEvent.SignInTapped) }
              )
            }
            is ObjectListItem.ObjectMyPacksBuyMessage -> {
              ObjectsMyPacksBuyMessage(
                item.messageResId,
                colors,
                modifier
              )
            }
            is ObjectListItem.ObjectMyPacksBuyButton -> {
              ObjectsMyPacksBuyButton(
                colors = colors,
                modifier = modifier,
                uiEvents = { uiEvent(UIEvent.GoToProShop) }
              )
            }
            is ObjectListItem.ObjectMyPacksTapToCreate -> {
              ObjectsMyPacksTapToCreate(colors, modifier)
            }
            is ObjectListItem.ImagesSection -> {
              // A search tap first emits ImagesSearchTapped and then requests focus on the shared
              // search field, in that order, within the same click.
              ImagesSection(
                iconVector = item.icon,
                colors = colors,
                onSearchClick = {
                  uiEvent(UIEvent.ImagesSearchTapped)
                  requester.requestFocus()
                },
                expandOnClick = if (item.expandEnabled) {
                  {
                    uiEvent(UIEvent.ImagesSectionVisibilityToggled)
                  }
                } else null,
                modifier = modifier
              )
            }
            is ObjectListItem.ImagesContent -> {
              // Searching renders the compact grid with an empty list, Compact renders
              // mode.photos, and AcceptTerms renders the terms block. SearchResults draws nothing
              // in this row; search images are drawn by the separate ImagesSearchResults row type.
              // Both grids are disabled while noNetwork is set.
              when (val mode = item.imagesMode) {
                is ImagesMode.Searching -> {
                  ImagesCompactContent(
                    maxColumns = overlayState.maxColumns,
                    enabled = !overlayState.noNetwork,
                    colors = colors,
                    images = emptyList(),
                    uiEvents = uiEvent,
                  )
                }

                is ImagesMode.Compact -> {
                  ImagesCompactContent(
                    maxColumns = overlayState.maxColumns,
                    enabled = !overlayState.noNetwork,
                    colors = colors,
                    images = mode.photos,
                    uiEvents = uiEvent,
                  )
                }
                is ImagesMode.AcceptTerms -> {
                  ImagesTermsSection(
                    enablePexelsButtonEnabled = mode.enableButton,
                    colors = colors,
                    onEvent = uiEvent,
                    modifier = modifier
                  )
                }
                is ImagesMode.SearchResults -> {}
              }
            }

            is ObjectListItem.ImagesSearchNoResults,
            is ObjectListItem.ObjectsSearchNoResults -> {
              // Image and object searches with no results both show the same images_no_results
              // string.
              SearchFooter(
                message = stringResource(id = R.string.images_no_results),
                textColor = colors.subdued
              )
            }
            is ObjectListItem.ImagesSearchError -> {
              // Errors carry their own string resource, so the message varies with the failure the
              // row describes.
              SearchFooter(
                message = stringResource(item.msgResId),
                textColor = colors.subdued
              )
            }
            is ObjectListItem.ImagesSearchResults -> {
              // Results are capped at two rows of maxColumns each; e.g. 5 columns gives at most 10
              // images in this row. Drags follow the overlay's allowObjectDrags and the list
              // state's dragged id.
              ImagesSearchResults(
                colors = overlayState.colors,
                images = item.images,
                maxColumns = overlayState.maxColumns,
                maxRows = 2,
                allowDrag = overlayState.allowObjectDrags,
                itemDraggedId = packsListState.itemDraggedId,
                enabled = !overlayState.noNetwork,
                uiEvents = uiEvent,
                gridGap = overlayState.gridGap,
              )
            }
            is ObjectListItem.ImagesSearchComplete -> {
              SearchFooter(
                message = stringResource(id = R.string.loaded_all),
                textColor = colors.subdued
              )
            }
            is ObjectListItem.ImagesSearchShowMore -> {
              SearchResultsShowMoreButton(
                colors = colors,
                modifier = Modifier.padding(bottom = Sizes.contentPaddingSmall)
              ) {
                // The lambda captures searchQuery from this composition, so the event carries the
                // query that was current when the row was last composed.
                uiEvent(UIEvent.ImagesShowMoreTapped(searchQuery))
              }
            }
            is ObjectListItem.Spacer -> {
              // Spacer rows add a fixed gap of Sizes.contentPadding between list sections.
              Spacer(
                modifier = Modifier.height(Sizes.contentPadding)
              )
            }
          }
        }
      }
    }
  }
}

/**
 * Preview with all four section filters and two market pack rows. Callbacks are no-ops and
 * visiblePackIds returns null, so the reporting effect only ever receives null.
 */
@Preview
@Composable
fun ObjectsListPreview() {

  val colors = composeOverlayColors()

  // LazyListState is built directly rather than remembered, so the preview keeps no scroll
  // position across recompositions.
  ObjectsCollapsableList(
    packsListState = ObjectPacksListState(
      filtersState = SectionFilters(
        filters = listOf(SectionFilter.MyPacks, SectionFilter.Favorites, SectionFilter.Market, SectionFilter.Images)
      ),
      searchActive = false,
      openPackContextMenuRowId = null,
      itemDraggedId = null,
      isInitialised = true,
      rows = listOf(
        ObjectListItem.Pack.MarketPack(packItem(1, colors), 0),
        ObjectListItem.Pack.MarketPack(packItem(2, colors), 0)
      )
    ),
    lazyListState = LazyListState(),
    uiEvent = { },
    searchQuery = "",
    visiblePackIds = { null },
    visibleItemsChanged = { },
    clearScrollToItem = { },
    overlayState = ObjectPackOverlayState(
      colors = colors,
      overlayWidth = 600,
      maxColumns = 5,
      gridGap = 10.dp,
      allowObjectDrags = false,
      noNetwork = false,
      banners = Banners(
        showSignInBanner = false,
        showPurchased = false,
        showFreeSamplesBanner = false
      ),
      iapResults = previewIAPResults(true),
      freeSamplesState = FreeSamplesState(5, 5),
      scrollToTop = false,
      showMyPacksLocked = false,
      sharingEnabled = false
    )
  )
}

@Composable
private fun packItem(index: Int, colors: OverlayColors) = ObjectPackListItem(
  packId = PackId(index),
  name = "Pack $index",
  description = "Pack $index Description",
  isLocked = false,
  isFavorite = false,
  isNew = false,
  isUpdated = false,
  buyButtonState = BuyButtonState(
    packPurchaseButton = PackPurchaseButton.Free,
    enabled = false,
    buttonColors = buttonColors(false, colors)
  ),
  canEdit = false,
  canDelete = false
)
