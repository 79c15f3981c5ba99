/*
 * Draws the pieces of the object pack list in Compose: a pack header and a grid of the pack's
 * objects shown as search results. The header holds the name with lock and "new" markers, a
 * favorite toggle, either a context menu or a price button, and an optional description. The grid
 * is followed by a "show more" button. Every user action is passed up through the single uiEvents
 * callback as a UIEvent, so the parent owns all state except each grid cell's remembered window
 * offset. The grid's shape comes from ObjectPackListItem's row and column helpers, and cells are
 * read from objectIds by row-major index. A preview builds a seven-object sample pack and renders
 * both the header and the grid.
 */
package com.dalvavel.concepts.objects.compose.screen.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.compose.Sizes.contentPadding
import com.dalvavel.concepts.compose.Sizes.contentPaddingSmall
import com.dalvavel.concepts.compose.Sizes.contentPaddingTiny
import com.dalvavel.concepts.compose.Sizes.cornerRadius
import com.dalvavel.concepts.compose.Sizes.objectImage
import com.dalvavel.concepts.core.PurchaseStatus
import com.dalvavel.concepts.core.ui.CanvasLibraryObjectElementState
import com.dalvavel.concepts.core.ui.CanvasLibraryPackListElementState
import com.dalvavel.concepts.core.ui.library.Flag
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackBadge
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.core.ui.library.PackPurchase
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.objects.compose.component.ObjectsCellSearchResult
import com.dalvavel.concepts.objects.compose.component.PackContextButton
import com.dalvavel.concepts.objects.compose.component.PackPriceButton
import com.dalvavel.concepts.objects.compose.component.quickDrag
import com.dalvavel.concepts.objects.model.list.ObjectPackListItem
import com.dalvavel.concepts.objects.model.list.PackListItem
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.view.extensions.OverlayColors
import java.util.EnumSet

/**
 * Objects from a pack, as search results
 */
// Search: For each item, add modifier for dragging + clicking
@Composable
fun ObjectsInPackSearchResults(
        packItem: ObjectPackListItem,
        colors: OverlayColors,
        uiEvents: (uiEvent: UIEvent) -> Unit,
        allowObjectDrags: Boolean,
        draggedObjectId: String?,
        maxColumns: Int,
        modifier: Modifier = Modifier,
) {
    // An empty pack gets only a subdued footer message, with no grid and no "show more" button, so
    // the row helpers below are never consulted for zero objects.
    if (packItem.objectsCount == 0) {
        // Specialized text
        SearchFooter(stringResource(id = R.string.search_no_objects_match), colors.subdued)
    } else {
        // The outer column has its own fixed padding and 5dp gaps between rows. The caller's
        // modifier is not applied here; it is applied to every row instead.
        Column(
                modifier = Modifier.padding(
                        start = contentPadding,
                        end = contentPadding,
                        bottom = contentPadding,
                ),
                verticalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            // Repeat rows
            for (row in 0 until packItem.searchResultRows(maxColumns)) {
                // Each row is clipped to rounded corners and fixed to the objectImage height, so
                // every cell in a row shares that height.
                Row(
                        modifier = modifier
                                .clip(RoundedCornerShape(cornerRadius))
                                .height(objectImage),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top,
                ) {
                    // The number of cells in this row comes from the pack item, so a final row may
                    // hold fewer than maxColumns cells.
                    val columnsInRow = packItem.searchResultColumnsForRow(row, maxColumns)

                    for (col in 0 until columnsInRow) {
                        // The row-major index assumes each earlier row held maxColumns cells. For
                        // example, with maxColumns 3, row 1 column 2 reads objectIds[5].
                        val n = (row * maxColumns) + col
                        // The offset is remembered by the cell's position in composition, not by
                        // objectId. It is written by onGloballyPositioned below and read when a
                        // drag starts.
                        var offset by remember { mutableStateOf(Offset(0f, 0f)) }
                        val objectId = packItem.objectIds[n]

                        val objectBitmap = packItem.objectThumbnailBitmap(n)
                        val objState = packItem.objectState(n)
                        // Dragging is allowed when no drag is in progress, or when this cell's
                        // object is the one being dragged. The check compares draggedObjectId with
                        // the string form of objectId.
                        val allowDrag = draggedObjectId == null || (draggedObjectId == objectId.toString())
                        // A missing state counts as not importable, so cells whose state has not
                        // loaded yet cannot be tapped or dragged.
                        val canClick = (objState?.canImport == true)

                        // Tap and drag handling is attached only when the object is importable,
                        // has a thumbnail and passes the drag check. Any other cell gets a bare
                        // Modifier and ignores taps as well as drags.
                        val cellModifier = if (canClick && objectBitmap != null && allowDrag) {
                            Modifier
                                    .quickDrag(ripple(), onTapped = {
                                        uiEvents(UIEvent.ObjectTappedFromList(packItem.packId, objectId, null))
                                    }, onQuickDragStarted = {
                                        if (allowObjectDrags) {
                                            // A drag event is emitted only when allowObjectDrags
                                            // is true, while taps still work when it is false. The
                                            // event's offset is the offset received from quickDrag
                                            // added to this cell's last known window position. The
                                            // captured thumbnail is sent with it.
                                            uiEvents(
                                                    UIEvent.ObjectDragged(
                                                            packId = packItem.packId,
                                                            objectId = objectId,
                                                            offset = offset + it,
                                                            bitmap = objectBitmap
                                                    )
                                            )
                                        }
                                    })
                                    .onGloballyPositioned {
                                        // This stores the cell's top-left corner in window
                                        // coordinates after each layout, so the offset sent with a
                                        // drag stays current after scrolling or resizing.
                                        offset = it.localToWindow(Offset.Zero)
                                    }
                        } else Modifier

                        // When the object's state is not available yet, an empty name is shown.
                        // objectIsAvailable follows the same canImport check that gates
                        // clicking.
                        ObjectsCellSearchResult(
                                objectId = objectId,
                                objectName = objState?.name ?: "",
                                objectBitmap = packItem.objectThumbnailBitmap(n),
                                colors = colors,
                                objectIsAvailable = canClick,
                                uiEvents = uiEvents,
                                paddingStart = 0.dp,
                                modifier = cellModifier,
                        )
                    }
                }
            }

            // Tapping "show more" selects the whole pack through PackSelected instead of expanding
            // the grid in place.
            if (packItem.showShowMoreSearchResultsButton(maxColumns)) {
                SearchResultsShowMoreButton(colors) {
                    uiEvents(UIEvent.PackSelected(packItem.packId))
                }
            }
        }
    }
}

/**
 * Shows a full-width clickable strip with the bold "show more" text and a next icon, both tinted
 * with the foreground color. The Box fills the width so the whole strip is the touch target, while
 * the inner Row wraps its content and sits centered. The icon is centered vertically against the
 * text, nudged down 0.5dp, and has no content description.
 */
@Composable
fun SearchResultsShowMoreButton(
        colors: OverlayColors,
        modifier: Modifier = Modifier,
        onClick: () -> Unit,
) {
    Box(
            modifier = modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClick),
            contentAlignment = Alignment.TopStart
    ) {
        Row(
                modifier = Modifier
                        .padding(contentPaddingTiny)
                        .align(Alignment.Center)
                        .wrapContentWidth()
                        .wrapContentHeight(),
                verticalAlignment = Alignment.Top
        ) {
            Text(
                    text = stringResource(R.string.search_show_more),
                    color = Color(colors.foreground),
                    style = TextStyle(fontWeight = FontWeight.Bold)
            )
            Icon(
                    painter = painterResource(id = R.drawable.ic_next),
                    contentDescription = null,
                    modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = contentPaddingTiny, top = 0.5.dp),
                    tint = Color(colors.foreground)
            )
        }
    }
}

/**
 * Shows the pack header row, then the description when showDescription is set, then a small
 * spacer. The caller's modifier is passed to PackTitle and is also reused as the base of the
 * description's padding, so it takes effect in both places.
 */
@Composable
fun ObjectPacksListPackTitle(
        packItem: ObjectPackListItem,
        rowId: String,
        colors: OverlayColors,
        isNarrowWindow: Boolean,
        contextMenuOpen: Boolean,
        isLocked: Boolean,
        uiEvents: (uiEvent: UIEvent) -> Unit,
        modifier: Modifier = Modifier,
) {
    Column {
        PackTitle(packItem, rowId, colors, isNarrowWindow, contextMenuOpen, isLocked, uiEvents, modifier)
        if (packItem.showDescription) {
            Text(
                    text = packItem.description,
                    modifier = modifier.padding(
                            start = contentPadding,
                            top = contentPaddingSmall,
                            end = contentPadding,
                            bottom = 0.dp
                    ),
                    color = Color(colors.subdued),
                    fontSize = 14.sp
            )
        }
        Spacer(modifier = Modifier.height(contentPaddingSmall))
    }
}

/**
 * Lays out one header row: the name takes the remaining width through its weight, followed by the
 * favorite button and one trailing action. The same caller modifier is chained into the row and
 * into the name and trailing controls.
 */
@Composable
private fun PackTitle(
        item: ObjectPackListItem,
        rowId: String,
        colors: OverlayColors,
        isNarrowWindow: Boolean,
        contextMenuOpen: Boolean,
        isLocked: Boolean,
        uiEvents: (uiEvent: UIEvent) -> Unit,
        modifier: Modifier,
) {
    Row(
            modifier = modifier
                    .padding(start = contentPadding, end = contentPadding)
                    .fillMaxWidth()
                    .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
    ) {
        PackName(
                item = item,
                colors = colors,
                isLocked = isLocked,
                modifier = modifier
                        .align(Alignment.CenterVertically)
                        .weight(1f)
        )

        PackFavoriteButton(
                colors = colors,
                isFavorite = item.isFavorite,
                modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .height(40.dp),
                onFavorited = { uiEvents(UIEvent.PackFavoritedList(item.packId)) }
        )

        // Packs that can be edited or deleted get the context menu. All others get the price
        // button. In the preview canEdit is true, so the context menu is shown. The rowId goes
        // with the open event so the parent can say which row's menu is open through
        // contextMenuOpen.
        if (item.canEdit || item.canDelete) {
            // Show context menu
            PackContextButton(
                    contextMenuTapped = {
                        uiEvents(UIEvent.PackListContextMenuOpen(rowId, item.packId))
                    },
                    contextMenuDismissed = {
                        uiEvents(UIEvent.ClosePackListContextMenu)
                    },
                    contextMenuOptionTapped = {
                        uiEvents(UIEvent.PackListContextMenuOptionChosen(item.packId, it))
                    },
                    contextMenuOpen = contextMenuOpen,
                    contextMenuOptions = item.packContextMenuOptions,
                    colors = colors,
                    buttonForegroundColor = Color(colors.foreground),
                    modifier = modifier
                            .align(Alignment.CenterVertically)
                            .wrapContentHeight()
            )
        } else {
            // Use text buy button
            PackPriceButton(
                    purchaseTapped = { uiEvents(UIEvent.BuyPackSelected(item.packId)) },
                    buyButtonState = item.buyButtonState,
                    isNarrowScreen = isNarrowWindow,
                    modifier = modifier
                            .align(Alignment.CenterVertically)
                            .wrapContentHeight()
            )
        }
    }
}

/**
 * Shows a 40dp heart-style icon that is filled when isFavorite is true and empty otherwise.
 * onFavorited fires on every tap whatever the current state, so the receiver of the event must
 * flip the favorite flag.
 */
@Composable
fun PackFavoriteButton(
        colors: OverlayColors,
        isFavorite: Boolean,
        onFavorited: () -> Unit,
        modifier: Modifier = Modifier,
) {
    IconButton(
            onClick = onFavorited,
            modifier = modifier
    ) {
        Icon(
                painter = painterResource(
                        id = if (isFavorite) R.drawable.object_favorite
                        else R.drawable.object_favorite_empty
                ),
                contentDescription = null,
                modifier = Modifier
                        .width(40.dp)
                        .height(40.dp),
                tint = Color(colors.foreground)
        )
    }
}

/**
 * Shows the pack name, at most two lines, with a lock icon after it when the pack is locked and a
 * "new" label when item.isNew is set.
 */
@Composable
private fun PackName(
        item: ObjectPackListItem,
        colors: OverlayColors,
        isLocked: Boolean,
        modifier: Modifier
) {
    Row(
            modifier = modifier
                    .fillMaxWidth(),
            verticalAlignment = Alignment.Top
    ) {
        // The weight with fill = false lets a long name shrink and wrap instead of pushing the
        // lock icon and "new" label out of the row. A short name keeps its natural width, so the
        // markers sit right after it.
        Text(
                text = item.name,
                modifier = Modifier
                        .weight(1f, fill = false),
                color = Color(if (isLocked) colors.subdued else colors.foreground),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2
        )

        // A locked pack gets a subdued 32dp lock icon, and its name above is also drawn in the
        // subdued color.
        if (isLocked) {
            Icon(
                    painter = painterResource(id = R.drawable.object_locked),
                    contentDescription = null,
                    modifier = Modifier
                            .width(32.dp)
                            .padding(0.dp)
                            .align(Alignment.CenterVertically),
                    tint = Color(colors.subdued),
            )
        }
        // The "new" label is uppercased, drawn in the notification highlight color, and given its
        // minimum intrinsic width so it is not squeezed by the weighted name.
        if (item.isNew) {
            Text(
                    text = stringResource(R.string.object_pack_new).uppercase(),
                    modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .requiredWidth(IntrinsicSize.Min)
                            .padding(start = contentPaddingSmall),
                    color = colorResource(id = R.color.notification_highlight),
                    fontSize = 12.sp
            )
        }
    }
}

/**
 * Builds a sample pack of seven objects, all importable, converts it to a list item and renders
 * the title and a three-column search grid. The header is called with isLocked true although the
 * pack state says unlocked, so the preview shows the lock icon and the subdued name.
 */
@Preview()
@Composable()
fun Previews() {
    val colors = composeOverlayColors()
    val objectIds = (1L..7L).map { ObjectId(it) }
    val item = PackListItem(
            packId = PackId(1),
            state = CanvasLibraryPackListElementState.Loaded(
                    name = "Pack",
                    description = "Shapes of all descriptions",
                    canEdit = true,
                    canDelete = false,
                    isFavorite = false,
                    isLocked = false,
                    purchase = PackPurchase(PurchaseStatus.Unpurchased, ""),
                    badge = PackBadge.New
            ),
            objectIds = objectIds
    ).apply {
        // Object states are set after construction through apply. Each id maps to a loaded state
        // whose name is built from that id's string form.
        objectStates = objectIds.associateWith {
            CanvasLibraryObjectElementState.Loaded(
                    name = "$it name",
                    canEdit = true,
                    canDelete = true,
                    canReplace = true,
                    canImport = true,
                    isFavorite = true,
                    searchTags = arrayOf(),
                    flags = EnumSet.noneOf(Flag::class.java),
                    issues = null
            )
        }
    }
    // The conversion uses empty IAP results and sharing turned on.
    val packListItem = ObjectPackListItem.fromPackListItem(
            packListItem = item,
            iapResults = IAPResults.empty(),
            colors = colors,
            sharingEnabled = true,
    )

    Column {
        Text("Pack Title:", modifier = Modifier.padding(start = 10.dp), color = Color.White)
        // The positional arguments here are rowId "1", a wide window, a closed context menu,
        // locked, and a no-op event handler.
        ObjectPacksListPackTitle(packListItem, "1", colors, false, false, true, { })
        Spacer(modifier = Modifier.height(20.dp))
        Text("Search Results:", modifier = Modifier.padding(start = 10.dp), color = Color.White)
        Spacer(modifier = Modifier.height(10.dp))
        ObjectsInPackSearchResults(
                packItem = packListItem,
                colors = colors,
                uiEvents = {},
                maxColumns = 3,
                allowObjectDrags = true,
                draggedObjectId = null,
        )
    }
}
