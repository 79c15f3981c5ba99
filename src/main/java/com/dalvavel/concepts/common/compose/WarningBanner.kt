/*
 * Draws a warning strip: a tinted warning icon beside bold 14sp text, with a 2dp warning-colored
 * bar layered in the same Box. Both banners share this layout and differ only in where their
 * colors come from and in how the text is drawn. The linked variant passes its text to
 * HighlightedText with one Highlight whose action calls signInClicked.
 */
package com.dalvavel.concepts.common.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.concepts.common.R
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.view.extensions.OverlayColors

/**
 * backgroundColor and textColor are packed ARGB color ints handed to Color(Int), so a resource id
 * passed here would be read as a color value.
 */
@Composable
fun WarningBanner(
    warning: String,
    backgroundColor: Int,
    textColor: Int,
    modifier: Modifier = Modifier
) {
    // Height IntrinsicSize.Min sizes the Box to the Row's minimum intrinsic height, which gives
    // the bar's fillMaxHeight a bounded height equal to the content instead of the full incoming
    // constraint.
    Box(
        modifier = modifier
            .background(Color(backgroundColor))
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Sizes.contentPadding)
        ) {
            // The null contentDescription marks the icon as decorative for accessibility services.
            Icon(
                modifier = Modifier.align(Alignment.CenterVertically),
                painter = painterResource(R.drawable.menu_warning),
                contentDescription = null,
                tint = colorResource(R.color.warning)
            )
            Text(
                text = warning,
                modifier = Modifier
                    .padding(start = Sizes.contentPaddingSmall)
                    .align(Alignment.CenterVertically),
                color = Color(textColor),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // With no alignment given, the Box places this bar at top-start, over the left edge of the
        // Row.
        Box(
            modifier = Modifier
                .background(colorResource(R.color.warning))
                .width(2.dp)
                .fillMaxHeight()
        )
    }
}

/**
 * Background, foreground and icon tint come from OverlayColors, while the bar and the link color
 * still come from resources.
 */
@Composable
fun WarningBannerWithLink(
    fullText: String,
    highlightText: String,
    colors: OverlayColors,
    signInClicked: () -> Unit,
    @DrawableRes icon: Int = R.drawable.menu_warning,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .background(Color(colors.secondary))
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Sizes.contentPadding)
        ) {
            Icon(
                modifier = Modifier.align(Alignment.CenterVertically),
                painter = painterResource(icon),
                contentDescription = null,
                tint = Color(colors.warning)
            )
            // highlightText is wrapped in a single Highlight with a lambda that calls
            // signInClicked.
            HighlightedText(
                fullText,
                listOf(Highlight(highlightText) { signInClicked() }),
                colorResource(R.color.link_color),
                Color(colors.foreground),
                14.sp,
                Modifier
                    .padding(start = Sizes.contentPaddingSmall)
                    .align(Alignment.CenterVertically),
                fontWeight = FontWeight.Bold,
            )
        }
        Box(
            modifier = Modifier
                .background(colorResource(R.color.warning))
                .width(2.dp)
                .fillMaxHeight()
        )
    }
}

/**
 * Renders both banners stacked, with colors from composeOverlayColors().
 */
@Preview
@Composable
fun WarningBannerPreview() {
    Column {
        WarningBanner(
            warning = "A warning when there's a problem with the pack",
            backgroundColor = composeOverlayColors().secondary,
            textColor = composeOverlayColors().foreground,
        )
        WarningBannerWithLink(
            fullText = "A warning when there's a problem with the pack",
            highlightText = "A warning",
            colors = composeOverlayColors(),
            signInClicked = {}
        )
    }
}
