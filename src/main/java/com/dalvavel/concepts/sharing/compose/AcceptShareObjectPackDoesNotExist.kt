/*
 * Builds the panel shown when an accepted share refers to an object pack that cannot be opened. It
 * stacks a warning banner, a heading, a title, three detail bullets and a row of two buttons. Both
 * buttons only report a UI event through the caller's `uiEvent` callback, so the caller decides
 * what happens next. All colours come from the passed `OverlayColors`, and the only state kept
 * here is the scroll position. A preview wraps the panel at a fixed phone width using default
 * overlay colours.
 */
package com.dalvavel.concepts.sharing.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dalvavel.concepts.common.compose.WarningBanner
import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.compose.ConceptsButton
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.sharing.R
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel
import com.dalvavel.concepts.view.extensions.OverlayColors

/**
 * Stateless apart from scrolling: clicks are reported to the view model through `uiEvent`, which
 * must handle both the TryAgain and Cancel events.
 */
@Composable
fun AcceptShareObjectPackDoesNotExist(
    colors: OverlayColors,
    uiEvent: (AcceptShareViewModel.UIEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // `wrapContentHeight` sizes the column to its content, and `verticalScroll` keeps the lower
    // parts, including the buttons, reachable when the content is taller than the space given.
    // `colors.background` is converted with `Color(...)` because `OverlayColors` does not hold
    // Compose colours.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color(colors.background))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        WarningBanner(
            stringResource(R.string.accept_share_pack_not_available_banner_text),
            colors.secondary,
            colors.foreground
        )

        Spacer(modifier = Modifier.height(Sizes.contentPadding))

        Heading(R.string.accept_share_pack_not_available_heading, colors)

        Spacer(modifier = Modifier.height(Sizes.contentPadding))

        TitleText(R.string.accept_share_pack_not_available_title, colors)

        // The three detail strings are resolved during composition and passed as one list, so the
        // bullets always appear in this fixed order.
        BulletPoints(
            listOf(
                stringResource(R.string.accept_share_pack_not_available_details_1),
                stringResource(R.string.accept_share_pack_not_available_details_2),
                stringResource(R.string.accept_share_pack_not_available_details_3)
            ),
            colors
        )

        // The padding applies on every side, which insets the buttons from the bullets above and
        // from the panel edges.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(Sizes.contentPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The lambda only forwards the event, so this composable never changes any state
            // itself.
            ConceptsButton(
                onClick = { uiEvent(AcceptShareViewModel.UIEvent.AcceptShareUnavailableTryAgain) },
                R.string.accept_share_pack_not_available_try_again,
                colors.secondary,
                colors.foreground,
                true
            )
            // Keeps a small gap between the two buttons, which both start from the left edge.
            Spacer(modifier = Modifier.width(Sizes.contentPaddingSmall))
            ConceptsButton(
                onClick = { uiEvent(AcceptShareViewModel.UIEvent.AcceptShareUnavailableCancel) },
                R.string.accept_share_pack_not_available_cancel,
                colors.secondary,
                colors.foreground,
                true
            )
        }
    }
}

@Composable
fun PreviewObjectPackAcceptShareDoesNotExist() {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Colours are computed inside the preview, so the panel shows whatever
        // `composeOverlayColors()` returns by default.
        val colors = composeOverlayColors()
        Box(Modifier.width(375.dp), contentAlignment = Alignment.TopStart) {
            // An empty handler is passed, so the buttons do nothing in the preview.
            AcceptShareObjectPackDoesNotExist(colors, {})
        }
    }
}
