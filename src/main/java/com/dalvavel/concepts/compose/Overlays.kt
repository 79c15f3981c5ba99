/*
 * Compose building blocks for dialog-style overlays: a close icon button, a filled label button
 * and a clickable text label. Each takes its colors as packed ARGB Ints and converts them with
 * Color(Int). Each reads its label or description from string resources, so it must be called
 * inside a composition where resources are available. Callers supply the click lambda, and none of
 * these functions keep any state of their own.
 */
package com.dalvavel.concepts.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.concepts.common.R
import com.dalvavel.concepts.extensions.alpha

/**
 * Tints the standard close icon with iconColor and puts a 5.dp margin around the button.
 */
@Composable
fun CloseButton(iconColor: Int, onClicked: () -> Unit) {
    IconButton(
        onClick = onClicked,
        modifier = Modifier
            .padding(5.dp)
            .wrapContentHeight()
    ) {
        // The icon is a fixed 24.dp square, so its size does not follow any surrounding text size.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(id = R.string.dialog_close),
            modifier = Modifier.width(24.dp).height(24.dp),
            tint = Color(iconColor)
        )
    }
}

/**
 * If a caller passes its own modifier, the default padding and wrap-content chain is dropped
 * entirely, but the 34.dp minimum size below is still appended.
 */
@Composable
fun ConceptsButton(
        onClick: () -> Unit,
        @StringRes labelResId: Int,
        primaryColor: Int,
        textColor: Int,
        boldText: Boolean = true,
        enabled: Boolean = true,
        textSize: TextUnit = 14.sp,
        trailingIcon: Int? = null,
        paddingValues: PaddingValues = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
        modifier: Modifier = Modifier
                .padding(0.dp)
                .wrapContentWidth()
                .wrapContentHeight()
) {
    // When disabled, the button keeps the primary color but runs it through alpha(0x7F), so the
    // background reflects the enabled flag without a second color parameter.
    Button(
            onClick = onClick,
            modifier = modifier
                    .defaultMinSize(minWidth = 34.dp, minHeight = 34.dp),
            enabled = enabled,
            elevation = noElevation(),
            colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(primaryColor),
                    disabledBackgroundColor = Color(primaryColor.alpha(0x7F))
            ),
            contentPadding = paddingValues,
    ) {
        // Button lays out its content in a Row, so align(Alignment.Top) sets the label's vertical
        // position within that row. boldText picks weight 700 or 400.
        Text(
                text = stringResource(id = labelResId),
                modifier = Modifier.wrapContentHeight().align(Alignment.Top),
                style = TextStyle(
                        color = Color(textColor.alpha(enabled)),
                        fontSize = textSize,
                        fontWeight = FontWeight(if (boldText) 700 else 400),
                        textAlign = TextAlign.Center
                )
        )
        // The spacer and icon are added only when a drawable id is given, so a label-only button
        // has no trailing gap.
        if (trailingIcon != null) {
            Spacer(modifier = Modifier.width(10.dp))
            Icon(
                    painter = painterResource(trailingIcon),
                    contentDescription = stringResource(id = R.string.dialog_close),
                    tint = Color(textColor)
            )
        }
    }
}

@Composable
fun ConceptsTextButton(
        onClick: () -> Unit,
        @StringRes text: Int,
        color: Int,
        modifier: Modifier = Modifier,
        fontSize: TextUnit = 16.sp,
        textAlign: TextAlign = TextAlign.Center,
        boldText: Boolean = true
) {

    // clickable is appended after the caller's modifier, so any padding the caller adds lies
    // outside the clickable region.
    Text(
            text = stringResource(id = text),
            modifier = modifier
                    .wrapContentHeight()
                    .clickable { onClick() },
            style = TextStyle(
                    color = Color(color),
                    fontSize = fontSize,
                    fontWeight = FontWeight(if (boldText) 700 else 400),
                    textAlign = textAlign
            )
    )
}
