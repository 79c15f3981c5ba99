/*
 * Renders the detail view of one object pack as a column: a back button, optional free-samples and
 * purchase banners, an optional warning, then a lazy grid built from ObjectPackDetailState.items.
 * Every user action becomes a UIEvent passed to one callback, so the caller owns the detail state,
 * the overlay state and the grid scroll state. Grid items are keyed by viewId and sized by
 * columnSpan. Header rows fill a full row, while objects and the add button take one cell. Object
 * cells get tap, quick-drag, context-menu or reorder handling from their flags, and moves are
 * reported relative to the first object.
 */
package com.dalvavel.concepts.objects.compose.screen.detail

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.common.compose.WarningBanner
import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.core.PurchaseStatus
import com.dalvavel.concepts.core.ui.CanvasLibraryPackViewElementState
import com.dalvavel.concepts.core.ui.library.Flag
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackPurchase
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.objects.compose.component.EditPackButton
import com.dalvavel.concepts.objects.compose.component.FreeSamplesBannerObjects
import com.dalvavel.concepts.objects.compose.component.ObjectPackAction
import com.dalvavel.concepts.objects.compose.component.ObjectsPackCellFavoritable
import com.dalvavel.concepts.objects.compose.component.PackPriceButton
import com.dalvavel.concepts.objects.compose.component.PackPurchaseCompletedBanner
import com.dalvavel.concepts.objects.compose.component.SearchField
import com.dalvavel.concepts.objects.compose.component.StartAlignCells
import com.dalvavel.concepts.objects.compose.component.longPressContextMenuDraggable
import com.dalvavel.concepts.objects.compose.component.previewOverlayState
import com.dalvavel.concepts.objects.compose.component.quickDrag
import com.dalvavel.concepts.objects.compose.model.BuyButtonState
import com.dalvavel.concepts.objects.compose.model.ObjectPackOverlayState
import com.dalvavel.concepts.objects.compose.screen.list.PackFavoriteButton
import com.dalvavel.concepts.objects.data.VisibleObjectIds
import com.dalvavel.concepts.objects.domain.model.details.AddObjectButtonState
import com.dalvavel.concepts.objects.domain.model.details.ObjectPackDetailState
import com.dalvavel.concepts.objects.domain.model.details.ObjectPackDetailsItem
import com.dalvavel.concepts.objects.domain.model.details.buildObjectPackDetailsState
import com.dalvavel.concepts.objects.model.details.DetailContextMenuItem
import com.dalvavel.concepts.objects.model.details.ObjectPackViewItem
import com.dalvavel.concepts.objects.model.details.PackViewItem
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.view.extensions.OverlayColors

import java.util.EnumSet

import sh.calvin.reorderable.ReorderableCollectionItemScope
import sh.calvin.reorderable.rememberReorderableLazyGridState

/**
 * Pack detail.
 *
 * Contains the search, grid view, and buttons with status & calls to action.
 *
 */
@Composable
fun ObjectPackDetail(
    searchQuery: String,
    uiEvent: (UIEvent) -> Unit,
    visibleObjectIds: (LazyGridState) -> VisibleObjectIds?,
    visibleObjectsChanged: (VisibleObjectIds?) -> Unit,
    colors: OverlayColors,
    selectedPackDetail: ObjectPackDetailState?,
    lazyGridState: LazyGridState,
    overlayState: ObjectPackOverlayState,
    modifier: Modifier = Modifier,
) {
    // The focus requester is remembered at screen level and handed to the search row inside the
    // grid, so it survives that grid item leaving and re-entering composition while scrolling.
    val searchTextFocusRequester = remember { FocusRequester() }

    // Report the visible objects whenever they change
    val visibleObjectIdsState = remember { derivedStateOf { visibleObjectIds(lazyGridState) } }
    // Reading the derived value here subscribes this composable to it. derivedStateOf only signals
    // a change when the computed VisibleObjectIds differs, so plain scrolling within the same set
    // of objects does not restart the effect below.
    val visibleObjects = visibleObjectIdsState.value
    // The effect is keyed on the current visible set: it runs on first composition and again each
    // time that set changes, reporting the latest value, which may be null.
    LaunchedEffect(visibleObjects) {
        visibleObjectsChanged(visibleObjectIdsState.value)
    }

    // Layout
    Column(modifier = modifier.fillMaxWidth()) {
        // Back button
        BackToPacksButton(colors, uiEvent)

        // The free-samples banner requires freeSamplesState to be non-null whenever
        // showFreeSamplesBanner is true; the !! below throws otherwise.
        if (overlayState.showFreeSamplesBanner) {
            FreeSamplesBannerObjects(
                colors = colors,
                freeSamplesState = overlayState.freeSamplesState!!,
                highlightTapped = uiEvent,
            )
        }

        // Purchased banner
        if (overlayState.showPurchasedBanner) {
            // Shown only while the overlay state flags the purchase as completed; it sends no
            // events.
            PackPurchaseCompletedBanner(
                secondaryColor = colors.secondary,
                foregroundColor = colors.foreground,
            )
        }

        // The back button and banners above always render, but the grid, warning and reorder
        // support exist only once a detail state is available.
        if (selectedPackDetail != null) {
            // The grid mixes header rows with object cells, so grid indices are shifted by
            // getIndexOfFirstObject before being reported. For example, with the first object at
            // grid index 3, a move from 5 to 7 sends ObjectReordered(2, 4). A drop onto index 1
            // gives -2 and sends nothing, so objects cannot be moved above the headers.
            val reorderState = rememberReorderableLazyGridState(lazyGridState) { from, to ->
                val index = to.index - selectedPackDetail.getIndexOfFirstObject()
                if (index >= 0) {
                    uiEvent(
                        UIEvent.ObjectReordered(
                            from.index - selectedPackDetail.getIndexOfFirstObject(),
                            index,
                        ),
                    )
                }
            }

            // Scroll to the add object button whenever its highlight changes
            val addObjectButtonHighlighted = selectedPackDetail.highlightAddButton
            // Keyed on the highlight flag, this runs on first composition and on every change in
            // either direction. When no add-object item is present, indexOfFirst returns -1 and no
            // scroll happens.
            LaunchedEffect(addObjectButtonHighlighted) {
                val firstObjectIndex =
                    selectedPackDetail.items.indexOfFirst { it is ObjectPackDetailsItem.AddObject }
                if (firstObjectIndex >= 0) {
                    lazyGridState.animateScrollToItem(firstObjectIndex)
                }
            }

            // Warning
            selectedPackDetail.warning?.let { warning ->
                WarningBanner(
                    warning = warning,
                    backgroundColor = colors.secondary,
                    textColor = colors.foreground,
                )
                // The spacer belongs to the warning branch, so no extra gap appears above the grid
                // when there is no warning.
                Spacer(modifier = Modifier.height(Sizes.contentPaddingSmall))
            }

            // The count, key and span lambdas below all index into this same list snapshot, so
            // they always agree with each other for a given composition.
            val items = selectedPackDetail.items
            // The horizontal gap is the smaller of the overlay's grid gap and the small content
            // padding. If gridGap were 12.dp and contentPaddingSmall 8.dp, cells would sit 8.dp
            // apart.
            LazyVerticalGrid(
                columns = StartAlignCells(overlayState.maxColumns),
                modifier = Modifier
                    .padding(
                        start = Sizes.contentPadding,
                        end = Sizes.contentPadding,
                    ),
                state = lazyGridState,
                contentPadding = PaddingValues(bottom = Sizes.contentPaddingSmall),
                verticalArrangement = Arrangement.spacedBy(Sizes.contentPaddingSmall),
                horizontalArrangement = Arrangement.spacedBy(
                    min(overlayState.gridGap, Sizes.contentPaddingSmall),
                ),
            ) {
                // Keys come from viewId, and Compose lazy grids require these to be unique within
                // the list. Stable keys also let the reorder state follow a cell while it moves.
                // The content builder returns a function that is invoked with the item scope and
                // the index.
                items(
                    count = items.size,
                    key = { index -> items[index].viewId },
                    span = { index -> columnSpan(items[index], overlayState.maxColumns) },
                ) { index ->
                    ObjectPackDetailItemContent(
                        items = items,
                        colors = colors,
                        overlayState = overlayState,
                        uiEvent = uiEvent,
                        reorderableLazyGridState = reorderState,
                        searchQuery = searchQuery,
                        searchFocusRequester = searchTextFocusRequester,
                        detail = selectedPackDetail,
                    )(this, index)
                }
            }
        }
    }
}

/**
 * Maps each detail item to its grid span: header-like rows take all maxColumns columns, while
 * objects and the add button take one. With maxColumns = 4, a Title spans 4 and an Object 1. The
 * when has no else branch, so any new ObjectPackDetailsItem subtype must be added here before it
 * compiles.
 */
fun columnSpan(detailsItem: ObjectPackDetailsItem, maxColumns: Int): GridItemSpan =
    GridItemSpan(
        when (detailsItem) {
            is ObjectPackDetailsItem.SearchAndViewToggle,
            is ObjectPackDetailsItem.Title,
            is ObjectPackDetailsItem.Credits,
            is ObjectPackDetailsItem.FavoritesHeading,
            is ObjectPackDetailsItem.Break,
            -> maxColumns

            is ObjectPackDetailsItem.Object,
            is ObjectPackDetailsItem.AddObject,
            -> 1
        },
    )

// Pack Objects

@Composable
fun ReorderableCollectionItemScope.ObjectPackDetailsObject(
    objectDetails: ObjectPackDetailsItem.Object,
    rowId: String,
    showNamesInGrid: Boolean,
    contextMenuItems: List<DetailContextMenuItem>,
    colors: OverlayColors,
    touchesEnabled: Boolean,
    quickDragEnabled: Boolean,
    uiEvents: (UIEvent) -> Unit,
) {
    // Gestures are chosen by createInteractionModifier from the touch, quick-drag and object
    // flags. The clip is applied after it, so the ripple and cell content share the rounded
    // corners.
    val modifier = createInteractionModifier(objectDetails, touchesEnabled, quickDragEnabled, uiEvents, rowId)

    // Pack object
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(Sizes.cornerRadius)),
    ) {
        // The name is passed only when names are switched on, so null hides the label. The cell
        // receives the same event callback as the grid.
        ObjectsPackCellFavoritable(
            objectDetails.objectId,
            if (showNamesInGrid) objectDetails.objectName else null,
            objectDetails.bitmap,
            objectDetails.issues,
            colors,
            uiEvents,
            objectDetails.isFavorite,
            objectDetails.isLocked,
            Modifier,
            objectDetails.inFavorites,
            contextMenuItems,
            0.dp,
        )
    }
}

/**
 * Builds the gesture modifier in two stages. First it chooses quick drag, tap only, or nothing.
 * Then it may wrap that in long-press handling. isImportable and isEditable are nullable, and only
 * true enables their behaviour; null counts as false. The cell's window position is kept in
 * remembered state, updated by onGloballyPositioned, and added to the drag start offset. For
 * example, if the cell sits at window (120, 300) and quickDrag reports (10, 20), the event carries
 * (130, 320).
 */
@Composable
private fun ReorderableCollectionItemScope.createInteractionModifier(
    objectDetails: ObjectPackDetailsItem.Object,
    touchesEnabled: Boolean,
    quickDragEnabled: Boolean,
    uiEvents: (UIEvent) -> Unit,
    rowId: String,
): Modifier {
    // Window position of the cell, added to the drag offset
    var imageOffset by remember { mutableStateOf(Offset(0f, 0f)) }

    // Quick drag requires all three conditions: quick drag enabled, an importable object and
    // touches enabled. Its tap sends the same ObjectTappedFromPack event as the plain click
    // branch, so only the drag behaviour differs. The event carries no packId.
    val quickDragModifier =
        if (quickDragEnabled && objectDetails.isImportable == true && touchesEnabled) {
            // Drag an object from the pack
            Modifier.quickDrag(
                indication = ripple(),
                onTapped = {
                    uiEvents(
                        UIEvent.ObjectTappedFromPack(objectDetails.objectId, objectDetails.issues),
                    )
                },
                onQuickDragStarted = { offset ->
                    uiEvents(
                        UIEvent.ObjectDragged(
                            packId = null,
                            objectId = objectDetails.objectId,
                            offset = offset + imageOffset,
                            bitmap = objectDetails.bitmap,
                        ),
                    )
                },
            )
                .onGloballyPositioned { coordinates ->
                    imageOffset =
                        coordinates
                            .localToWindow(Offset.Zero)
                }
        } else {
            // Touches are allowed but dragging out is not, so a tap is the only gesture.
            if (touchesEnabled) {
                // Tap only, no dragging
                Modifier.clickable(
                    interactionSource = null,
                    indication = ripple(),
                    onClick = {
                        uiEvents(
                            UIEvent.ObjectTappedFromPack(objectDetails.objectId, objectDetails.issues),
                        )
                    },
                )
            } else {
                // With touches disabled, the cell gets no gesture handling at all.
                Modifier
            }
        }
    // Second stage: objects with issues, or any cell with touches disabled, never get long-press
    // handling. Editable objects outside the favorites section get the context menu plus
    // drag-to-reorder keyed by rowId. Editable objects inside favorites get the context menu and
    // tap, but no reordering.
    val modifier =
        if (!touchesEnabled || objectDetails.issues != null) {
            // Objects with issues keep whatever the first stage gave them, which can still include
            // quick drag if they are importable.
            quickDragModifier
        } else if (objectDetails.isEditable == true && !objectDetails.inFavorites) {
            // Long press opens the context menu, dragging reorders
            longPressContextMenuDraggable(
                item = rowId,
                onLongPressStarted = {
                    uiEvents(
                        UIEvent.PackDetailContextMenuOpen(
                            rowId = rowId,
                            objectId = objectDetails.objectId,
                        ),
                    )
                },
                onLongDragStarted = {
                    uiEvents(UIEvent.ObjectLongDragged(objectId = objectDetails.objectId))
                },
                onLongPressStopped = {
                    uiEvents(UIEvent.ObjectReorderEnded)
                },
                modifier = quickDragModifier,
            )
        } else if (objectDetails.isEditable == true) {
            // Objects in the favorites section
            quickDragModifier.combinedClickable(
                onLongClick = {
                    uiEvents(
                        UIEvent.PackDetailContextMenuOpen(
                            rowId = rowId,
                            objectId = objectDetails.objectId,
                        ),
                    )
                },
                onClick = {
                    uiEvents(
                        UIEvent.ObjectTappedFromPack(objectDetails.objectId, objectDetails.issues),
                    )
                },
            )
        } else {
            // Non-editable objects keep the first-stage behaviour unchanged.
            quickDragModifier
        }
    // The result is used as the base of the cell's Box modifier chain, ahead of the rounded clip.
    return modifier
}

/**
 * Shows the per-object context menu. Its visibility is controlled entirely by isOpen from the
 * caller; choosing an option only sends an event. Dismissing sends ClosePackDetailContextMenu, and
 * the caller must flip isOpen to hide the menu.
 */
@Composable
fun ObjectContextMenu(
    objectId: ObjectId,
    isOpen: Boolean,
    colors: OverlayColors,
    isInFavoritesSection: Boolean,
    contextMenuEntries: List<DetailContextMenuItem>,
    uiEvents: (UIEvent) -> Unit,
) {
    DropdownMenu(
        expanded = isOpen,
        onDismissRequest = { uiEvents(UIEvent.ClosePackDetailContextMenu) },
        modifier = Modifier
            .background(Color(colors.background)),
    ) {
        // Entries render in list order. Each one destructures into its menu option and an enabled
        // flag, and disabled entries are shown but cannot be clicked.
        contextMenuEntries.forEach { contextMenuItem ->
            val (contextMenuOption, enabled) = contextMenuItem

            // The chosen option goes out with the object id and whether the menu was opened from
            // the favorites section, so the same option can be handled differently there.
            DropdownMenuItem(
                onClick = {
                    uiEvents(
                        UIEvent.PackDetailContextMenuOptionChosen(
                            objectId = objectId,
                            menuOption = contextMenuOption,
                            inFavoritesSection = isInFavoritesSection,
                        ),
                    )
                },
                enabled = enabled,
                contentPadding = PaddingValues(start = 10.dp, end = 20.dp),
                content = {
                    ObjectPackAction(
                        colors = colors,
                        iconResId = contextMenuOption.iconResId,
                        isWarning = contextMenuOption.isWarning,
                        labelResId = contextMenuOption.stringResId,
                        enabled = enabled,
                    )
                },
            )
        }
    }
}

/**
 * Draws the add-object cell in one of three states. Disabled cells ignore taps, render at half
 * opacity and use the subdued tint. Enabled and Highlighted cells send AddObjectToPack on tap.
 * Highlighted additionally pulses in size.
 */
@Composable
fun ObjectPackDetailsAddObject(
    addButtonState: AddObjectButtonState,
    colors: OverlayColors,
    uiEvents: (UIEvent) -> Unit,
) {
    // Unless disabled, handle clicks, also while highlighted
    val animationModifier = if (addButtonState != AddObjectButtonState.Disabled) {
        // The click handler stays active in the Highlighted state, so tapping during the pulse
        // still adds an object.
        Modifier.clickable(
            interactionSource = null,
            indication = ripple(),
            onClick = { uiEvents(UIEvent.AddObjectToPack) },
        )
    } else {
        Modifier
    }

    // The scale animation is remembered across recompositions and starts at 1f, so the first
    // Enabled or Disabled pass does not visibly change size.
    val transition = remember { Animatable(1f) }
    // Keyed on the button state, so a state change cancels the running animation, including the
    // endless highlight pulse, before starting the next one.
    LaunchedEffect(addButtonState) {
        when (addButtonState) {
            AddObjectButtonState.Disabled -> {
                // Returns quickly to normal size, for example when leaving Highlighted mid-pulse.
                transition.animateTo(1f, animationSpec = tween(durationMillis = 50))
            }

            AddObjectButtonState.Enabled -> {
                // Enabled ends at the same normal size as Disabled; only the opacity, tint and
                // clickability differ.
                transition.animateTo(1f, animationSpec = tween(durationMillis = 50))
            }

            AddObjectButtonState.Highlighted -> {
                // Loops between the current value and 1.1f, 300 ms each way, reversing each time.
                // It ends only when the effect is cancelled by a new state. The same value also
                // scales the icon below, so the icon peaks at about 1.21 times its size (1.1 ×
                // 1.1).
                transition.animateTo(
                    targetValue = 1.1f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(300),
                        repeatMode = RepeatMode.Reverse,
                    ),
                )
            }
        }
    }

    // The outer box applies the bottom padding, the pulsing scale and the disabled opacity to the
    // whole cell.
    Box(
        modifier = Modifier
            .padding(bottom = 10.dp)
            .scale(transition.value)
            .alpha(if (addButtonState == AddObjectButtonState.Disabled) 0.5f else 1f),
    ) {
        // The inner box is clickable and fixed to an object cell's size, with a rounded,
        // secondary-colored background.
        Box(
            modifier = animationModifier
                .clip(RoundedCornerShape(Sizes.cornerRadius))
                .width(Sizes.objectCell)
                .height(Sizes.objectCell)
                .background(Color(colors.secondary))
                .fillMaxSize(),
        ) {
            // The plus image is centered and scaled again by the same animation value.
            Image(
                painter = painterResource(R.drawable.ic_add_object),
                contentDescription = stringResource(R.string.object_pack_add_object_context_description),
                modifier = Modifier
                    .align(Alignment.Center)
                    .scale(transition.value)
                    .wrapContentSize(),
                colorFilter = when (addButtonState) {
                    // The subdued tint marks the disabled state together with the 0.5 alpha above.
                    AddObjectButtonState.Disabled -> ColorFilter.tint(Color(colors.subdued))
                    else -> ColorFilter.tint(Color(colors.foreground))
                },
            )
        }
    }
}

@Composable
internal fun ObjectPackBreak(colors: OverlayColors) {
    // A full-width divider between grid sections, with a small gap above it and a slightly larger
    // one below.
    Box(
        modifier = Modifier
            .padding(
                top = Sizes.contentPaddingTiny,
                bottom = Sizes.contentPaddingSmall,
            )
            .fillMaxWidth(),
    ) {
        // Full width and 2 dp high
        Box(
            modifier = Modifier
                .height(2.dp)
                .fillMaxWidth()
                .background(Color(colors.secondary)),
        )
    }
}

@Composable
fun ObjectPackCredits(
    credits: String,
    url: String?,
    colors: OverlayColors,
    uiEvents: (UIEvent) -> Unit,
) {
    // Only a known author URL makes the credits row tappable; the URL is passed unchanged in
    // PackAuthorTapped.
    val modifier = if (url != null) {
        Modifier.clickable(onClick = { uiEvents(UIEvent.PackAuthorTapped(url)) })
    } else {
        Modifier
    }
    // The row starts from the clickable modifier when there is one, then adds vertical padding and
    // a rounded clip.
    Row(
        // If the pack author has a URL, then this section is tappable
        modifier = modifier
            .padding(top = Sizes.contentPaddingSmall, bottom = Sizes.contentPadding)
            // Round the clickable ripple area
            .clip(RoundedCornerShape(Sizes.cornerRadius)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A decorative icon with no content description, so screen readers read only the credit
        // text.
        Icon(
            painter = painterResource(R.drawable.help_website),
            contentDescription = null,
            tint = Color(colors.foreground),
        )
        // A small fixed gap between the icon and the text.
        Spacer(modifier = Modifier.width(4.dp))
        // The text is centered vertically while the row aligns to the top, so it lines up with the
        // icon.
        Text(
            text = credits,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = Color(colors.foreground),
            fontSize = 14.sp,
        )
    }
}

/**
 * Title header: the pack name, a favorite toggle, an optional price button, an optional edit
 * button, then the description underneath. The caller's modifier is applied to the row and also to
 * the name, price and edit controls.
 */
@Composable
fun ObjectPackDetailTitle(
    packName: String,
    packDescription: String,
    buyButtonState: BuyButtonState?,
    isFavorite: Boolean,
    isEditable: Boolean,
    colors: OverlayColors,
    isNarrowScreen: Boolean,
    uiEvents: (UIEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The outer column stacks the title row above the description.
    Column {
        // SpaceBetween plus the weighted name keep the buttons packed at the end of the row.
        Row(
            modifier =
            modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the name all the width left after the buttons, so a long name wraps
            // instead of pushing the buttons off screen.
            Text(
                text = packName,
                modifier =
                modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f),
                color = Color(colors.foreground),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )

            // The favorite toggle always shows and sends PackFavoritedView.
            PackFavoriteButton(colors = colors, isFavorite = isFavorite, onFavorited = {
                uiEvents(UIEvent.PackFavoritedView)
            }, modifier = Modifier
                .wrapContentHeight()
                .align(Alignment.CenterVertically))

            // The price button appears only when a buy state is supplied, and tapping it sends
            // BuyPackSelected.
            if (buyButtonState != null) {
                PackPriceButton(
                    purchaseTapped = { uiEvents(UIEvent.BuyPackSelected()) },
                    buyButtonState = buyButtonState,
                    isNarrowScreen = isNarrowScreen,
                    modifier =
                    modifier
                        .align(Alignment.CenterVertically)
                        .wrapContentHeight(),
                )
            }

            // The edit button appears only for editable packs and sends EditPackDetails.
            if (isEditable) {
                EditPackButton(
                    editTapped = { uiEvents(UIEvent.EditPackDetails) },
                    colors = colors,
                    buttonForegroundColor = Color(colors.foreground),
                    modifier =
                    modifier
                        .align(Alignment.CenterVertically)
                        .wrapContentHeight(),
                )
            }
        }

        // The description is shown in the subdued color below the title row.
        Text(
            text = packDescription,
            modifier = Modifier.padding(top = Sizes.contentPaddingTiny),
            color = Color(colors.subdued),
            fontSize = 14.sp,
        )
    }
}

/**
 * Search row: a search field that takes all remaining width, then the show-names toggle. The focus
 * requester comes from the screen so focus can survive grid recomposition.
 */
@Composable
fun ObjectPackDetailsSearch(
    searchQuery: String,
    colors: OverlayColors,
    showNamesInGrid: Boolean,
    searchUpdated: (String) -> Unit,
    searchCleared: () -> Unit,
    searchSubmitted: (() -> Unit)?,
    showNamesChanged: () -> Unit,
    focusRequester: FocusRequester,
) {
    // Children are centered vertically so the field and the toggle line up.
    Row(
        modifier =
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The field is always enabled, and a null searchSubmitted is passed through unchanged.
        SearchField(
            value = searchQuery,
            colors = colors,
            enabled = true,
            modifier = Modifier.weight(1f),
            searchUpdated = searchUpdated,
            searchCleared = searchCleared,
            searchSubmitted = searchSubmitted,
            focusRequester = focusRequester,
        )
        // A small fixed gap between the field and the toggle.
        Spacer(modifier = Modifier.width(5.dp))
        // The toggle reflects the current showNamesInGrid value and sends only an unparameterized
        // change callback.
        ShowNamesButton(colors, showNamesInGrid, showNamesChanged = showNamesChanged)
    }
}

/**
 * A transparent, flat, 40 dp button whose icon shows the action a tap will take: hide names while
 * they are shown, show names while they are hidden.
 */
@Composable
private fun ShowNamesButton(
    colors: OverlayColors,
    show: Boolean,
    showNamesChanged: () -> Unit,
) {
    // Zero padding and no elevation keep the icon sized to the 40 dp width.
    Button(
        onClick = { showNamesChanged() },
        modifier = Modifier
            .wrapContentHeight()
            .width(40.dp),
        elevation = null,
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
    ) {
        // The icon tint follows the overlay foreground color.
        Icon(
            painter = painterResource(
                id = if (show) {
                    // Names are shown, so the icon offers to hide them.
                    R.drawable.ic_hide_object_names_in_grid
                } else {
                    // Names are hidden, so the icon offers to show them.
                    R.drawable.ic_show_object_names_in_grid
                },
            ),
            contentDescription = null,
            modifier = Modifier.width(40.dp),
            tint = Color(colors.foreground),
        )
    }
}

@Composable
private fun BackToPacksButton(
    colors: OverlayColors,
    uiEvents: (UIEvent) -> Unit,
) {
    // Sends PackClosed. The disabled background color matches the enabled one, so the button looks
    // the same either way.
    TextButton(
        onClick = { uiEvents(UIEvent.PackClosed) },
        modifier =
        Modifier.padding(
            start = Sizes.contentPadding,
            top = Sizes.contentPaddingSmall,
            bottom = Sizes.contentPaddingSmall,
        ),
        colors =
        ButtonDefaults.buttonColors(
            backgroundColor = Color(colors.secondary),
            disabledBackgroundColor = Color(colors.secondary),
        ),
        contentPadding =
        PaddingValues(
            start = 0.dp,
            top = Sizes.contentPaddingTiny,
            end = Sizes.contentPaddingSmall,
            bottom = Sizes.contentPaddingTiny,
        ),
    ) {
        // A left arrow that mirrors automatically in right-to-left layouts.
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            contentDescription = stringResource(R.string.back_to_packs_content_description),
            tint = Color(colors.foreground),
        )
        // The label uses the overlay foreground color at normal weight.
        Text(
            text = stringResource(R.string.back_to_packs),
            style = TextStyle(
                color = Color(colors.foreground),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
            ),
        )
    }
}

/**
 * Preview of the detail screen built from a loaded, editable, unpurchased pack with no flags.
 */
@Composable
@Preview
fun ObjectPackDetailPreview() {
    // Uses the shared overlay colors so the preview matches the screen's palette.
    val colors = composeOverlayColors()
    // An empty flag set means no pack flags apply in the preview.
    val flags = EnumSet.noneOf(Flag::class.java)
    // The purchase status Unpurchased drives the buy-related parts of the title.
    val purchase =
        PackPurchase(
            status = PurchaseStatus.Unpurchased,
            id = "",
        )
    // A long description is used to exercise text wrapping onto a second line.
    val pack =
        CanvasLibraryPackViewElementState.Loaded(
            name = "Pack",
            description = "Description that is really long and goes onto two lines but only just",
            canEdit = true,
            canDelete = true,
            canAddObject = true,
            isFavorite = false,
            searchTerm = "",
            flags = flags,
            purchase = purchase,
            creator = null,
            warning = null,
        )
    // The loaded pack state is wrapped as a list item before conversion.
    val element = PackViewItem(pack)

    // Conversion uses empty store results and a string lookup that always returns an empty string.
    val pack2 =
        ObjectPackViewItem.fromPackViewItem(
            element,
            IAPResults.empty(),
            stringValue = { "" },
        )

    // Builds the detail state the grid renders from the converted pack.
    val item =
        buildObjectPackDetailsState(
            pack2,
            false,
            true,
            null,
            false,
            null,
            colors,
            true,
        )

    // With visibleObjectIds returning null, the visible-objects callback receives null. All events
    // are ignored.
    ObjectPackDetail(
        searchQuery = "",
        uiEvent = {},
        visibleObjectIds = { null },
        visibleObjectsChanged = {},
        colors = colors,
        selectedPackDetail = item,
        lazyGridState = LazyGridState(),
        overlayState = previewOverlayState(colors),
    )
}
