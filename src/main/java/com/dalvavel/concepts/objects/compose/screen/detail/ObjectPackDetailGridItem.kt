/*
 * Renders one cell of the object-pack detail grid by looking up the item at the given index and
 * choosing the composable for its variant. The instance holds what every cell shares: colors,
 * overlay and detail state, the search query and focus requester, and the reorder state. Child
 * composables report user actions through uiEvent.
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
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.compose.model.ObjectPackOverlayState
import com.dalvavel.concepts.objects.domain.model.details.ObjectPackDetailState
import com.dalvavel.concepts.objects.domain.model.details.ObjectPackDetailsItem
import com.dalvavel.concepts.view.extensions.OverlayColors
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyGridState

/**
 * items is read by position, so any index given to invoke must be within its bounds; the other
 * fields are passed down unchanged.
 */
internal class ObjectPackDetailGridItem(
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
     * Declared as a LazyGridItemScope extension, so it is called inside a grid item's content
     * block.
     */
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        // Object cells are wrapped in ReorderableItem keyed by viewId so they can be dragged.
        // Touches stay enabled when no drag is running or when this object is the one being
        // dragged (draggedItemId is null or equals objectId.string), so during a drag every other
        // object ignores touch. Title marks the screen narrow when maxColumns is under 3: for
        // example, 2 columns gives true and 3 gives false.
        when (val item = items[index]) {
            is ObjectPackDetailsItem.AddObject -> ObjectPackDetailsAddObject(
                addButtonState = item.state,
                colors = colors,
                uiEvents = uiEvent,
            )

            is ObjectPackDetailsItem.Credits -> ObjectPackCredits(
                credits = item.credits,
                url = item.creditsUrl,
                colors = colors,
                uiEvents = uiEvent,
            )

            is ObjectPackDetailsItem.Object -> ReorderableItem(
                state = reorderableLazyGridState,
                key = item.viewId,
            ) { _ ->
                ObjectPackDetailsObject(
                    objectDetails = item,
                    rowId = item.viewId,
                    showNamesInGrid = detail.showNamesInGrid,
                    contextMenuItems = detail.getContextMenuItems(item.viewId),
                    colors = colors,
                    touchesEnabled = detail.draggedItemId == null || detail.draggedItemId == item.objectId.string,
                    quickDragEnabled = overlayState.allowObjectDrags,
                    uiEvents = uiEvent
                )
            }

            // The heading is a bold 12sp favorites label drawn in the overlay foreground color.
            ObjectPackDetailsItem.FavoritesHeading -> Text(
                stringResource(R.string.objects_favorites),
                style = TextStyle(
                    color = Color(colors.foreground),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(700)
                )
            )

            // The search branch maps typing, clearing and the names toggle to UIEvents and passes
            // no submit handler.
            ObjectPackDetailsItem.Break -> ObjectPackBreak(colors)

            is ObjectPackDetailsItem.SearchAndViewToggle -> ObjectPackDetailsSearch(
                searchQuery = searchQuery,
                colors = colors,
                showNamesInGrid = item.namesVisibleInGrid,
                searchUpdated = { uiEvent(UIEvent.PackDetailSearchUpdated(it)) },
                searchCleared = { uiEvent(UIEvent.PackDetailSearchCleared) },
                searchSubmitted = null,
                showNamesChanged = { uiEvent(UIEvent.ShowNamesInGridToggled) },
                focusRequester = searchFocusRequester
            )

            is ObjectPackDetailsItem.Title -> ObjectPackDetailTitle(
                packName = item.packName,
                packDescription = item.packDescription,
                buyButtonState = item.buyButtonState,
                isFavorite = item.isFavourite,
                isEditable = item.isEditable,
                colors = colors,
                isNarrowScreen = overlayState.maxColumns < 3,
                uiEvents = uiEvent
            )
        }
    }

}
