package com.dalvavel.concepts.brushes.adapter

/**
 * Six kinds of gallery rows: three titles and three matching pack kinds.
 */
enum class GalleryItemType {
    TitleMyBrushes, TitlePurchased, TitleBrushAvailable, MyBrushesPack, PurchasedPack, AvailablePack
}
