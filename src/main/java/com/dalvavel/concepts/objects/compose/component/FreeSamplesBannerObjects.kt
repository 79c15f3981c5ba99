/*
 * Shows a banner that reports how many free samples are used out of the total, with a tappable
 * link phrase whose tap is passed to the caller as UIEvent.GoToProShop. A full-width box in the
 * overlay's secondary color holds a padded row with a tinted icon and highlighted text. A thin
 * warning-colored stripe is drawn in the same box at its top-start corner. The box takes its
 * height from its content, so the stripe spans exactly the banner's height.
 */
package com.dalvavel.concepts.objects.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.common.compose.Highlight
import com.dalvavel.concepts.common.compose.HighlightedText
import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.objects.model.list.FreeSamplesState
import com.dalvavel.concepts.view.extensions.OverlayColors

@Composable
fun FreeSamplesBannerObjects(
    colors: OverlayColors,
    freeSamplesState: FreeSamplesState,
    highlightTapped: (UIEvent) -> Unit,
) {
    // IntrinsicSize.Min gives the box a definite height measured from its children, so the
    // stripe's fillMaxHeight stretches to the row's height instead of having no bounded height to
    // fill.
    Box(
        Modifier
            .background(color = Color(colors.secondary))
            .height(IntrinsicSize.Min)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = Sizes.contentPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // A null contentDescription marks the icon as decorative for accessibility services.
            Icon(
                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                painter = painterResource(id = R.drawable.subscribe_now),
                contentDescription = null,
                tint = Color(colors.foreground)
            )
            // The format string receives used, total and the link text; with state (1, 5), 1 and 5
            // are filled in along with the link string.
            val message = stringResource(
                id = R.string.objects_free_samples_message,
                freeSamplesState.used,
                freeSamplesState.total,
                stringResource(id = R.string.objects_free_samples_link)
            )

            // The highlight uses the same link string that was formatted into the message.
            HighlightedText(
                text = message,
                highlights = listOf(
                    Highlight(text = stringResource(id = R.string.objects_free_samples_link)) {
                        // The tap only reports the event; any navigation is left to the caller's
                        // handler.
                        highlightTapped(UIEvent.GoToProShop)
                    },
                ),
                linkTextColor = colorResource(id = R.color.link_color),
                textColor = Color(colors.foreground),
                fontSize = 14.sp,
                modifier = Modifier
                    .padding(start = Sizes.contentPaddingSmall)
                    .align(alignment = Alignment.CenterVertically),
                fontWeight = FontWeight.Bold
            )
        }
        // Declared after the row, so it is drawn over it at the top-start corner as a 2dp
        // full-height stripe.
        Box(
            Modifier
                .background(color = colorResource(R.color.warning))
                .width(width = 2.dp)
                .fillMaxHeight()
        )
    }
}

@Composable
fun FreeSamplesBannerPreview() {
    // Previews the banner with 1 of 5 samples used and a tap handler that does nothing.
    FreeSamplesBannerObjects(
        composeOverlayColors(),
        FreeSamplesState(
            1,
            5
        ),
        {}
    )
}
