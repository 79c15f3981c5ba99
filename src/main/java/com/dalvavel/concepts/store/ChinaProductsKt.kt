package com.dalvavel.concepts.store

import android.app.Activity
import android.content.Context

/**
 * Convert a sku to a string used by the store backend to id a product
 */
fun Sku.toStoreSkuId(): String {
    // Essentials and Pdf are checked before the pack map; any other unmapped sku throws
    // IllegalStateException.
    return if (this == Product.Essentials) ChinaProducts.essentialsSku
    else if (this == Product.Pdf) ChinaProducts.pdfSku
    else ChinaProducts.brushPackSkuMap.getOrElse(this) {
        error("Unmapped sku: $this")
    }
}

/**
 * Inverse of toStoreSkuId; an unknown id throws instead of returning null.
 */
fun String.storeSkuIdToSku(): Product {
    return if (this == ChinaProducts.essentialsSku) Product.Essentials
        else if (this == ChinaProducts.pdfSku) Product.Pdf
        else ChinaProducts.brushPackIdMap.getOrElse(this) {
            error("Unmapped store product: $this")
        }
}

/**
 * Maps a brush asset pack id to its store id, or an empty string if it is unknown.
 */
fun String.mapBrushAssetPackIdToSku(): String {
    // Unknown ids give an empty string here, not an exception.
    return ChinaProducts.brushPackSkuIdMap.getOrElse(this) { "" }
}

/**
 * Unlike mapBrushAssetPackIdToSku, an unknown asset id throws.
 */
fun String.mapBrushAssetPackId(): BrushPack {
    return ChinaProducts.brushPackIdSkuMap.getOrElse(this) {
        error("Unknown asset id for brush pack $this")
    }
}

fun Context.openAppListing() {
    // No app listing in this store.
}

fun Activity.openReviewFlow() {
    // No review flow in this store.
}
