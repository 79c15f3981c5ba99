/*
 * Displays an image loaded from a URL, cropped to fill its bounds, under a fading placeholder in
 * the overlay colors while it loads. A remembered flag links the two: the loader's state callback
 * writes it, and the placeholder modifier reads it on recomposition.
 */
package com.dalvavel.concepts.objects.compose.screen.images

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale

import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter

import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder
import com.dalvavel.concepts.view.extensions.OverlayColors

@Composable
fun AsyncImageWithPlaceholder(
    colors: OverlayColors,
    imageUrl: String,
    modifier: Modifier = Modifier
) {
    // Starts true so the placeholder shows before the first state callback. Any non-loading state,
    // including an error, clears it, so a failed load also removes the placeholder.
    val isLoading = remember { mutableStateOf(true) }
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier =
            modifier
                .fillMaxSize()
                .placeholder(
                    visible = isLoading.value,
                    color = Color(colors.secondary),
                    highlight = PlaceholderHighlight.fade(highlightColor = Color(colors.placeholder))
                ),
        onState = {
            isLoading.value = it is AsyncImagePainter.State.Loading
        },
        contentScale = ContentScale.Crop
    )
}
