/*
 * Purchasable items with integer codes 0 through 6, passed as an EnumSet to
 * NativeEngine.setPurchasedItems.
 */
package com.dalvavel.concepts.core

enum class PurchaseItem(val value: Int) {
    PDF(0),
    Subscriber(1),
    Essentials(2),
    Strokes(3),
    MakeYourOwnObjects(4),
    CustomBrushes(5),
    PrecisionTools(6),
}
