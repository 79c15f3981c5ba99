package com.dalvavel.concepts.common.compose

import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.IAPSku
import com.dalvavel.concepts.store.ObjectPackSku
import com.dalvavel.concepts.store.Subscriber
import com.dalvavel.concepts.store.Subscription
import com.dalvavel.concepts.view.extensions.ColorLoader
import com.dalvavel.concepts.view.extensions.ColorName
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.OverlayColors
import com.dalvavel.concepts.view.extensions.StoreColors

/**
 * Picks one of the two fixed palettes below by theme.
 */
fun composeStoreColors(lightTheme: Boolean): StoreColors =
    if (lightTheme) {
        storeColorsLight()
    } else {
        storeColorsDark()
    }

/**
 * canvasColor is passed by position, so it must stay between overlayBright and errorRed to match
 * the OverlayColors parameter order.
 */
fun composeOverlayColors(canvasColor: Int = 0xFFFFFFFF.toInt()) = OverlayColors(
    background = 0xFF000000.toInt(),
    black = 0xFF1A1A1A.toInt(),
    grey = 0xFFFFFFFF.toInt(),
    whiteAlpha = 0xFF81878A.toInt(),
    whiteAlpha50 = 0xFF81878A.toInt(),
    overlay = 0xFFB7BCC5.toInt(),
    lightOverlay = 0xFF389DCE.toInt(),
    darkOverlay = 0xFF496D6F.toInt(),
    overlayBright = 0xFF9F7BE9.toInt(),
    canvasColor,
    errorRed = 0xFFFFC956.toInt(),
    updateOrange = 0xFFE1523F.toInt(),
    overlayDim = 0xFF389DCE.toInt(),
)

fun colorStates() = ColorStates(
    object : ColorLoader {
        // Colours are ARGB Long literals, because an FF alpha exceeds the Int range. toInt keeps
        // the bits, giving a negative Int. The when is exhaustive, so each new ColorName needs a
        // case here.
        override fun loadColor(colorName: ColorName): Int = when (colorName) {
            ColorName.DarkModeSelected, ColorName.OverlayBackgroundLight -> 0xFFFFFFFF
            ColorName.LightModeSelected -> 0xFF1D2022
            ColorName.DarkModeUnselected -> 0xFF81878A
            ColorName.LightModeUnselected -> 0xFF81878A
            ColorName.DarkModeTabUnselected -> 0xFFA1A1A1
            ColorName.LightModeTabUnselected -> 0xFF515557
            ColorName.DarkModeDisabled -> 0xFF515557
            ColorName.LightModeDisabled -> 0xFFA1A1A1
            ColorName.DarkModePlaceholder -> 0xFF515557
            ColorName.LightModePlaceholder -> 0xFFB7BCC5
            ColorName.BuyOneOffDark, ColorName.BuyOneOffLight -> 0xFF496D6F
            ColorName.Buy -> 0xFF389DCE
            ColorName.Offer -> 0xFF9F7BE9
            ColorName.InputHighlight -> 0xFF389DCE
            ColorName.Warning -> 0xFF00FFFF
            ColorName.Danger -> 0xFFE1523F
            ColorName.OverlayBackgroundDark -> 0xFF000000
            ColorName.SecondardBackgroundDark -> 0xFF1A1A1A
            ColorName.SecondardBackgroundLight -> 0xFFF2F2F2
        }.toInt()
    },
)

/**
 * Builds eight SKUs: object packs "0" to "5" priced "$1.99" to "$6.99", then the monthly and
 * yearly subscriptions. The other fields come from IAPResults.empty(). subscriber is
 * Subscriber.Store only when isSubscriber is true.
 */
fun previewIAPResults(isSubscriber: Boolean) = IAPResults.empty().copy(
    skus = (
        (0..5).map { idx ->
            IAPSku(
                objectPackSku = ObjectPackSku("$idx"),
                formattedPrice = "$" + "${idx + 1}.99",
                priceCurrencyCode = "GBP",
            )
        } + listOf(
            IAPSku(
                objectPackSku = Subscription.SubMonthly,
                formattedPrice = "£Monthly",
                priceCurrencyCode = "GBP",
            ),
            IAPSku(
                objectPackSku = Subscription.SubYearly,
                formattedPrice = "£Yearly",
                priceCurrencyCode = "GBP",
            ),
        )
        ),
    subscriber = if (isSubscriber) Subscriber.Store else null,
)

/**
 * The light and dark palettes fill the same StoreColors fields with fixed, fully opaque values.
 */
fun storeColorsLight(): StoreColors {
    return StoreColors(
        background = 0xFFFFFFFF.toInt(),
        backgroundCanvas = 0xFFF2F2F2.toInt(),
        backgroundCard = 0xFF1D2022.toInt(),
        cardSkuTitle = 0xFF81878A.toInt(),
        cardSkuDetail = 0xFF515557.toInt(),
        buyButtonBorder = 0xFFB7BCC5.toInt(),
        buyButtonText = 0xFF389DCE.toInt(),
        buttonTint = 0xFFE5E5E5.toInt(),
        indicator = 0xFF9F7BEA.toInt(),
        footerTextColor = 0xFFFFFFFF.toInt(),
        footerIconColor = 0xFFFFFFFF.toInt(),
        cardTierTitle = 0xFF434944.toInt(),
    )
}

fun storeColorsDark(): StoreColors {
    return StoreColors(
        background = 0xFF000000.toInt(),
        backgroundCanvas = 0xFF1D2022.toInt(),
        backgroundCard = 0xFFFFFFFF.toInt(),
        cardSkuTitle = 0xFF81878A.toInt(),
        cardSkuDetail = 0xFF81878A.toInt(),
        buyButtonBorder = 0xFF363839.toInt(),
        buyButtonText = 0xFF389DCE.toInt(),
        buttonTint = 0xFF1A1A1A.toInt(),
        indicator = 0xFF9F7BE9.toInt(),
        footerTextColor = 0xFFFFFFFF.toInt(),
        footerIconColor = 0xFF363839.toInt(),
        cardTierTitle = 0xFFC3C9CC.toInt(),
    )
}
