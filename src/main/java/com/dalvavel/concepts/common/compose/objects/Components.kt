/*
 * Draws a pack's objects as one row of square image cells on a rounded, padded, canvas-coloured
 * strip that is faded according to whether the pack is locked. ObjectsInPackPreview picks how many
 * cells to show and passes each index's bitmap and name to ObjectsPackCellStatic. That function
 * fixes the cell size and leaves the drawing to ObjectImageNoCrossFade.
 */
package com.dalvavel.concepts.common.compose.objects

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dalvavel.concepts.common.compose.alphaImagesFloat
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.view.extensions.OverlayColors

@Composable
fun ObjectsInPackPreview(
    objectsCount: Int,
    objectNames: List<String>,
    objectBitmaps: List<Bitmap?>,
    packLocked: Boolean,
    colors: OverlayColors,
    maxColumns: Int,
    modifier: Modifier = Modifier
) {
    // This is chained after the caller's modifier, so the row keeps the canvas colour and a height
    // of exactly one image.
    val backgroundModifier = Modifier
        .background(Color(colors.canvasBackground))
        .height(Sizes.objectImage)

    // The padding comes first, so the clip rounds only the inner background. The alpha value comes
    // from the negated lock flag.
    Box(
        modifier = Modifier
            .padding(
                start = Sizes.contentPadding,
                top = 0.dp,
                end = Sizes.contentPadding,
                bottom = Sizes.contentPadding
            )
            .alpha((!packLocked).alphaImagesFloat())
            .clip(RoundedCornerShape(Sizes.cornerRadius)),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = modifier.fillMaxWidth()
                .then(backgroundModifier),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            (0 until Math.min(maxColumns, objectsCount)).map {
                // The cell count is min(maxColumns, objectsCount). For example, 4 and 7 give
                // indices 0 to 3. getOrNull passes null when a list is shorter than that count,
                // which leaves the cell blank. Each cell also gets the row's modifier.
                ObjectsPackCellStatic(
                    objectBitmaps.getOrNull(it),
                    objectNames.getOrNull(it),
                    modifier,
                    0.dp
                )
            }
        }
    }
}

@Composable
fun ObjectsPackCellStatic(
    bitmap: Bitmap?,
    objectName: String?,
    modifier: Modifier = Modifier,
    paddingStart: Dp = 0.dp,
) {
    Box(
        modifier = modifier
            .padding(start = paddingStart),
    ) {
        // Calculate the width and height of the cell
        val width = Sizes.objectImage
        val height = Sizes.objectImage

        // The inner box applies the same modifier again and then forces a square of
        // Sizes.objectImage on each side.
        Box(modifier = modifier.width(width).height(height)) {
            ObjectImageNoCrossFade(bitmap, objectName)
        }
    }
}

@Composable
fun ObjectImageNoCrossFade(bitmap: Bitmap?, objectName: String?) {
    // A null bitmap draws nothing, but the enclosing sized box still keeps the cell's space. The
    // name serves as the accessibility description.
    bitmap?.also {
        Image(
            bitmap = it.asImageBitmap(),
            contentDescription = objectName,
            modifier = Modifier.padding(20.dp).fillMaxSize()
        )
    }
}
