/*
 * Holds a user's brush packs in three lists and answers lookups across them by brush id, by pack
 * position within one list, and by list size. A combined pack list and brush list are built once
 * at construction. Cross-list searches run in my, purchased, then available order, so when an id
 * appears in more than one pack the first match wins.
 */
package com.dalvavel.concepts.brushes.adapter

import com.dalvavel.concepts.common.model.Brush
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.common.model.BrushPack

data class UserBrushPacks(
    val myPacks: List<BrushPack>,
    val purchasedPacks: List<BrushPack>,
    val availablePacks: List<BrushPack>
) {
    private val allPacks = listOf(myPacks, purchasedPacks, availablePacks).flatten()
    private val allBrushes = allPacks.map { it.brushes }.flatten()

    /**
     * Returns null when no pack holds the id, which is always the case for the empty() instance.
     */
    fun findBrush(brushId: BrushId): Brush? = allBrushes.firstOrNull { it.id == brushId }
    fun myBrushPacksSize() = myPacks.size
    fun availableBrushPacksSize() = availablePacks.size
    fun purchasedBrushPacksSize() = purchasedPacks.size

    fun purchasedBrushPacks(index: Int) = purchasedPacks[index]

    /**
     * Each of these returns -1 when the id is absent from that one list, even if another list
     * holds it.
     */
    fun indexInMyBrushPacks(brushId: BrushId) = myPacks.packIndexOfBrushId(brushId)
    fun indexInPurchasedBrushPacks(brushId: BrushId) = purchasedPacks.packIndexOfBrushId(brushId)
    fun indexInAvailableBrushPacks(brushId: BrushId) = availablePacks.packIndexOfBrushId(brushId)

    /**
     * Unlike findBrush, this returns the owning pack rather than the brush.
     */
    fun findPackContaining(brushId: BrushId): BrushPack? {
        return allPacks.firstOrNull { pack -> pack.brushes.any { it.id == brushId } }
    }

    companion object {
        fun empty(): UserBrushPacks {
            return UserBrushPacks(emptyList(), emptyList(), emptyList())
        }
    }
}

// Index of the first pack holding a brush with the given id, or -1
fun List<BrushPack>.packIndexOfBrushId(id: BrushId) = indexOfFirst { pack -> pack.brushes.any { it.id == id } }
