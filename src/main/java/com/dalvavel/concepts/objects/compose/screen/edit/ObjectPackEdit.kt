/*
 * Shows the editing screen for an object pack, or only an empty full-width box while no pack state
 * is supplied. With a state, one scrolling column stacks these parts in order: a back button, a
 * preview grid of the pack's objects, name and description fields, three brush-property
 * checkboxes, a button that applies those properties to every object, and share and delete
 * actions. The composable keeps no pack data of its own: fields and checkboxes read their values
 * from EditObjectPackState, and each user action is reported to the caller only as a UIEvent
 * through the uiEvent callback. A preview composable at the end builds a sample state to render
 * the screen.
 */
package com.dalvavel.concepts.objects.compose.screen.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.common.compose.objects.ObjectsInPackPreview
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.objects.UIEvent.ApplyPropertiesToAllObjects
import com.dalvavel.concepts.objects.UIEvent.CloseEditPackScreen
import com.dalvavel.concepts.objects.UIEvent.PackBrushColorToggled
import com.dalvavel.concepts.objects.UIEvent.PackBrushSizeToggled
import com.dalvavel.concepts.objects.UIEvent.PackBrushTypeToggled
import com.dalvavel.concepts.objects.UIEvent.PackDescriptionChanged
import com.dalvavel.concepts.objects.UIEvent.PackEditDeleteChosen
import com.dalvavel.concepts.objects.UIEvent.PackEditShareChosen
import com.dalvavel.concepts.objects.UIEvent.PackNameChanged
import com.dalvavel.concepts.objects.compose.component.BackToObjectsButton
import com.dalvavel.concepts.objects.compose.component.ObjectPackAction
import com.dalvavel.concepts.objects.compose.component.previewOverlayState
import com.dalvavel.concepts.objects.compose.screen.ObjectsCheckbox
import com.dalvavel.concepts.objects.compose.screen.ObjectsEditButton
import com.dalvavel.concepts.objects.compose.screen.ObjectsTextField
import com.dalvavel.concepts.objects.domain.model.edit.EditObjectPackState
import com.dalvavel.concepts.view.extensions.OverlayColors

/**
 * Renders the screen from editObjectPackState; maxColumns is passed straight to the preview grid,
 * and sharingEnabled decides whether the share action is composed at all. modifier has a default
 * but sits before the last two parameters, so callers that omit it must name maxColumns and
 * sharingEnabled.
 */
@Composable
fun ObjectPackEdit(
    editObjectPackState: EditObjectPackState?,
    overlayColors: OverlayColors,
    uiEvent: (UIEvent) -> Unit,
    modifier: Modifier = Modifier,
    maxColumns: Int,
    sharingEnabled: Boolean,
) {
    // A null state returns before any remember call, so no FocusRequester exists while nothing is
    // edited; a fresh one is created once a state arrives.
    if (editObjectPackState == null) {
        // Empty placeholder while no pack is being edited
        Box(modifier = modifier.fillMaxWidth())
        return
    }

    // Remembered so the same requester survives recompositions; both text fields below receive
    // this one instance together with the current FocusManager.
    val focusRequester: FocusRequester = remember { FocusRequester() }
    val focusManager: FocusManager = LocalFocusManager.current

    // verticalScroll lets the long list of sections scroll when it is taller than the space given;
    // overlayColors values are turned into Compose colors with Color(...), here and throughout.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color(overlayColors.background))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The back label comes from the state rather than a fixed resource, and a click only emits
        // CloseEditPackScreen.
        BackToObjectsButton(overlayColors, editObjectPackState.backButtonLabel) { uiEvent(CloseEditPackScreen) }

        // packLocked is always false on this screen; getObjectBitmaps() is a call, so it runs
        // again on every recomposition of this column.
        ObjectsInPackPreview(
            objectsCount = editObjectPackState.objectsCount,
            objectNames = editObjectPackState.objectNames,
            objectBitmaps = editObjectPackState.getObjectBitmaps(),
            packLocked = false,
            colors = overlayColors,
            maxColumns = maxColumns,
            modifier = Modifier,
        )

        Text(
            text = stringResource(R.string.edit_pack_pack_detail_title),
            style = TextStyle(
                color = Color(overlayColors.foreground),
                fontWeight = FontWeight.Bold,
            ),
            modifier = Modifier.padding(
                start = Sizes.contentPadding,
                end = Sizes.contentPadding,
            ),
        )
        // Kept in a local value only to feed the Text below; it is the summary under the details
        // title.
        val detailsSummary = stringResource(R.string.edit_pack_pack_detail_description)
        Text(
            text = detailsSummary,
            style = TextStyle(color = Color(overlayColors.subdued)),
            modifier = Modifier.padding(
                start = Sizes.contentPadding,
                top = Sizes.contentPaddingSmall,
                end = Sizes.contentPadding,
            ),
        )

        // Inside this block name, description, brushType, brushSize and brushColor resolve to
        // members of editObjectPackState.
        with(editObjectPackState) {

            // Each edit emits PackNameChanged with the full new text; the field shows name from
            // the state, so the visible text depends on the state that comes back. ImeAction.Next
            // asks the keyboard for a move-to-next action.
            ObjectsTextField(
                value = name,
                placeholderResId = R.string.edit_pack_name_placeholder,
                imeAction = ImeAction.Next,
                valueChanged = { uiEvent(PackNameChanged(it)) },
                overlayColors = overlayColors,
                editEnabled = true,
                focusRequester = focusRequester,
                focusManager = focusManager,
                textColor = overlayColors.foreground,
                modifier = Modifier.padding(
                    start = Sizes.contentPadding,
                    top = Sizes.contentPadding,
                    end = Sizes.contentPadding,
                ),
            )

            // Same wiring as the name field but emits PackDescriptionChanged and uses
            // ImeAction.Done, marking it as the last input field.
            ObjectsTextField(
                value = description,
                placeholderResId = R.string.edit_pack_description_placeholder,
                imeAction = ImeAction.Done,
                valueChanged = { uiEvent(PackDescriptionChanged(it)) },
                overlayColors = overlayColors,
                editEnabled = true,
                focusRequester = focusRequester,
                focusManager = focusManager,
                textColor = overlayColors.foreground,
                modifier = Modifier.padding(
                    start = Sizes.contentPadding,
                    top = Sizes.contentPadding,
                    end = Sizes.contentPadding,
                ),
            )

            // Top padding is doubled, contentPadding * 2, to set the properties section further
            // apart from the text fields above.
            Text(
                text = stringResource(R.string.edit_pack_pack_properties_title),
                style = TextStyle(
                    color = Color(overlayColors.foreground),
                    fontWeight = FontWeight.Bold,
                ),
                modifier = Modifier.padding(
                    start = Sizes.contentPadding,
                    top = Sizes.contentPadding * 2,
                    end = Sizes.contentPadding,
                ),
            )
            // The description is a format string whose argument is the apply button's own title,
            // the same resource the button below uses, so renaming that resource changes both
            // texts.
            Text(
                text = stringResource(
                    R.string.edit_pack_pack_properties_description,
                    stringResource(R.string.edit_pack_pack_apply_properties_button_title),
                ),
                style = TextStyle(color = Color(overlayColors.subdued)),
                modifier = Modifier.padding(
                    start = Sizes.contentPadding,
                    top = Sizes.contentPaddingSmall,
                    end = Sizes.contentPadding,
                ),
            )

            // A fixed 10.dp gap, not one of the Sizes values used elsewhere.
            Spacer(Modifier.height(10.dp))

            // The checked state comes from brushType, and a click emits PackBrushTypeToggled with
            // no value, so whatever handles it must flip the flag from its own state. The next two
            // checkboxes follow the same pattern for size and color.
            ObjectsCheckbox(
                isChecked = brushType,
                labelResId = R.string.edit_pack_pack_toggle_title_brush_type,
                colors = overlayColors,
            ) { uiEvent(PackBrushTypeToggled) }

            ObjectsCheckbox(
                isChecked = brushSize,
                labelResId = R.string.edit_pack_pack_toggle_title_brush_size,
                colors = overlayColors,
            ) { uiEvent(PackBrushSizeToggled) }

            ObjectsCheckbox(
                isChecked = brushColor,
                labelResId = R.string.edit_pack_pack_toggle_title_brush_color,
                colors = overlayColors,
            ) { uiEvent(PackBrushColorToggled) }

            Text(
                text = stringResource(R.string.edit_pack_pack_apply_properties_title),
                style = TextStyle(
                    color = Color(overlayColors.foreground),
                    fontWeight = FontWeight.Bold,
                ),
                modifier = Modifier.padding(
                    start = Sizes.contentPadding,
                    top = Sizes.contentPadding,
                    end = Sizes.contentPadding,
                ),
            )
            Text(
                text = stringResource(R.string.edit_pack_pack_apply_properties_description),
                style = TextStyle(color = Color(overlayColors.subdued)),
                modifier = Modifier.padding(
                    start = Sizes.contentPadding,
                    top = Sizes.contentPaddingSmall,
                    end = Sizes.contentPadding,
                ),
            )
            Box(
                modifier = Modifier.padding(
                    start = Sizes.contentPadding,
                    top = Sizes.contentPaddingSmall,
                    end = Sizes.contentPadding,
                ),
            ) {
                // A click emits only ApplyPropertiesToAllObjects; the three flags are not sent
                // with it, and no confirmation is shown here.
                ObjectsEditButton(
                    R.string.edit_pack_pack_apply_properties_button_title,
                    overlayColors,
                ) {
                    uiEvent(ApplyPropertiesToAllObjects)
                }
            }

            // Bottom padding is added only under this title, giving room before the action rows,
            // which use the smaller side padding.
            Text(
                text = stringResource(R.string.edit_pack_pack_actions_title),
                style = TextStyle(
                    color = Color(overlayColors.foreground),
                    fontWeight = FontWeight.Bold,
                ),
                modifier = Modifier.padding(
                    start = Sizes.contentPadding,
                    top = Sizes.contentPadding,
                    end = Sizes.contentPadding,
                    bottom = Sizes.contentPaddingSmall,
                ),
            )

            // The share row is composed only when sharingEnabled is true; the delete row below is
            // always shown.
            if (sharingEnabled) {
                // clickable comes after padding, so the tap area is the content inside the
                // padding, and the Box, not ObjectPackAction, handles the click.
                Box(
                    modifier = Modifier.padding(
                        start = Sizes.contentPaddingSmall,
                        end = Sizes.contentPaddingSmall,
                    ).clickable {
                        uiEvent(PackEditShareChosen)
                    },
                ) {
                    // enabled is always true and isWarning false here, while the delete action
                    // passes isWarning = true.
                    ObjectPackAction(
                        overlayColors,
                        R.drawable.share_pack,
                        isWarning = false,
                        labelResId = R.string.object_pack_context_share,
                        enabled = true,
                    )
                }
            }

            Box(
                modifier = Modifier.padding(
                    start = Sizes.contentPaddingSmall,
                    end = Sizes.contentPaddingSmall,
                ).clickable {
                    // Emits PackEditDeleteChosen directly; this composable asks for no
                    // confirmation before sending it.
                    uiEvent(PackEditDeleteChosen)
                },
            ) {
                ObjectPackAction(
                    overlayColors,
                    R.drawable.delete_pack,
                    isWarning = true,
                    labelResId = R.string.object_pack_context_delete,
                    enabled = true,
                )
            }

            // Trailing space so the delete row does not sit flush against the bottom edge when
            // scrolled to the end.
            Spacer(Modifier.height(Sizes.contentPadding))

        }
    }
}

/**
 * Renders the screen with a sample state in which all three brush flags are true and the pack has
 * no objects.
 */
@Preview
@Composable
fun ObjectPackDetailEditPreview() {
    val state = EditObjectPackState(
        backButtonLabel = R.string.back_to_packs,
        name = "Name",
        description = "Description",
        brushType = true,
        brushSize = true,
        brushColor = true,
        objectIds = emptyList()
    ).apply {
        // objectThumbnails and objectNames are set after construction in apply because they are
        // assignable properties, not constructor parameters.
        objectThumbnails = emptyList()
        objectNames = emptyList()
    }
    val overlayColors = composeOverlayColors()
    // uiEvent is a no-op, so taps in the preview do nothing; maxColumns is taken from
    // previewOverlayState built with the same overlay colors.
    ObjectPackEdit(state, overlayColors, maxColumns = previewOverlayState(overlayColors).maxColumns, uiEvent = {}, sharingEnabled = true)
}
