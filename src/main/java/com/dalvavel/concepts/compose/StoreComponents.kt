/*
 * Two Material purchase buttons share one sizing recipe: the caller's modifier goes first, then
 * the button fills the width, wraps its height and never shrinks below 34dp. Colors arrive as Int
 * values and are wrapped with Color(Int) at each use. MonthlyButton draws an outlined single-line
 * button whose background and text colors come from its arguments. YearlyButton draws an
 * unbordered two-line button that takes all its colors from StoreColors. The preview stacks one of
 * each with a 10dp gap.
 */
package com.dalvavel.concepts.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.common.compose.composeStoreColors
import com.dalvavel.concepts.view.extensions.StoreColors

/**
 * StoreColors supplies only the outline and disabled background here; the enabled background and
 * the text color are separate arguments, so a caller can restyle the button without changing the
 * palette.
 */
@Composable
fun MonthlyButton(
    onClick: () -> Unit,
    colors: StoreColors,
    label: String,
    primaryColor: Int,
    textColor: Int,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes before fillMaxWidth, so any width limit it sets still bounds the
    // button, and defaultMinSize only takes effect when the incoming constraints are loose.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = 34.dp, minWidth = 34.dp),
        border = BorderStroke(1.dp, Color(colors.buttonOutline)),
        elevation = noElevation(),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(primaryColor),
            disabledBackgroundColor = Color(colors.secondary)
        ),
        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 8.dp)
    ) {
        // Button content runs in a RowScope, so align(CenterVertically) centers the text in the
        // row's height, while fillMaxWidth together with TextAlign.Start pins it to the leading
        // edge.
        Text(
            text = label,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(4.dp)
                .align(Alignment.CenterVertically),
            style = TextStyle(
                color = Color(textColor),
                fontSize = 18.sp,
                fontWeight = FontWeight(700),
                textAlign = TextAlign.Start
            )
        )
    }
}

/**
 * Unlike MonthlyButton, this takes no color arguments: the offer color fills it, every line of
 * text is white, and it has no border.
 */
@Composable
fun YearlyButton(
    onClick: () -> Unit,
    colors: StoreColors,
    label: String,
    sublabel: String,
    modifier: Modifier = Modifier
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = 34.dp, minWidth = 34.dp),
        elevation = noElevation(),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(colors.offer),
            disabledBackgroundColor = Color(colors.secondary),
        ),
        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 8.dp)
    ) {
        // The Column keeps a 4dp gap between label and sublabel, and extra height is packed to the
        // top.
        Column(
            modifier = Modifier.padding(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = label,
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                style = TextStyle(
                    color = Color(colors.white),
                    fontSize = 18.sp,
                    fontWeight = FontWeight(700),
                )
            )
            // No fillMaxWidth here, so this text wraps its own width, and the column's Start
            // alignment keeps it on the leading edge under the label.
            Text(
                text = sublabel,
                modifier = Modifier
                    .wrapContentHeight(),
                style = TextStyle(
                    color = Color(colors.white),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                )
            )
        }
    }
}

@Composable
@Preview()
fun ButtonPreviews() {
    val colors = composeStoreColors(false)
    Column {
        // The preview passes colors.secondary as the background, the same value the button uses
        // for its disabled background.
        MonthlyButton(
            onClick = { },
            colors = colors,
            label = "$4.99",
            primaryColor = colors.secondary,
            textColor = colors.foreground
        )
        Spacer(Modifier.height(10.dp))
        YearlyButton(
            onClick = { },
            colors = colors,
            label = "$29.99",
            sublabel = "skhg kjkhsjdfb sdbf"
        )
    }
}
