/*
 * Draws the price control for a pack, either as a tappable button or as bare content, depending on
 * the given BuyButtonState. PackPriceButton decides whether to wrap the content in a Button, and
 * IconOrText draws an icon or a bold label, using the state's foreground color. The preview stacks
 * two sample states to show both forms.
 */
package com.dalvavel.concepts.objects.compose.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvavel.concepts.common.compose.composeOverlayColors
import com.dalvavel.concepts.objects.compose.model.BuyButtonState
import com.dalvavel.concepts.objects.compose.model.PackPurchaseButton
import com.dalvavel.concepts.objects.compose.model.PriceDisplay
import com.dalvavel.concepts.objects.compose.model.buttonColors
import com.dalvavel.concepts.objects.compose.priceDisplay

/**
 * Renders the state either inside a compact Button or on its own, and forwards taps to
 * purchaseTapped only in the button form.
 */
@Composable
internal fun PackPriceButton(
    purchaseTapped: () -> Unit,
    buyButtonState: BuyButtonState,
    isNarrowScreen: Boolean,
    modifier: Modifier = Modifier
) {
    // When showAsButton is false, there is no Button, so there is no click handling and no
    // background.
    if (buyButtonState.showAsButton) {
        // Lets the button stay smaller than the minimum touch target size
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            val isEnabled = buyButtonState.enabled
            // The button keeps at least 34dp on each side and otherwise wraps its content. It uses
            // the same background when enabled and disabled, so disabling stops the click without
            // changing the fill. The !! requires backgroundColor to be non-null in the button
            // form; the second use relies on that smart cast.
            Button(
                modifier = modifier
                    .padding(all = 0.dp)
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .defaultMinSize(minWidth = 34.dp, minHeight = 34.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(buyButtonState.buttonColors.backgroundColor!!),
                    disabledBackgroundColor = Color(buyButtonState.buttonColors.backgroundColor),
                ),
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 8.dp),
                onClick = { purchaseTapped() },
                enabled = isEnabled,
            ) {
                // The caller's modifier has already gone on the Button, so the content gets a
                // fresh Modifier and the caller's modifier is never applied twice.
                IconOrText(buyButtonState, isNarrowScreen, Modifier)
            }
        }
    } else {
        // Without a button, the caller's modifier goes straight onto the icon or text.
        IconOrText(buyButtonState, isNarrowScreen, modifier)
    }
}

/**
 * Picks the icon or the label from the state's PackPurchaseButton and tints or colors it with the
 * state's foreground color.
 */
@Composable
private fun IconOrText(buyButtonState: BuyButtonState, isNarrowScreen: Boolean, modifier: Modifier) {
    // Whether an icon or a text label is shown depends on the result of priceDisplay, which also
    // takes the narrow-screen flag.
    val priceDisplay = buyButtonState.packPurchaseButton.priceDisplay(isNarrowScreen)
    when (priceDisplay) {
        is PriceDisplay.Icon -> Icon(
            painter = painterResource(id = priceDisplay.icon),
            contentDescription = null,
            modifier = modifier,
            tint = Color(buyButtonState.buttonColors.foregroundColor)
        )
        is PriceDisplay.Text -> Text(
            text = priceDisplay.text,
            modifier = modifier.wrapContentHeight(),
            style = TextStyle(
                textAlign = TextAlign.Center,
                color = Color(buyButtonState.buttonColors.foregroundColor),
                fontSize = 14.sp,
                fontWeight = FontWeight(700),
            )
        )
    }
}

/**
 * Shows a disabled ToPurchase("1.99") state above a disabled Purchased state, so the two forms can
 * be compared.
 */
@Preview
@Composable
fun PreviewPriceButton() {
    // The overlay palette is read once and shared by both samples' buttonColors calls.
    val colors = composeOverlayColors()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PackPriceButton(
            purchaseTapped = {},
            buyButtonState = BuyButtonState(
                packPurchaseButton = PackPurchaseButton.ToPurchase("1.99"),
                enabled = false,
                buttonColors = buttonColors(true, colors),
            ),
            isNarrowScreen = false,
        )
        // Adds a 10dp gap between the two sample buttons.
        Spacer(modifier = Modifier.height(10.dp))
        PackPriceButton(
            purchaseTapped = {},
            buyButtonState = BuyButtonState(
                packPurchaseButton = PackPurchaseButton.Purchased,
                enabled = false,
                buttonColors = buttonColors(false, colors),
            ),
            isNarrowScreen = false,
        )
    }
}
