/*
 * Draws message text in the overlay's subdued color, either from a string with a caller's modifier
 * or from a string resource with fixed padding.
 */
package com.dalvavel.concepts.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.dalvavel.concepts.view.extensions.OverlayColors

@Composable
fun MessageText(string: String, overlayColors: OverlayColors, modifier: Modifier = Modifier) {
    Text(string, modifier = modifier, style = TextStyle(color = Color(overlayColors.subdued)))
}

/**
 * The resource is resolved during composition. The text is padded by contentPadding at the start
 * and end, by contentPaddingTiny at the top, and not at the bottom.
 */
@Composable
fun MessageText(@StringRes stringResId: Int, overlayColors: OverlayColors) =
    MessageText(stringResource(stringResId), overlayColors, Modifier.padding(
        start = Sizes.contentPadding,
        top = Sizes.contentPaddingTiny,
        end = Sizes.contentPadding))
