/*
 * Renders a compact images section: a description above a strip of square thumbnail cells, with
 * the whole section sending a browse event on tap when enabled. ImagesCompactContent wraps
 * ImagesPreviewStrip, which lays out exactly maxColumns ImagesCell slots. Each slot takes the
 * photo at the same index, or becomes an animated placeholder when there is none. Each cell
 * crossfades between its placeholder and AsyncImageWithPlaceholder when its URL changes.
 */
package com.dalvavel.concepts.objects.compose.screen.images

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder
import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.objects.model.Photo
import com.dalvavel.concepts.view.extensions.OverlayColors

@Composable
fun ImagesCompactContent(
    maxColumns: Int,
    enabled: Boolean,
    colors: OverlayColors,
    images: List<Photo>,
    uiEvents: (UIEvent) -> Unit,
) {
    // When disabled, the column gets no click handler and is drawn at half opacity, so taps do
    // nothing and the section looks inactive.
    Column(
        modifier = if (enabled) Modifier.clickable { uiEvents(UIEvent.ImagesBrowseTapped) }
        else Modifier.alpha(0.5f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.images_description),
            modifier = Modifier
                .padding(
                    start = Sizes.contentPadding,
                    top = 0.dp,
                    end = Sizes.contentPadding,
                    bottom = 0.dp
                ),
            color = Color(colors.subdued),
            fontSize = 14.sp
        )
        Spacer(modifier = Modifier.height(15.dp))
        // The strip gets no click handler of its own, so taps on the thumbnails reach the column's
        // browse handler above.
        ImagesPreviewStrip(
            maxColumns,
            colors,
            images,
        )
        Spacer(modifier = Modifier.height(10.dp))
    }
}

@Composable
fun ImagesPreviewStrip(maxColumns: Int, colors: OverlayColors, images: List<Photo>) {
    Column(
        modifier = Modifier
            .padding(start = Sizes.contentPadding, end = Sizes.contentPadding)
            .clip(RoundedCornerShape(Sizes.cornerRadius)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.clip(RoundedCornerShape(Sizes.cornerRadius)),
            horizontalArrangement = Arrangement.spacedBy(0.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The cell count follows maxColumns, not images.size. With maxColumns 5 and 3 photos,
            // indices 0 to 2 get their smallUrl and 3 to 4 get null placeholders, and photos past
            // maxColumns are not shown. A zero or negative maxColumns leaves the row empty.
            for (x in 0..<maxColumns) {
                ImagesCell(
                    colors, if (x < images.size) images[x].smallUrl else null
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
}

@Composable
fun ImagesCell(colors: OverlayColors, imageUrl: String?) {
    // The fixed square size keeps loaded and placeholder cells the same footprint, so the strip
    // width stays maxColumns times Sizes.objectImage.
    Box(
        modifier = Modifier
            .width(Sizes.objectImage)
            .height(Sizes.objectImage),
        contentAlignment = Alignment.TopStart,
    ) {
        // Crossfade is keyed on the URL, so a slot changing from null to a URL, or between URLs,
        // fades instead of swapping abruptly.
        Crossfade(imageUrl, label = "fade in image") { gotImage ->
            if (gotImage != null) {
                AsyncImageWithPlaceholder(
                    colors,
                    gotImage
                )
            } else {
                // A null slot fills the cell with the secondary colour plus a fading placeholder
                // highlight, which reads as loading rather than empty.
                Box(
                    modifier = Modifier
                        .background(Color(colors.secondary))
                        .fillMaxSize()
                        .placeholder(
                            visible = true,
                            color = Color(colors.secondary),
                            highlight = PlaceholderHighlight.fade(highlightColor = Color(colors.placeholder))
                        )
                )
            }
        }
    }
}

//region preview

@androidx.compose.ui.tooling.preview.Preview(showBackground = true)
@Composable
fun ImagesContentPreview() {
    val colors = composeOverlayColors()
    // An empty list with five columns shows five placeholder cells, and the no-op lambda ignores
    // the browse tap.
    ImagesCompactContent(5, true, colors, listOf(), {})
}

//endregion
