/*
 * Shows a full-width banner telling the user there is no network connection, coloured from the
 * given OverlayColors. An outer Box stacks a padded icon-and-text Row with a thin warning strip
 * drawn over the Row's start edge, and the strip takes its height from the Row.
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.view.extensions.OverlayColors

@Composable
fun NoNetworkBanner(
    colors: OverlayColors,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .background(Color(colors.secondary))
            .height(IntrinsicSize.Min)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Sizes.contentPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                painter = painterResource(R.drawable.menu_nowifi),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                tint = Color(colors.foreground)
            )
            Text(
                text = stringResource(R.string.no_network_connection),
                modifier = Modifier
                    .padding(start = Sizes.contentPaddingSmall)
                    .align(Alignment.CenterVertically),
                color = Color(colors.foreground),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // Warning-coloured strip along the banner's edge
        Box(
            modifier = Modifier
                .background(colorResource(id = R.color.warning))
                .width(2.dp)
                .fillMaxHeight()
        )
    }
}

@Preview
@Composable
fun NoNetworkBannerPreview() {
    // The preview uses the default overlay colours and no extra modifier.
    NoNetworkBanner(composeOverlayColors())
}
