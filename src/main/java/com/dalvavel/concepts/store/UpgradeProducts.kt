/*
 * Builds the app's product catalogue: one-off products (two core products followed by twelve brush
 * packs), then the two subscriptions. allProducts joins both lists in that order, and
 * isSubscription checks a SKU against the subscription list.
 */
package com.dalvavel.concepts.store

const val objectPackAppPrefix = "com.dalvavel.Concepts.market"

fun allBrushPacks(): List<BrushPack> = listOf(
    BrushPack.BrushPackSprayPaints,
    BrushPack.BrushPackAirbrushes,
    BrushPack.BrushPackPastels,
    BrushPack.BrushPackPens,
    BrushPack.BrushPackPencils,
    BrushPack.BrushPackMemphisPatterns,
    BrushPack.BrushPackExteriorWalls,
    BrushPack.BrushPackHalftones,
    BrushPack.BrushPackCrossHatching,
    BrushPack.BrushPackInkBlot,
    BrushPack.BrushPackWaterful,
    BrushPack.BrushPackTilingPatterns,
)

fun oneOffProducts(): List<Sku> = listOf(
    listOf(
        Product.Essentials,
        Product.Pdf,
    ),
    allBrushPacks()
).flatten()

/** A list of all subscription SKUs available in the app */
fun subscriptionProducts(): List<Sku> = listOf(
    Subscription.SubMonthly,
    Subscription.SubYearly
)

fun allProducts(): List<Sku> = listOf(
    oneOffProducts(),
    subscriptionProducts(),
).flatten()

/**
 * The list is rebuilt on each call; for example, SubYearly gives true and Product.Pdf gives false.
 */
fun Sku.isSubscription(): Boolean {
    return subscriptionProducts().any { it == this }
}
