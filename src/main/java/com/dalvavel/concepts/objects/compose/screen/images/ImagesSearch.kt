/*
 * Lays out photo search results as a grid of fixed-size, rounded image cells, with at most maxRows
 * rows of maxColumns cells each, and forwards taps and drag starts as UI events.
 * ImagesSearchResults splits the list into rows. For each cell it builds a remembered tap callback
 * and an optional drag callback, then hands both to ImagesResultCell. The cell reports its window
 * position through a positioning callback, and the grid adds that position to the drag start
 * offset before raising the drag event. Cells react to input only when they are enabled and have a
 * tap callback.
 */
package com.dalvavel.concepts.objects.compose.screen.images

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import kotlin.math.min

import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.objects.model.Photo
import com.dalvavel.concepts.view.extensions.OverlayColors

import kotlinx.coroutines.CoroutineScope

@Composable
fun ImagesSearchResults(
    colors: OverlayColors,
    images: List<Photo>,
    maxColumns: Int,
    maxRows: Int,
    allowDrag: Boolean,
    itemDraggedId: String?,
    enabled: Boolean,
    uiEvents: (UIEvent) -> Unit,
    gridGap: Dp
) {

    // The row count is the ceiling of images over columns, capped at maxRows. For example, 7
    // images in 5 columns need 2 rows, while 12 images with maxRows 2 also give 2 rows, so only
    // the first 10 show. maxColumns must be above zero, since it is used as a divisor.
    val rowCount = min(maxRows, if (images.size % maxColumns == 0) {
        images.size / maxColumns } else {
        images.size / maxColumns + 1
    })

    Column(
        modifier = Modifier.padding(
            start = Sizes.contentPadding,
            end = Sizes.contentPadding
        )
    ) {
        repeat(rowCount) { row ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(min(gridGap, 10.dp)),
            ) {
                repeat(maxColumns) { column ->
                    val itemIndex = (row * maxColumns) + column
                    // The last row may be only partly filled. With 7 images and 5 columns, row 1
                    // covers indices 5 to 9, and only 5 and 6 get a cell; the remaining slots are
                    // left empty with no placeholder.
                    if(itemIndex < images.size) {
                        val urlEncodableImage = images[itemIndex]
                        val photoUrl = urlEncodableImage.smallUrl
                        // Keyed on the callback and the photo, so the same lambda is kept across
                        // recompositions until either of them changes.
                        val tapped = remember(uiEvents, urlEncodableImage) {
                            {
                                uiEvents(
                                    UIEvent.ImageResultTapped(
                                        urlEncodableImage.stringId,
                                        urlEncodableImage.largeUrl,
                                        urlEncodableImage.websiteUrl,
                                        urlEncodableImage.username
                                    )
                                )
                            }
                        }
                        // Window position of this cell, used to turn its drag offset into window
                        // coordinates
                        var cellOffset by remember { mutableStateOf(Offset.Zero) }
                        // Dragging is offered only while no other image is being dragged, or when
                        // this image is the one being dragged. The drag offset is shifted by the
                        // cell's window position, so listeners get window coordinates.
                        val dragging: ((Offset) -> Unit)? =
                            if(allowDrag && (itemDraggedId == null || itemDraggedId == urlEncodableImage.stringId)) {
                                { offset ->
                                    uiEvents(UIEvent.ImageDragged(urlEncodableImage, offset + cellOffset))
                                }
                            } else {
                                null
                            }

                        ImagesResultCell(colors, photoUrl, enabled, Modifier.onGloballyPositioned { coordinates ->
                            cellOffset = coordinates.localToWindow(Offset.Zero)
                        }, tapped = tapped, dragging = dragging)
                    }
                }
            }
            // A 10dp gap follows every row, the last one included.
            Spacer(Modifier.height(10.dp))
        }
    }
}

@Composable
fun ImagesResultCell(
    colors: OverlayColors,
    imageUrl: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    tapped: (() -> Unit)? = null,
    dragging: ((Offset) -> Unit)? = null,
) {
    // Every cell is a square of Sizes.objectCell, clipped to rounded corners; the caller's
    // modifier, with its positioning callback, is applied to the image inside it rather than to
    // this Box.
    Box(
        modifier = Modifier
            .width(Sizes.objectCell)
            .height(Sizes.objectCell)
            .clip(RoundedCornerShape(Sizes.cornerRadius))
    ) {
        // Clicks are wired only when a tap callback exists and the cell is enabled; otherwise the
        // image gets the caller's modifier unchanged.
        val modifierBase = if (tapped == null || enabled == false) {
            modifier
        } else {
            modifier.combinedClickable(onClick = tapped)
        }
        // Dragging uses the same condition as clicking, so a cell without a tap callback never
        // reports drags even when given a drag callback. When dragging is null, the draggable is
        // still attached but does nothing.
        val draggableModifier = if (tapped == null || enabled == false) {
            modifier
        } else {
            // Drag deltas are ignored; only the start of a horizontal drag is reported, with its
            // offset local to the image.
            val state = DraggableState {
            }
            // Remembered per dragging callback, so the draggable modifier receives a stable
            // handler.
            val dragStarted = remember<suspend CoroutineScope.(Offset) -> Unit>(dragging) {
                { offset -> dragging?.invoke(offset) }
            }
            modifierBase.draggable(
                state = state,
                orientation = Orientation.Horizontal,
                onDragStarted = dragStarted
            )
        }
        AsyncImageWithPlaceholder(
            colors,
            imageUrl,
            draggableModifier
        )
    }
}

@Preview
@Composable
fun ImagesSearchResultRowPreview() {
    val colors = composeOverlayColors()
    val images = emptyList<Photo>()

    // With an empty list the row count is zero, so the preview draws only the padded, empty
    // column.
    ImagesSearchResults(colors, images, 5, 2, true, null, true, { }, 10.dp)
}
