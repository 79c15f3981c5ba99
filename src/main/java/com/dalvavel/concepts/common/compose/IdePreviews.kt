/*
 * Builds color palettes and store results from hard-coded values. composeStoreColors picks the
 * light or dark StoreColors builder by a flag, while composeOverlayColors and colorStates each
 * return one fixed palette, the latter through a ColorLoader mapping each ColorName to an ARGB
 * value. previewIAPResults fills an empty IAPResults with eight SKUs and an optional subscriber.
 */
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

fun composeStoreColors(lightTheme: Boolean): StoreColors =
    if (lightTheme) {
        storeColorsLight()
    } else {
        storeColorsDark()
    }

/**
 * canvasColor is passed by position, so it must stay between offer and warning to match the
 * OverlayColors parameter order.
 */
fun composeOverlayColors(canvasColor: Int = 0xFFFFFFFF.toInt()) = OverlayColors(
    background = 0xFF000000.toInt(),
    secondary = 0xFF1A1A1A.toInt(),
    foreground = 0xFFFFFFFF.toInt(),
    subdued = 0xFF81878A.toInt(),
    subduedTab = 0xFF81878A.toInt(),
    placeholder = 0xFFB7BCC5.toInt(),
    buy = 0xFF389DCE.toInt(),
    oneTimeBuy = 0xFF496D6F.toInt(),
    offer = 0xFF9F7BE9.toInt(),
    canvasColor,
    warning = 0xFFFFC956.toInt(),
    danger = 0xFFE1523F.toInt(),
    inputHighlight = 0xFF389DCE.toInt(),
)

/**
 * The when has no else branch, so as an expression it must cover every ColorName; adding an entry
 * needs a case here or the code stops compiling.
 */
fun colorStates() = ColorStates(
    object : ColorLoader {
        override fun loadColor(colorName: ColorName): Int = when (colorName) {
            // Literals such as 0xFFFFFFFF exceed Int range and are Longs, so the single toInt
            // after the when keeps their low 32 bits as a signed ARGB Int.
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
            ColorName.Warning -> 0xFFFFC956
            ColorName.Danger -> 0xFFE1523F
            ColorName.OverlayBackgroundDark -> 0xFF000000
            ColorName.SecondardBackgroundDark -> 0xFF1A1A1A
            ColorName.SecondardBackgroundLight -> 0xFFF2F2F2
        }.toInt()
    },
)

/**
 * Only skus and subscriber replace the empty result. Packs "0" to "5" are priced "$1.99" to
 * "$6.99", the two subscriptions carry text labels as prices, and subscriber is Subscriber.Store
 * only when isSubscriber is true.
 */
fun previewIAPResults(isSubscriber: Boolean) = IAPResults.empty().copy(
    skus = (
        (0..5).map { idx ->
            IAPSku(
                sku = ObjectPackSku("$idx"),
                price = "$" + "${idx + 1}.99",
                priceCurrencyCode = "GBP",
            )
        } + listOf(
            IAPSku(
                sku = Subscription.SubMonthly,
                price = "£Monthly",
                priceCurrencyCode = "GBP",
            ),
            IAPSku(
                sku = Subscription.SubYearly,
                price = "£Yearly",
                priceCurrencyCode = "GBP",
            ),
        )
        ),
    subscriber = if (isSubscriber) Subscriber.Store else null,
)

/**
 * Light palette: white background and near-black foreground.
 */
fun storeColorsLight(): StoreColors {
    return StoreColors(
        background = 0xFFFFFFFF.toInt(),
        secondary = 0xFFF2F2F2.toInt(),
        foreground = 0xFF1D2022.toInt(),
        subdued = 0xFF81878A.toInt(),
        subduedTab = 0xFF515557.toInt(),
        placeholder = 0xFFB7BCC5.toInt(),
        buy = 0xFF389DCE.toInt(),
        oneTimeBuy = 0xFFE5E5E5.toInt(),
        offer = 0xFF9F7BEA.toInt(),
        tooltipBackground = 0xFFFFFFFF.toInt(),
        tooltipForeground = 0xFF363839.toInt(),
        iconFillForeground = 0xFF434944.toInt(),
    )
}

/**
 * Dark palette: black background and white foreground, with the same tooltip colors as the light
 * one.
 */
fun storeColorsDark(): StoreColors {
    return StoreColors(
        background = 0xFF000000.toInt(),
        secondary = 0xFF1D2022.toInt(),
        foreground = 0xFFFFFFFF.toInt(),
        subdued = 0xFF81878A.toInt(),
        subduedTab = 0xFF81878A.toInt(),
        placeholder = 0xFF363839.toInt(),
        buy = 0xFF389DCE.toInt(),
        oneTimeBuy = 0xFF1A1A1A.toInt(),
        offer = 0xFF9F7BE9.toInt(),
        tooltipBackground = 0xFFFFFFFF.toInt(),
        tooltipForeground = 0xFF363839.toInt(),
        iconFillForeground = 0xFFC3C9CC.toInt(),
    )
}
