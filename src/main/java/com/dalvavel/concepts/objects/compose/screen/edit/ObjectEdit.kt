/*
 * Draws the edit screen for one object from an EditObjectState and reports edits back through
 * uiEvent instead of changing any state itself. ObjectEdit stacks a header with back and
 * previous/next buttons, a one-item preview, a name field, a wrapping row of removable tags ending
 * in an inline tag entry, three brush property checkboxes and a delete action. Whatever the user
 * types or toggles shows up only after the caller passes in a new state with the change. One
 * FocusManager is shared through the screen: background taps, object navigation, tag cancel and
 * the keyboard Done action all clear focus. NavButton, ObjectTag and AddTagButton are private
 * pieces of this layout, and ObjectEditPreview renders it with sample data.
 */
package com.dalvavel.concepts.objects.compose.screen.edit

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.common.compose.objects.ObjectsInPackPreview
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.objects.compose.component.BackToObjectsButton
import com.dalvavel.concepts.objects.compose.component.ObjectPackAction
import com.dalvavel.concepts.objects.compose.screen.ObjectsCheckbox
import com.dalvavel.concepts.objects.compose.screen.ObjectsTextField
import com.dalvavel.concepts.objects.domain.model.edit.EditObjectNavButtons
import com.dalvavel.concepts.objects.domain.model.edit.EditObjectState
import com.dalvavel.concepts.view.extensions.OverlayColors

/**
 * Renders nothing but an empty full-width box while state is null, otherwise the full scrolling
 * edit form; every control reads from state and sends a UIEvent, so the caller must feed back
 * updated state for any change to become visible.
 */
@Composable
fun ObjectEdit(
    state: EditObjectState?,
    overlayColors: OverlayColors,
    uiEvent: (UIEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // A null state still takes the full width from the modifier, so the surrounding layout keeps
    // its size while no object is loaded.
    if (state == null) {
        Box(
            modifier = modifier.fillMaxWidth()
        )
    } else {
        // Remembered so the same requester survives recomposition and is handed to the name field
        // each time.
        val focusRequester = remember { FocusRequester() }
        val focusManager = LocalFocusManager.current
        // The click handler has no indication, so tapping any empty part of the form shows no
        // ripple and just clears focus, closing the keyboard and unfocusing the name or tag field.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clickable(interactionSource = null, indication = null) { focusManager.clearFocus() }
                .wrapContentHeight()
                .background(
                    color = Color(overlayColors.background)
                )
                .verticalScroll(rememberScrollState())
        ) {
            // Only end padding is set here; SpaceBetween pins the back button to the left edge and
            // the pair of nav buttons to the right.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(0.dp, 0.dp, Sizes.contentPadding, 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The label resource comes from state, so the same button text can vary with where
                // the screen was opened from.
                BackToObjectsButton(
                    overlayColors = overlayColors,
                    labelResId = state.backButtonLabel
                ) {
                    uiEvent(UIEvent.CloseEditObjectScreen)
                }
                Row(
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(0.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // Enabled only when a previous id exists; the click handler checks the id
                    // again with let, so a null id never produces an event even if a click gets
                    // through.
                    NavButton(
                        drawableResId = R.drawable.ic_prev,
                        descriptionResId = R.string.previous_object,
                        enabled = state.navButtons.previousObjectId != null,
                        overlayColors = overlayColors,
                    ) {
                        state.navButtons.previousObjectId?.let {
                            // Focus is cleared before the event so the name or tag field of the
                            // current object is unfocused before the state moves to another
                            // object.
                            focusManager.clearFocus()
                            uiEvent(UIEvent.EditPrevObject(it))
                        }
                    }
                    NavButton(
                        drawableResId = R.drawable.ic_next,
                        descriptionResId = R.string.next_object,
                        enabled = state.navButtons.nextObjectId != null,
                        overlayColors = overlayColors,
                    ) {
                        // Same pattern as the previous button: no id, no focus change and no
                        // event.
                        state.navButtons.nextObjectId?.let {
                            focusManager.clearFocus()
                            uiEvent(UIEvent.EditNextObject(it))
                        }
                    }
                }
            }
            // Single-element lists built from the current name and thumbnail, so the preview shows
            // only this object.
            ObjectsInPackPreview(
                1,
                listOf(state.name),
                listOf(state.objectThumbnail),
                false,
                overlayColors,
                1
            )
            Text(
                text = stringResource(id = R.string.edit_object_detail_title),
                modifier = Modifier.padding(
                    Sizes.contentPadding,
                    0.dp,
                    Sizes.contentPadding,
                    0.dp
                ),
                style = TextStyle(
                    color = Color(overlayColors.foreground),
                    fontWeight = FontWeight.Bold
                )
            )
            // Description text uses the subdued color and a tiny top gap to sit under the bold
            // title.
            Text(
                text = stringResource(id = R.string.edit_object_detail_description),
                modifier = Modifier.padding(
                    Sizes.contentPadding,
                    Sizes.contentPaddingTiny,
                    Sizes.contentPadding,
                    0.dp
                ),
                style = TextStyle(
                    color = Color(overlayColors.subdued)
                )
            )
            // Each keystroke sends ObjectNameChanged; because value is read from state.name, the
            // field only shows new text once the caller returns state containing it.
            ObjectsTextField(
                value = state.name,
                placeholderResId = R.string.edit_pack_name_placeholder,
                imeAction = ImeAction.Done,
                valueChanged = { uiEvent(UIEvent.ObjectNameChanged(it)) },
                overlayColors = overlayColors,
                editEnabled = true,
                focusRequester = focusRequester,
                focusManager = focusManager,
                textColor = overlayColors.foreground,
                modifier = Modifier.padding(
                    Sizes.contentPadding,
                    Sizes.contentPadding,
                    Sizes.contentPadding,
                    0.dp
                )
            )
            // Small side padding here is smaller than the contentPadding used by the text blocks;
            // the chips make up the difference with their own 10dp start padding.
            val modifierFlow = Modifier
                .padding(
                    Sizes.contentPaddingSmall,
                    Sizes.contentPadding,
                    Sizes.contentPaddingSmall,
                    0.dp
                )
            // Tags wrap onto new lines as needed; with spacedBy(10.dp) plus each chip's own 10dp
            // start padding, neighbouring chip borders end up 20dp apart horizontally, while rows
            // are 10dp apart.
            FlowRow(
                modifier = modifierFlow,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Chips appear in list order, and removal identifies a tag by its text, which is
                // passed in RemoveTag.
                state.tags.forEach { tag ->
                    ObjectTag(tag = tag, overlayColors = overlayColors, uiEvent = uiEvent)
                }
                // A null field value becomes an empty string so the placeholder is shown;
                // entryFocused from state decides whether the chip shows the add icon or the
                // cancel icon.
                AddTagButton(
                    newTagName = state.newTagFieldValue ?: "",
                    tagEntryActive = state.entryFocused,
                    overlayColors = overlayColors,
                    focusManager = focusManager,
                    onTagChanged = { uiEvent(UIEvent.AddTagValueChanged(it)) },
                    onEntryFocused = { uiEvent(UIEvent.TagEntryFocused(it)) },
                    onTagEntryCanceled = {
                        uiEvent(UIEvent.AddTagCancelled)
                        focusManager.clearFocus()
                    }
                )
            }
            // Doubling contentPadding on top sets this section further apart from the tag area
            // above.
            Text(
                text = stringResource(id = R.string.edit_object_properties_title),
                modifier = Modifier.padding(
                    Sizes.contentPadding,
                    Sizes.contentPadding * 2,
                    Sizes.contentPadding,
                    0.dp
                ),
                style = TextStyle(
                    color = Color(overlayColors.foreground),
                    fontWeight = FontWeight.Bold
                )
            )
            Text(
                text = stringResource(id = R.string.edit_object_properties_description),
                modifier = Modifier.padding(
                    Sizes.contentPadding,
                    Sizes.contentPaddingTiny,
                    Sizes.contentPadding,
                    Sizes.contentPaddingSmall
                ),
                style = TextStyle(
                    color = Color(overlayColors.subdued)
                )
            )
            // Each checkbox shows a boolean from state; the toggle events carry no value, so the
            // receiver decides the new value from its own copy of the state.
            ObjectsCheckbox(
                isChecked = state.brushType,
                labelResId = R.string.edit_pack_pack_toggle_title_brush_type,
                colors = overlayColors
            ) {
                uiEvent(UIEvent.ObjectBrushTypeToggled)
            }
            ObjectsCheckbox(
                isChecked = state.brushSize,
                labelResId = R.string.edit_pack_pack_toggle_title_brush_size,
                colors = overlayColors
            ) {
                uiEvent(UIEvent.ObjectBrushSizeToggled)
            }
            ObjectsCheckbox(
                isChecked = state.brushColor,
                labelResId = R.string.edit_pack_pack_toggle_title_brush_color,
                colors = overlayColors
            ) {
                uiEvent(UIEvent.ObjectBrushColorToggled)
            }
            Text(
                text = stringResource(id = R.string.edit_pack_pack_actions_title),
                modifier = Modifier.padding(
                    Sizes.contentPadding,
                    Sizes.contentPadding,
                    Sizes.contentPadding,
                    Sizes.contentPaddingSmall
                ),
                style = TextStyle(
                    color = Color(overlayColors.foreground),
                    fontWeight = FontWeight.Bold
                )
            )
            // The click handler sits on the wrapping Box rather than on ObjectPackAction, which is
            // only given enabled = true; the tap sends the object id with the delete request and
            // the screen itself asks for no confirmation.
            Box(
                modifier = Modifier
                    .padding(
                        Sizes.contentPaddingSmall,
                        0.dp,
                        Sizes.contentPaddingSmall,
                        0.dp
                    )
                    .clickable {
                        uiEvent(UIEvent.ObjectEditDeleteChosen(objectId = state.objectId))
                    },
                contentAlignment = Alignment.TopStart
            ) {
                ObjectPackAction(
                    colors = overlayColors,
                    iconResId = R.drawable.delete_pack,
                    isWarning = true,
                    labelResId = R.string.object_context_delete,
                    enabled = true
                )
            }
            // Bottom space so the delete action is not flush with the end of the scroll area.
            Spacer(modifier = Modifier.height(Sizes.contentPadding))
        }
    }
}

/**
 * Icon-only square button; the disabled background equals the enabled one, so the disabled state
 * is shown only by the icon switching to the subdued tint.
 */
@Composable
private fun NavButton(
    @DrawableRes drawableResId: Int,
    @StringRes descriptionResId: Int,
    enabled: Boolean,
    overlayColors: OverlayColors,
    onClick: () -> Unit
) {
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = Color(overlayColors.secondary),
        disabledBackgroundColor = Color(overlayColors.secondary)
    )
    // Vertical padding is outside the minimum size, so each button occupies at least 33dp plus
    // twice contentPaddingSmall in height.
    val modifier = Modifier
        .padding(
            0.dp,
            Sizes.contentPaddingSmall,
            0.dp,
            Sizes.contentPaddingSmall
        )
        .wrapContentWidth()
    // Zero content padding lets the icon fill the 33dp minimum area instead of being squeezed by
    // the default button padding.
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(33.dp, 33.dp),
        enabled = enabled,
        colors = colors,
        contentPadding = PaddingValues(0.dp)
    ) {
        Icon(
            painter = painterResource(id = drawableResId),
            contentDescription = stringResource(id = descriptionResId),
            tint = Color(
                if (enabled) {
                    overlayColors.foreground
                } else {
                    overlayColors.subdued
                }
            )
        )
    }
}

/**
 * One tag chip: a clickable close icon followed by the tag text, with a rounded outline and the
 * secondary background color.
 */
@Composable
private fun ObjectTag(
    tag: String,
    overlayColors: OverlayColors,
    uiEvent: (UIEvent) -> Unit
) {
    // Start padding comes before the border, so the 10dp gap sits outside the outline; the border
    // color is a fixed value, not taken from overlayColors.
    val modifier = Modifier
        .padding(
            start = 10.dp
        )
        .border(
            width = 1.dp,
            color = Color(0xFF363839),
            shape = RoundedCornerShape(4.dp)
        )
        .background(Color(overlayColors.secondary))
        .wrapContentWidth()
        .wrapContentHeight()
        .defaultMinSize(34.dp, 34.dp)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Spacer(modifier = Modifier.width(5.dp))
        // Only the 20dp icon is clickable, with a ripple; tapping it sends RemoveTag with this
        // chip's text.
        Icon(
            painter = painterResource(id = R.drawable.ic_baseline_close_24),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .clickable(interactionSource = null, indication = ripple()) { uiEvent(UIEvent.RemoveTag(tag)) }
                .align(Alignment.CenterVertically),
            tint = Color(overlayColors.foreground)
        )
        Spacer(modifier = Modifier.width(5.dp))
        // End padding of 10dp gives the text room before the chip's right outline.
        Text(
            text = tag,
            modifier = Modifier
                .wrapContentHeight()
                .padding(
                    0.dp,
                    0.dp,
                    10.dp,
                    0.dp
                )
                .align(Alignment.CenterVertically),
            style = TextStyle(
                color = Color(overlayColors.foreground),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        )
    }
}

/**
 * Chip-shaped inline text field for adding a tag; the leading icon changes with tagEntryActive,
 * and focus changes are reported upward through onEntryFocused, which ObjectEdit forwards as
 * TagEntryFocused.
 */
@Composable
private fun AddTagButton(
    newTagName: String,
    tagEntryActive: Boolean,
    overlayColors: OverlayColors,
    focusManager: FocusManager,
    onTagChanged: (String) -> Unit,
    onEntryFocused: (Boolean) -> Unit,
    onTagEntryCanceled: () -> Unit
) {
    // Same styling as ObjectTag so the entry chip lines up visually with existing tags in the
    // flow.
    val modifier = Modifier
        .padding(
            start = 10.dp
        )
        .border(
            width = 1.dp,
            color = Color(0xFF363839),
            shape = RoundedCornerShape(4.dp)
        )
        .background(Color(overlayColors.secondary))
        .wrapContentWidth()
        .wrapContentHeight()
        .defaultMinSize(34.dp, 34.dp)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Spacer(modifier = Modifier.width(5.dp))
        // Animates between the two icons whenever tagEntryActive flips; the label only names the
        // animation for tooling.
        Crossfade(
            targetState = tagEntryActive,
            modifier = Modifier
                .wrapContentHeight()
                .align(Alignment.CenterVertically),
            label = "Tag Entry"
        ) {
            if (it) {
                // While entry is active the icon becomes a cancel button that calls
                // onTagEntryCanceled.
                Icon(
                    painter = painterResource(id = R.drawable.ic_baseline_close_24),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .clickable { onTagEntryCanceled() },
                    tint = Color(overlayColors.foreground)
                )
            } else {
                // The add icon is not clickable; focusing the text field is what starts entry. Its
                // padding takes 7dp of the 20dp width, leaving 13dp for the glyph.
                Icon(
                    painter = painterResource(id = R.drawable.ic_add),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .padding(5.dp, 0.dp, 2.dp, 0.dp),
                    tint = Color(overlayColors.foreground)
                )
            }
        }
        Spacer(modifier = Modifier.width(5.dp))
        // The value comes from the caller, so typed characters appear only after
        // AddTagValueChanged round-trips into newTagName.
        BasicTextField(
            value = newTagName,
            onValueChange = { onTagChanged(it) },
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .wrapContentHeight()
                .onFocusChanged { onEntryFocused(it.isFocused) }
                .padding(
                    0.dp,
                    0.dp,
                    10.dp,
                    0.dp
                )
                .align(Alignment.CenterVertically),
            textStyle = TextStyle(
                color = Color(overlayColors.foreground),
                fontSize = 14.sp,
                textAlign = TextAlign.Start
            ),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() }
            ),
            maxLines = 1,
            cursorBrush = SolidColor(Color(overlayColors.inputHighlight)),
            decorationBox = {
                if (newTagName.isEmpty()) {
                    // Placeholder is drawn only while the text is empty; the inner field from it()
                    // is drawn after it, so the cursor sits on top of the placeholder.
                    Text(
                        text = stringResource(id = R.string.add_tags),
                        color = Color(overlayColors.subdued),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        maxLines = 1
                    )
                }
                it()
            }
        )
    }
}

/**
 * Sample screen: three tags, one long so wrapping can be checked, a null tag field value so the
 * placeholder shows, both nav ids null so both nav buttons render disabled, and a no-op uiEvent so
 * taps change nothing.
 */
@Composable
fun ObjectEditPreview() {
    ObjectEdit(
        state = EditObjectState(
            ObjectId(2L),
            R.string.back_to_packs,
            "Name",
            listOf("Tag one", "Tag two", "A longgggggg tag"),
            false,
            true,
            true,
            true,
            true,
            null,
            EditObjectNavButtons(null, null)
        ),
        overlayColors = composeOverlayColors(),
        uiEvent = {}
    )
}
