/*
 * Builds three reusable Compose controls for the objects screens: a labelled switch row, a compact
 * text button and a bordered text input, all colored from an OverlayColors palette whose values
 * are wrapped in Color. None of them keeps its own state. The caller supplies the checked flag,
 * the text value and the focus objects, and gets changes back through callbacks. A preview stacks
 * all three using one string resource.
 */
package com.dalvavel.concepts.objects.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.view.extensions.OverlayColors

/**
 * Despite its name this draws a Switch, not a checkbox, inside a 40dp-high row. SpaceBetween puts
 * the label at the start and the switch at the end. Each child aligns itself to CenterVertically,
 * which overrides the row's Top alignment.
 */
@Composable
fun ObjectsCheckbox(
    isChecked: Boolean,
    labelResId: Int,
    colors: OverlayColors,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .padding(
                start = Sizes.contentPadding,
                end = Sizes.contentPadding,
            )
    ) {
        // The string is resolved once so the same text serves as the visible label and as the
        // switch's contentDescription, and accessibility services read the same words.
        val label = stringResource(id = labelResId)
        Text(
            text = label,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .wrapContentHeight(),
            style = TextStyle(color = Color(colors.subdued))
        )
        // Toggling only calls onCheckedChange. The switch moves only when the caller recomposes
        // with a new isChecked. The track is buy when checked and subdued when unchecked, and the
        // thumb is white in both states.
        Switch(
            checked = isChecked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .wrapContentHeight()
                .padding(0.dp)
                .semantics { contentDescription = label },
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color(colors.white),
                checkedTrackColor = Color(colors.buy),
                uncheckedThumbColor = Color(colors.white),
                uncheckedTrackColor = Color(colors.subdued),
            )
        )
    }
}

@Composable
fun ObjectsEditButton(labelResId: Int, overlayColors: OverlayColors, onClick: () -> Unit) {
    // defaultMinSize keeps the button at least 34dp in each direction even for a short label.
    // contentPadding adds 10dp on the sides and 8dp above and below.
    Button(
        onClick = onClick,
        modifier = Modifier
            .padding(0.dp)
            .wrapContentWidth()
            .wrapContentHeight()
            .defaultMinSize(minWidth = 34.dp, minHeight = 34.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(overlayColors.secondary),
        ),
        contentPadding = PaddingValues(10.dp, 8.dp)
    ) {
        // The label is bold (weight 700) at 14sp in the palette's foreground color.
        Text(
            text = stringResource(id = labelResId),
            modifier = Modifier
                .wrapContentHeight()
                .align(Alignment.Top),
            style = TextStyle(
                fontWeight = FontWeight(700),
                fontSize = 14.sp,
                color = Color(overlayColors.foreground),
                textAlign = TextAlign.Center,
            )
        )
    }
}

/**
 * A controlled field: edits go out through valueChanged, and the text changes only when the caller
 * passes the new value back. The default modifier holds the horizontal content padding, so passing
 * any other modifier drops that padding.
 */
@Composable
fun ObjectsTextField(
    value: String,
    placeholderResId: Int?,
    imeAction: ImeAction,
    valueChanged: (String) -> Unit,
    overlayColors: OverlayColors,
    editEnabled: Boolean,
    focusRequester: FocusRequester,
    focusManager: FocusManager,
    textColor: Int,
    modifier: Modifier = Modifier.padding(
        start = Sizes.contentPadding,
        end = Sizes.contentPadding,
    )
) {
    // The box takes the full width and wraps its height. It draws a 1dp border with a fixed 4dp
    // corner and fills the background in the secondary color with Sizes.cornerRadius corners.
    Box(modifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .border(1.dp, Color(0xFF363839), RoundedCornerShape(4.dp))
        .background(Color(overlayColors.secondary), RoundedCornerShape(Sizes.cornerRadius)),
        contentAlignment = Alignment.TopStart) {
        // focusRequester is attached so callers can move focus into this field. Only the Done
        // action has a handler, and it clears focus through the passed focusManager. Any other
        // imeAction shows on the keyboard but does nothing here. maxLines = 1 limits the visible
        // height to one line.
        BasicTextField(
            value = value,
            onValueChange = valueChanged,
            modifier = Modifier
                .padding(Sizes.contentPaddingSmall, 8.dp, Sizes.contentPaddingSmall, 8.dp)
                .onFocusChanged { }
                .fillMaxWidth()
                .focusRequester(focusRequester),
            enabled = editEnabled,
            readOnly = false,
            textStyle = TextStyle(
                color = Color(textColor),
                fontSize = 14.sp
            ),
            keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
            }),
            singleLine = false,
            maxLines = 1,
            cursorBrush = SolidColor(Color(overlayColors.inputHighlight)),
            decorationBox = { innerTextField ->
                if (value.isEmpty() && placeholderResId != null) {
                    // The placeholder appears only while value is empty and a resource id is
                    // given. With value "" and an id it shows; once value is "a" it is gone. A
                    // null id never shows a placeholder.
                    Text(
                        text = stringResource(id = placeholderResId),
                        color = Color(overlayColors.subdued),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                    )
                }
                innerTextField()
            },
            keyboardOptions = KeyboardOptions(
                imeAction = imeAction
            )
        )
    }
}

/**
 * Uses one resource for the button label, the switch label and the placeholder. All callbacks do
 * nothing, so the switch stays on and the field stays empty.
 */
@Preview(showBackground = true)
@Composable
fun CommonComponentsPreview() {
    val colors = composeOverlayColors()

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ObjectsEditButton(R.string.edit_pack_name_placeholder, colors, onClick = {})
        ObjectsCheckbox(true, R.string.edit_pack_name_placeholder, colors, onCheckedChange = {})
        // ObjectsTextField needs both focus objects. The manager comes from the composition's
        // LocalFocusManager.
        val focusRequester = FocusRequester()
        val focusManager = LocalFocusManager.current
        ObjectsTextField(
            value = "",
            placeholderResId = R.string.edit_pack_name_placeholder,
            imeAction = ImeAction.Done,
            valueChanged = {},
            overlayColors = colors,
            editEnabled = true,
            focusRequester,
            focusManager,
            colors.foreground,
        )
    }
}
