/*
 * Renders one cell of the pack detail grid from its index. invoke looks up the item and picks the
 * composable that matches its subtype. It hands each cell the shared colors and the uiEvent
 * callback, so cells report user actions upward instead of changing state themselves. Only Object
 * cells are wrapped in ReorderableItem, keyed by viewId, which ties them to
 * reorderableLazyGridState for drag reordering. The search query, focus requester and detail state
 * are fixed constructor values read on every call.
 */
package com.dalvavel.concepts.objects.compose.screen.detail

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.objects.compose.model.ObjectPackOverlayState
import com.dalvavel.concepts.objects.domain.model.details.ObjectPackDetailState
import com.dalvavel.concepts.objects.domain.model.details.ObjectPackDetailsItem
import com.dalvavel.concepts.view.extensions.OverlayColors

import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyGridState

/**
 * Holds everything a cell needs apart from its scope and index. items must line up with the
 * indices the grid passes in.
 */
internal class ObjectPackDetailItemContent(
    private val items: List<ObjectPackDetailsItem>,
    private val colors: OverlayColors,
    private val overlayState: ObjectPackOverlayState,
    private val uiEvent: (UIEvent) -> Unit,
    private val reorderableLazyGridState: ReorderableLazyGridState,
    private val searchQuery: String,
    private val searchFocusRequester: FocusRequester,
    private val detail: ObjectPackDetailState,
) {
    /**
     * The grid item scope arrives as p1; Object cells need it to call ReorderableItem.
     */
    @Composable
    operator fun invoke(p1: LazyGridItemScope, p2: Int) {
        // p2 must be within the bounds of items; otherwise List.get throws
        // IndexOutOfBoundsException.
        val item = items[p2]

        // The Title cell gets overlayState.maxColumns < 3 as a flag: maxColumns 2 passes true, and
        // 3 or more pass false. For the Object active flag, draggedItemId null makes every object
        // active, while "42" makes only the object whose objectId is 42 active. That check
        // compares objectId, whereas the reorder key and context menu use viewId.
        when (item) {
            is ObjectPackDetailsItem.Title -> ObjectPackDetailTitle(
                item.packName,
                item.packDescription,
                item.buyButtonState,
                item.isFavourite,
                item.isEditable,
                colors,
                overlayState.maxColumns < 3,
                uiEvent,
            )

            is ObjectPackDetailsItem.FavoritesHeading -> Text(
                text = stringResource(R.string.objects_favorites),
                style = TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(colors.foreground),
                ),
            )

            is ObjectPackDetailsItem.Credits -> ObjectPackCredits(
                item.credits,
                item.creditsUrl,
                colors,
                uiEvent,
            )

            is ObjectPackDetailsItem.AddObject -> ObjectPackDetailsAddObject(
                item.state,
                colors,
                uiEvent,
            )

            is ObjectPackDetailsItem.Object -> p1.ReorderableItem(
                state = reorderableLazyGridState,
                key = item.viewId,
            ) { isDragging ->
                ObjectPackDetailsObject(
                    item,
                    item.viewId,
                    detail.showNamesInGrid,
                    detail.getContextMenuItems(item.viewId),
                    colors,
                    // Only the dragged object (or every object when nothing is dragged) is shown as active
                    detail.draggedItemId == null || detail.draggedItemId == item.objectId.toString(),
                    overlayState.allowObjectDrags,
                    uiEvent,
                )
            }

            is ObjectPackDetailsItem.SearchAndViewToggle -> ObjectPackDetailsSearch(
                searchQuery,
                colors,
                item.namesVisibleInGrid,
                {
                    // Typed text is not stored here. It is wrapped in PackDetailSearchUpdated and
                    // sent through uiEvent, while the search cell is always given the
                    // constructor's searchQuery.
                    uiEvent.invoke(
                        UIEvent.PackDetailSearchUpdated(
                            it,
                        ),
                    )
                },
                { uiEvent.invoke(UIEvent.PackDetailSearchCleared) },
                null,
                { uiEvent.invoke(UIEvent.ShowNamesInGridToggled) },
                searchFocusRequester,
            )

            is ObjectPackDetailsItem.Break -> ObjectPackBreak(colors)
        }
    }
}
