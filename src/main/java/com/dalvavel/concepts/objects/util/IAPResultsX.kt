/*
 * Returns the price text of the first SKU that is an object pack with the given market id, or null
 * when none matches.
 */
package com.dalvavel.concepts.objects.util

import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.ObjectPackSku

fun IAPResults.objectPackPrice(objectPackMarketId: String): String? {
    return this.skus.find { it.sku is ObjectPackSku && (it.sku as ObjectPackSku).packMarketId == objectPackMarketId }?.price
}
