/*
 * Draws a text button with a left arrow and a string-resource label, colored from the given
 * overlay colors, and calls onClick when it is pressed; a preview renders it with
 * composeOverlayColors() and the back-to-objects label.
 */
package com.dalvavel.concepts.objects.compose.component

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.compose.Sizes
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.view.extensions.OverlayColors

@Composable
fun BackToObjectsButton(overlayColors: OverlayColors, @StringRes labelResId: Int, onClick: () -> Unit) {
    // Outer padding puts contentPadding at the start, contentPaddingSmall above and below, and
    // none at the end; the background uses the secondary color whether the button is enabled or
    // disabled.
    TextButton(
        onClick = onClick,
        modifier = Modifier.padding(Sizes.contentPadding, Sizes.contentPaddingSmall, 0.dp, Sizes.contentPaddingSmall),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(overlayColors.secondary),
            disabledBackgroundColor = Color(overlayColors.secondary)
        ),
        contentPadding = PaddingValues(
            start = 0.dp,
            top = 0.dp,
            end = Sizes.contentPaddingSmall,
            bottom = 0.dp
        )
    ) {
        // With a null contentDescription, accessibility services skip the arrow and rely on the
        // label text.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            tint = Color(overlayColors.foreground),
            contentDescription = null
        )
        Text(
            text = stringResource(labelResId),
            style = TextStyle(
                color = Color(overlayColors.foreground),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
        )
    }
}

@Preview
@Composable
fun ObjectPackDetailEditPreview() {
    BackToObjectsButton(
        overlayColors = composeOverlayColors(),
        labelResId = R.string.back_to_objects,
        onClick = {}
    )
}
