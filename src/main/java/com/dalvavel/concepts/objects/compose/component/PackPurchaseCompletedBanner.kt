/*
 * Draws a full-width banner for a completed pack purchase: an icon and a bold 14sp message in the
 * caller's foreground color on its secondary color, with a 2dp link-colored strip over the start
 * edge. Colors arrive as ARGB Ints and are wrapped with Color(Int). The preview composable
 * supplies both from the overlay colors.
 */
package com.dalvavel.concepts.objects.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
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

import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.objects.R

@Composable
fun PackPurchaseCompletedBanner(secondaryColor: Int, foregroundColor: Int) {
    Box(
        Modifier
            .background(Color(secondaryColor))
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(Sizes.contentPadding),
            Arrangement.Start,
            Alignment.Top
        ) {
            // No content description, so the icon is skipped by screen readers and the text
            // carries the meaning; CenterVertically overrides the Row's Top alignment for this
            // child.
            Icon(
                painterResource(id = R.drawable.subscribe_now),
                contentDescription = null,
                Modifier.align(Alignment.CenterVertically),
                tint = Color(foregroundColor)
            )
            Text(
                stringResource(id = R.string.objects_purchase_complete_banner),
                Modifier
                    .padding(start = Sizes.contentPaddingSmall)
                    .align(Alignment.CenterVertically),
                color = Color(foregroundColor),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // Declared after the Row, so it draws on top of it at the Box's default top-start
        // position, covering the first 2dp of the row's padding.
        Box(
            Modifier
                .background(colorResource(R.color.link_color))
                .width(2.dp)
                .fillMaxHeight()
        )
    }
}

@Composable
fun PackPurchaseCompletedBannerPreview() {
    val colors = composeOverlayColors()
    PackPurchaseCompletedBanner(colors.secondary, colors.foreground)
}
