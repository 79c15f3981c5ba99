/*
 * Draws three styled text rows for the "my packs" screen: a message picked by resource id, a buy
 * link, and a tap-to-create hint. All three share the same start, end and bottom padding, a 14sp
 * normal-weight font, and colors from an OverlayColors palette. Only the buy link reacts to input,
 * by sending UIEvent.GoToProShop to the caller's handler.
 */
package com.dalvavel.concepts.objects.compose.screen.create

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text

import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.view.extensions.OverlayColors

/**
 * The caller's modifier comes first in the chain, so anything it sets sits outside the padding
 * added here. messageRes must be a string resource id.
 */
@Composable
fun ObjectsMyPacksBuyMessage(messageRes: Int, colors: OverlayColors, modifier: Modifier) {
    Text(
        stringResource(messageRes),
        modifier = modifier.padding(
            start = Sizes.contentPadding,
            end = Sizes.contentPadding,
            bottom = Sizes.contentPaddingSmall
        ),
        color = Color(colors.subdued),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal
    )
}

/**
 * Padding is chained before clickable, so the padding band is not tappable; only the text area
 * inside it sends the event. The buy color sets this row apart from the subdued rows.
 */
@Composable
fun ObjectsMyPacksBuyButton(colors: OverlayColors, modifier: Modifier, uiEvents: (UIEvent) -> Unit) {
    Text(
        stringResource(R.string.objects_my_packs_buy_button),
        modifier = modifier
            .padding(
                start = Sizes.contentPadding,
                end = Sizes.contentPadding,
                bottom = Sizes.contentPaddingSmall
            )
            .clickable { uiEvents(UIEvent.GoToProShop) },
        color = Color(colors.buy),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal
    )
}

/**
 * Same layout as the buy message, but with a fixed string.
 */
@Composable
fun ObjectsMyPacksTapToCreate(colors: OverlayColors, modifier: Modifier) {
    Text(
        stringResource(R.string.objects_my_packs_tap_to_create),
        modifier = modifier.padding(
            start = Sizes.contentPadding,
            end = Sizes.contentPadding,
            bottom = Sizes.contentPaddingSmall
        ),
        color = Color(colors.subdued),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal
    )
}

/**
 * The empty lambda means taps do nothing in the preview.
 */
@Preview
@Composable
fun PreviewTapToCreate() {
    Column {
        ObjectsMyPacksBuyMessage(
            R.string.objects_my_packs_buy_continue_message,
            composeOverlayColors(),
            modifier = Modifier
        )
        ObjectsMyPacksBuyButton(composeOverlayColors(), modifier = Modifier) {}
        ObjectsMyPacksTapToCreate(composeOverlayColors(), modifier = Modifier)
    }
}
