/*
 * Draws a full-width header row with the images title on the left and an icon on the right. The
 * row sits inside a flat, transparent Button with no padding, so the whole row is the click
 * target. A press forwards to expandOnClick when one is given. When expandOnClick is null, a press
 * does nothing and the icon is drawn in the subdued color instead of the foreground color. Colors
 * come from an OverlayColors value, whose fields are wrapped in Compose Color objects, and a
 * preview renders the row with an arrow icon and empty callbacks.
 */
package com.dalvavel.concepts.objects.compose.screen.images

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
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
fun ImagesSection(
    iconVector: ImageVector,
    colors: OverlayColors,
    onSearchClick: () -> Unit,
    expandOnClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // Keying remember on expandOnClick keeps the same lambda across recompositions until the
    // callback changes. A null callback yields a lambda that does nothing.
    val onClick: () -> Unit = remember(expandOnClick) {
        {
            expandOnClick?.invoke()
        }
    }
    // The transparent color, null elevation and zero padding leave the Row's background and
    // padding as the only visible styling of the button.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        elevation = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent
        ),
        contentPadding = PaddingValues(0.dp, 0.dp)
    ) {
        // The caller's modifier is applied here, not to the Button. Padding comes after background
        // in the chain, so the background also fills the padded area.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color(colors.background))
                .padding(
                    start = Sizes.contentPadding,
                    top = Sizes.contentPaddingSmall,
                    end = Sizes.expandedIconEndPadding,
                    bottom = Sizes.contentPaddingSmall
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The text is centered vertically on its own even though the Row aligns its children
            // to Top.
            Text(
                text = stringResource(id = R.string.objects_images),
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                color = Color(colors.foreground),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.15.sp
            )
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .align(Alignment.CenterVertically),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The tint follows expandOnClick: subdued when it is null, foreground otherwise.
                Icon(
                    imageVector = iconVector,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .wrapContentSize(),
                    tint = if (expandOnClick == null) {
                        Color(colors.subdued)
                    } else { Color(colors.foreground) }
                )
            }
        }
    }
}

@Preview
@Composable
fun ImagesSectionPreview() {
    val icon = Icons.AutoMirrored.Filled.KeyboardArrowRight
    val colors = composeOverlayColors()
    // With no keys, remember keeps one empty lambda for as long as the preview stays composed.
    val onSearchClick = remember { {} }
    val expandOnClick = remember { {} }
    ImagesSection(
        iconVector = icon,
        colors = colors,
        onSearchClick = onSearchClick,
        expandOnClick = expandOnClick
    )
}
