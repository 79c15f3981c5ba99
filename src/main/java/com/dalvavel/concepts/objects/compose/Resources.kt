/*
 * Maps each purchase-button state to what the price slot shows: either a tick icon or uppercased
 * text, with the narrow flag choosing the icon for owned states.
 */
package com.dalvavel.concepts.objects.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.compose.model.PackPurchaseButton
import com.dalvavel.concepts.objects.compose.model.PriceDisplay

import java.util.Locale

@Composable
fun PackPurchaseButton.priceDisplay(isNarrow: Boolean): PriceDisplay {
    return when (this) {
        PackPurchaseButton.Subscribed,
        PackPurchaseButton.Trial -> {
            // On narrow layouts the label gives way to the tick icon; only the ToPurchase branch
            // can pass true as the second argument.
            if (isNarrow) {
                PriceDisplay.Icon(R.drawable.confirm_tick, false)
            } else {
                PriceDisplay.Text(
                    stringResource(R.string.object_ownership_pro).uppercase(Locale.ROOT),
                    false
                )
            }
        }
        PackPurchaseButton.Purchased -> {
            if (isNarrow) {
                PriceDisplay.Icon(R.drawable.confirm_tick, false)
            } else {
                PriceDisplay.Text(
                    stringResource(R.string.object_ownership_purchased).uppercase(Locale.ROOT),
                    false
                )
            }
        }
        is PackPurchaseButton.ToPurchase -> {
            // A null price becomes an empty string, and the flag is true only when the price has
            // non-blank text, so null, "" or "  " all give false.
            PriceDisplay.Text(
                price ?: "",
                !price.isNullOrBlank()
            )
        }
        // Free shows text at any width, because isNarrow is not checked here.
        PackPurchaseButton.Free -> PriceDisplay.Text(
            stringResource(R.string.object_ownership_free).uppercase(Locale.ROOT),
            false
        )
    }
}
