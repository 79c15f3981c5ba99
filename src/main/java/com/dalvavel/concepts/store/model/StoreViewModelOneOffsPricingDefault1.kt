/*
 * Returns a copy of p1 whose buttons are replaced by one Essentials button for SKU p2. Any buttons
 * p1 had are discarded.
 */
package com.dalvavel.concepts.store.model

internal object StoreViewModelOneOffsPricingDefault1 {
  suspend operator fun invoke(p1: Pricing, p2: BuyButton.BuySku) = p1.copy(buttons = listOf(PricingButton(header = DynamicText.Essentials, message = DynamicText.EssentialsSubText, sku = p2,
      darkColor = 0xffffffff.toInt(), lightColor = 0xff389dce.toInt())))
}
