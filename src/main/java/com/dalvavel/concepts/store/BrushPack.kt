/*
 * Closed set of purchasable brush packs, each a singleton Product that carries a fixed asset id
 * string. The private constructor means only the objects nested here can extend BrushPack, so a
 * when over BrushPack can cover every case without an else.
 */
package com.dalvavel.concepts.store

sealed class BrushPack private constructor(val assetId: String) : Product() {
    /**
     * As data objects, each pack is a single instance whose toString returns its object name, and
     * equals and hashCode depend only on that type.
     */
    data object BrushPackAirbrushes :
        BrushPack("brush_package_953A7CAF-1E80-46AE-A91A-C1E65A8597ED")

    data object BrushPackMemphisPatterns :
        BrushPack("brush_package_33964332-2EE0-4C63-8ABF-00375BF804F0")

    data object BrushPackTilingPatterns :
        BrushPack("brush_package_4ff17ef5-e6f5-41dd-a75f-b29f63cf3f68")

    data object BrushPackCrossHatching :
        BrushPack("brush_package_ae503f17-eafa-42e6-822b-679bca92660e")

    data object BrushPackExteriorWalls :
        BrushPack("brush_package_1B2A5CFA-DE5D-405D-A0B3-74950623FFBC")

    data object BrushPackHalftones :
        BrushPack("brush_package_3BEEBC86-FE5C-4D5F-AC2D-FE1100B1042D")

    data object BrushPackInkBlot :
        BrushPack("brush_package_e528b271-f9d4-4e8b-bb20-9e156c56549d")

    data object BrushPackSprayPaints :
        BrushPack("brush_package_05292AFF-9FF4-4BC1-835B-3545D2529469")

    data object BrushPackWaterful :
        BrushPack("brush_package_36018a09-ad0e-408e-963b-bb90515725cb")

    data object BrushPackPencils :
        BrushPack("brush_package_6C365793-AB4D-43B1-91A4-9FCF17527824")

    data object BrushPackPens :
        BrushPack("brush_package_8351C969-6734-407E-AB78-991A319958C1")

    data object BrushPackPastels :
        BrushPack("brush_package_C1080EA7-E5DF-4111-AF02-EEE7F80F98F1")
}
