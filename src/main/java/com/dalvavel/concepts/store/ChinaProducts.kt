/*
 * Maps store product ids to brush packs and derives reverse lookups by asset id and by pack; two
 * constants give the store ids of the products that are not brush packs.
 */
package com.dalvavel.concepts.store

/**
 * Holds maps of brush packs that can be sold in China.
 */
object ChinaProducts {
    const val essentialsSku = "propack"
    const val pdfSku = "pdf"

    /**
     * Source table from store id to pack; the three maps below are derived from it, so entries
     * added here reach all of them.
     */
    internal val brushPackIdMap: Map<String, BrushPack> = mapOf(
        "spraypaints" to BrushPack.BrushPackSprayPaints,
        "airbrushes" to BrushPack.BrushPackAirbrushes,
        "pastels" to BrushPack.BrushPackPastels,
        "pens" to BrushPack.BrushPackPens,
        "pencils" to BrushPack.BrushPackPencils,
        "memphispatterns" to BrushPack.BrushPackMemphisPatterns,
        "exteriorwalls" to BrushPack.BrushPackExteriorWalls,
        "halftones" to BrushPack.BrushPackHalftones,
        "crosshatching" to BrushPack.BrushPackCrossHatching,
        "inkandblottextures" to BrushPack.BrushPackInkBlot,
        "waterful" to BrushPack.BrushPackWaterful,
        "tilingpatterns" to BrushPack.BrushPackTilingPatterns,
    )
    /**
     * Asset id to store id; if two packs shared an asset id, associate keeps the later one.
     */
    internal val brushPackSkuIdMap: Map<String, String> = brushPackIdMap.entries.associate { it.value.assetId to it.key }
    internal val brushPackIdSkuMap: Map<String, BrushPack> = brushPackIdMap.entries.associate { it.value.assetId to it.value }
    internal val brushPackSkuMap: Map<Sku, String> = brushPackIdMap.entries.associate { it.value to it.key }
}
