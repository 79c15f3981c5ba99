/*
 * Renders the detail screen of an images pack: a back button, a banner shown only when offline, a
 * title and description, then a lazy grid built from the state's item list. The grid mixes one
 * full-width search field with one-cell photo tiles. Every user action leaves as a UIEvent passed
 * to uiEvent. The screen holds only local UI state: a focus requester, each tile's window position
 * and a derived at-bottom flag. When the grid's last item comes into view while online,
 * scrolledToBottom is called so the caller can append more photos.
 */
package com.dalvavel.concepts.objects.compose.screen.images

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.common.compose.alphaFloat
import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.objects.ImagesPackViewState
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.TextFieldValue
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.objects.compose.component.NoNetworkBanner
import com.dalvavel.concepts.objects.compose.component.SearchField
import com.dalvavel.concepts.objects.compose.component.StartAlignCells
import com.dalvavel.concepts.objects.compose.component.previewOverlayState
import com.dalvavel.concepts.objects.compose.model.ObjectPackOverlayState
import com.dalvavel.concepts.objects.domain.model.images.ImagesPackDetailItem
import com.dalvavel.concepts.objects.domain.model.images.ImagesPackDetailState
import com.dalvavel.concepts.view.extensions.OverlayColors

/**
 * Lays out the pack detail column and wires taps, drags, search edits and bottom-of-list detection
 * to the caller's callbacks; imagesPackState.noNetwork disables the tiles and search field and
 * suppresses the bottom callback.
 */
@Composable
fun ImagesDetail(
    imagesPackState: ImagesPackDetailState,
    uiEvent: (UIEvent) -> Unit,
    colors: OverlayColors,
    lazyGridState: LazyGridState,
    overlayState: ObjectPackOverlayState,
    scrolledToBottom: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered once so the search field gets the same requester on every recomposition, even
    // when its grid item is recreated.
    val focusRequester = remember { FocusRequester() }
    // derivedStateOf reads the grid layout on each layout change, but readers only recompose when
    // the Boolean itself flips; for example, with 21 items and index 20 visible it becomes true,
    // while an empty grid has no visible items and yields false.
    val reachedBottom: Boolean by remember {
        derivedStateOf {
            // Index 0 is excluded so a list holding only its first item, such as a lone search
            // field, is not treated as scrolled to the bottom.
            lazyGridState.layoutInfo.visibleItemsInfo.lastOrNull()?.let { lastVisibleItem ->
                lastVisibleItem.index != 0 &&
                        lastVisibleItem.index == lazyGridState.layoutInfo.totalItemsCount - 1
            }
                ?: false
        }
    }

    // Keyed on the flag, so the block runs on first composition and again only when reachedBottom
    // changes; staying at the bottom does not call scrolledToBottom repeatedly, and a second call
    // needs the user to scroll away and back.
    LaunchedEffect(reachedBottom) {
        if (reachedBottom && !imagesPackState.noNetwork) {
            scrolledToBottom()
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Always shown, even offline, so the user can leave the pack; it sends
        // UIEvent.ImagesClosed.
        BackToPacksButton(colors, uiEvent)

        if (imagesPackState.noNetwork) {
            NoNetworkBanner(
                colors,
                Modifier.padding(bottom = 10.dp)
            )
        }

        Text(
            modifier = Modifier.padding(
                start = Sizes.contentPadding,
                end = Sizes.contentPadding,
            ),
            text = stringResource(R.string.objects_images),
            color = Color(colors.foreground),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )

        Text(
            modifier = Modifier.padding(
                start = Sizes.contentPadding,
                top = Sizes.contentPaddingTiny,
                end = Sizes.contentPadding,
                bottom = Sizes.contentPaddingSmall,
            ),
            text = stringResource(R.string.images_description),
            color = Color(colors.subdued),
            fontSize = 14.sp,
        )

        // The horizontal gap is the smaller of the overlay's gridGap and contentPaddingSmall, so a
        // larger configured gap is capped; opacity is derived from the network flag through
        // alphaFloat.
        LazyVerticalGrid(
            StartAlignCells(overlayState.maxColumns),
            modifier = Modifier
                .padding(
                    start = Sizes.contentPadding,
                    end = Sizes.contentPadding,
                )
                .alpha((!imagesPackState.noNetwork).alphaFloat()),
            lazyGridState,
            contentPadding = PaddingValues(bottom = Sizes.contentPaddingSmall),
            verticalArrangement = Arrangement.spacedBy(Sizes.contentPaddingSmall),
            horizontalArrangement = Arrangement.spacedBy(
                min(overlayState.gridGap, Sizes.contentPaddingSmall)
            ),
        ) {
            // Photo keys are built from the list position, so they stay unique only while each
            // index holds one item; the search field has a fixed key, so the list must hold at
            // most one SearchTextField or the grid gets duplicate keys.
            itemsIndexed(
                span = { _, detailsItem ->
                    columnSpan(detailsItem, overlayState.maxColumns)
                },
                items = imagesPackState.items,
                key = { index, item ->
                    when (item) {
                        is ImagesPackDetailItem.ImagesPackPhoto -> "photo$index"
                        is ImagesPackDetailItem.SearchTextField -> "searchField"
                    }
                },
                itemContent = { _, item ->
                    when (item) {
                        is ImagesPackDetailItem.ImagesPackPhoto -> {
                            // The grid shows the small image, while the tap event carries the
                            // large URL as the download link.
                            val imageUrl = item.photo.smallUrl
                            val enabled = !imagesPackState.noNetwork
                            // Remembered per handler and item so the same lambda instance is
                            // reused across recompositions; a new one is built only when uiEvent
                            // or the item changes, and the photo id is sent as a string.
                            val onClick = remember(uiEvent, item) {
                                {
                                    uiEvent.invoke(
                                        UIEvent.ImageResultTapped(
                                            id = item.photo.id.toString(),
                                            downloadUrl = item.photo.largeUrl,
                                            webUrl = item.photo.websiteUrl,
                                            author = item.photo.username
                                        )
                                    )
                                }
                            }
                            // Window position of this cell, used to translate its drag offset
                            var position by remember { mutableStateOf(Offset(0f, 0f)) }
                            // With drags disallowed, dragging is null rather than a no-op. The
                            // drag offset is shifted by the cell's window position before it is
                            // sent.
                            ImagesResultCell(
                                colors,
                                imageUrl,
                                enabled,
                                Modifier.onGloballyPositioned { coordinates ->
                                    position = coordinates.localToWindow(Offset.Zero)
                                },
                                tapped = onClick,
                                dragging = if (overlayState.allowObjectDrags) {
                                    { dragOffset: Offset ->
                                        uiEvent(
                                            UIEvent.ImageDragged(
                                                item.photo,
                                                dragOffset + position,
                                            )
                                        )
                                    }
                                } else null
                            )
                        }

                        is ImagesPackDetailItem.SearchTextField -> {
                            // Shows the pack's current query text and disables input while
                            // offline; the update and clear callbacks are remembered on uiEvent
                            // alone, since they do not depend on the item.
                            ImagesPackSearch(
                                imagesPackState.pack.searchQuery.value,
                                colors,
                                !imagesPackState.noNetwork,
                                searchUpdated = remember(uiEvent) {
                                    { searchText ->
                                        uiEvent.invoke(UIEvent.ImagesDetailSearchUpdated(searchText))
                                    }
                                },
                                searchCleared = remember(uiEvent) {
                                    {
                                        // Sent as an object event with no payload; the field does
                                        // not clear its own text, which comes back through
                                        // searchQuery.
                                        uiEvent.invoke(UIEvent.ImagesDetailSearchCleared)
                                    }
                                },
                                focusRequester
                            )
                        }
                    }
                }
            )
        }
    }
}

/**
 * Gives the search field the full row width and each photo a single cell; with maxColumns 3 the
 * search field fills one row and photos follow three per row. maxColumns is passed straight
 * through, so it must match the column count given to the grid's cells.
 */
fun columnSpan(detailsItem: ImagesPackDetailItem, maxColumns: Int) =
    when (detailsItem) {
        is ImagesPackDetailItem.SearchTextField -> GridItemSpan(maxColumns)
        is ImagesPackDetailItem.ImagesPackPhoto -> GridItemSpan(1)
    }

/**
 * Wraps SearchField in a Row so weight(1f) can stretch it across the remaining width, with the
 * field centered vertically; all text and state handling stays with the caller through the two
 * callbacks and focusRequester.
 */
@Composable
fun ImagesPackSearch(
    searchQuery: String,
    colors: OverlayColors,
    enabled: Boolean,
    searchUpdated: (String) -> Unit,
    searchCleared: () -> Unit,
    focusRequester: FocusRequester
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SearchField(searchQuery,
            colors,
            enabled = enabled,
            Modifier.weight(1f),
            searchUpdated = searchUpdated,
            searchCleared = searchCleared,
            null,
            focusRequester = focusRequester)
    }
}

/**
 * Text button that sends UIEvent.ImagesClosed; the same color is given for enabled and disabled
 * backgrounds, so the button looks the same in both states, and the zero start content padding
 * puts the arrow icon at the button's leading edge.
 */
@Composable
private fun BackToPacksButton(colors: OverlayColors, uiEvent: (UIEvent) -> Unit) {
    TextButton(
        modifier = Modifier.padding(
            start = Sizes.contentPadding,
            top = Sizes.contentPaddingSmall,
            bottom = Sizes.contentPaddingSmall,
        ), onClick = remember(uiEvent) {
            { uiEvent(UIEvent.ImagesClosed) }
        },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(colors.secondary),
            disabledBackgroundColor = Color(colors.secondary),
        ), contentPadding = PaddingValues(
            start = 0.dp,
            top = Sizes.contentPaddingTiny,
            end = Sizes.contentPaddingSmall,
            bottom = Sizes.contentPaddingTiny
        )
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            contentDescription = null,
            tint = Color(colors.foreground),
        )
        // The label is a literal string, not a string resource, unlike the title and description
        // above.
        Text(
            style = TextStyle(
                color = Color(colors.foreground),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
            ), text = "Back to Packs"
        )
    }
}

/**
 * Preview with empty item lists, so the grid draws nothing and reachedBottom stays false; the
 * no-op handlers are remembered so recomposition keeps them.
 */
@Preview
@Composable
fun ImagesDetailsPreview() {
    val colors = composeOverlayColors()
    ImagesDetail(
        ImagesPackDetailState(
            ImagesPackViewState(0, TextFieldValue("", false)),
            emptyList(),
            emptyList(),
            true,
        ), uiEvent = remember { {} },
        colors,
        lazyGridState = LazyGridState(),
        overlayState = previewOverlayState(colors, true),
        scrolledToBottom = remember { {} }
    )
}
