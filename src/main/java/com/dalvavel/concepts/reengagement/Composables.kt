/*
 * Compose buttons for reengagement screens, coloured from a StoreColors palette whose Int colours
 * are wrapped in Color. The submit and dismiss buttons share one private button builder and differ
 * only in colours, text weight and whether they can be disabled. The close button is a separate
 * icon button whose icon is tinted with the foreground colour.
 */
package com.dalvavel.concepts.reengagement

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.view.extensions.StoreColors

@Composable
fun CloseButton(onClosed: () -> Unit, colors: StoreColors) {
    // The 12dp padding sits outside the click target, around the 24dp icon.
    IconButton(
        onClick = { onClosed() },
        modifier = Modifier.let {
            it
                .padding(all = 12.dp)
                .wrapContentHeight()
        }
    ) {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            modifier = Modifier.let {
                it
                    .width(24.dp)
                    .height(24.dp)
            },
            tint = Color(colors.foreground)
        )
    }
}

/**
 * Uses the buy colour as background with white bold text. The enabled flag is passed through, so
 * this button can be greyed out.
 */
@Composable
fun SubmitButton(colors: StoreColors, @StringRes labelResId: Int, enabled: Boolean, onClick: () -> Unit) {
    ConceptsButton(onClick, labelResId, colors.buy, colors.white, enabled)
}

/**
 * Uses the secondary background with foreground-coloured regular-weight text. It keeps the default
 * isEnabled of true, so it is always clickable.
 */
@Composable
fun DismissButton(colors: StoreColors, @StringRes labelResId: Int, onClick: () -> Unit) {
    ConceptsButton(onClick, labelResId, colors.secondary, colors.foreground, boldText = false)
}

/**
 * primaryColor and textColor are colour Ints. The disabled background is primaryColor run through
 * the alpha extension with 127.
 */
@Composable
private fun ConceptsButton(
    onClick: () -> Unit,
    @StringRes labelResId: Int,
    primaryColor: Int,
    textColor: Int,
    isEnabled: Boolean = true,
    boldText: Boolean = true,
    textSize: TextUnit = 16.sp
) {
    // Zero outer padding, so the modifier adds no space around the button.
    val edgePadding = 0.dp

    val buttonSize = 44.dp
    // The minimum size is 44dp high by 84dp (44 + 40) wide. A longer label can still widen the
    // button through wrapContentWidth.
    val buttonWidthMargin = 40.dp

    Button(
        onClick = onClick,
        modifier = Modifier.let {
            it
                .padding(all = edgePadding)
                .wrapContentWidth()
                .wrapContentHeight()
                .defaultMinSize(minWidth = buttonSize + buttonWidthMargin, minHeight = buttonSize) // ensure minimum size for button
        },
        enabled = isEnabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(primaryColor),
            disabledBackgroundColor = Color(primaryColor.alpha(127))
        ),
        contentPadding = PaddingValues(
            horizontal = 10.dp,
            vertical = 8.dp
        )
    ) {
        val textStyle = TextStyle(
            color = Color(textColor),
            fontSize = textSize,
            fontWeight = FontWeight(if (boldText) 700 else 400),
            textAlign = TextAlign.Center
        )

        Text(
            modifier = Modifier.let {
                it
                    .padding(
                        start = 8.dp,
                        end = 8.dp
                    )
                    .wrapContentHeight()
                    .align(Alignment.CenterVertically)
            },
            text = stringResource(labelResId),
            style = textStyle
        )
    }
}
