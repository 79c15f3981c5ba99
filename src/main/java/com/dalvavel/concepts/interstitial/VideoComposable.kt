/*
 * Shows a VideoView's player view in a full-width box kept at 16:9 and painted with the given
 * color.
 */
@file:JvmName("VideoViewKt")

package com.dalvavel.concepts.interstitial

import androidx.annotation.ColorInt
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun VideoComposable(videoView: VideoView, @ColorInt color: Int) {
    // Width over height, so a 360 dp wide box is 202.5 dp tall.
    val ratio = 16f/9f
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(color))
            .aspectRatio(ratio)
    ) {
        // The factory returns the VideoView's existing playerView rather than building a new one.
        AndroidView(
            factory = { videoView.playerView },
            onReset = {
            },
        )
    }
}
