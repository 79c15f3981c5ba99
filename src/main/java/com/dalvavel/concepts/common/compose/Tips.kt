/*
 * Renders a callout card: a rounded, 300dp-wide box holding a title and details text, with a small
 * triangle beneath it pointing down. TipComposable stacks the box and the Pointer in a centred
 * Column, so the triangle sits under the middle of the box. Both parts fill with the same
 * StoreColors.background, so they read as one shape.
 */
package com.dalvavel.concepts.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.common.composable.CTATitleText
import com.dalvavel.concepts.common.composable.DetailsText
import com.dalvavel.concepts.view.extensions.StoreColors

@Composable
fun TipComposable(title: String, details: String, storeColors: StoreColors) {
    val color = storeColors.background
    // Centre alignment places the 20dp pointer under the middle of the 300dp box, 140dp from its
    // left edge.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Clipping comes before background so the fill takes the 16dp rounded corners;
        // IntrinsicSize.Min sizes the height to the content's minimum intrinsic height.
        Box(
            Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(Color(color))
                .width(300.dp)
                .height(IntrinsicSize.Min)
        ) {
            // The 20dp vertical padding is applied once here, while each text carries its own 20dp
            // horizontal padding.
            Column(
                Modifier
                    .background(Color(color))
                    .padding(top = 20.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CTATitleText(
                    title,
                    storeColors,
                    Modifier.padding(
                        start = 20.dp,
                        end = 20.dp
                    ),
                    24.sp
                )
                Spacer(Modifier.height(10.dp))
                DetailsText(
                    details,
                    storeColors,
                    Modifier.padding(
                        start = 20.dp,
                        end = 20.dp
                    )
                )
            }
        }
        Pointer(storeColors)
    }
}

// Downward-pointing triangle drawn below the tip box, in the box's background colour
@Composable
private fun Pointer(colors: StoreColors) {
    Box(
        modifier = Modifier
            .drawWithCache {
                val path = Path()
                // Starting 2px above the top edge makes the triangle overlap the bottom of the
                // box, so no seam shows between them. For a 60x30 px size, the vertices are
                // (0,-2), (60,-2) and (30,28).
                path.moveTo(0f, -2f)
                path.relativeLineTo(size.width, 0f)
                path.relativeLineTo(-size.width / 2, size.height)
                path.close()
                // The path is built in the cache block, so it is rebuilt only when the size or
                // read state changes, not on every draw.
                onDrawBehind {
                    drawPath(path, Color(colors.background))
                }
            }
            .size(20.dp, 10.dp)
    )
}

@Preview
@Composable
fun PreviewTipComposable() {
    // Sample strings show how the title and wrapped details fit the fixed 300dp width.
    TipComposable(
        "Title!",
        "Info about feature. More info about the features",
        composeStoreColors(false)
    )
}
