/*
 * Splits the full pack list into purchased, available and locked groups by first removing
 * purchased packs from a working copy, then sorting the rest by their looked-up price.
 */
package com.dalvavel.concepts.brushes.adapter

import com.dalvavel.concepts.common.model.BrushPack
import com.dalvavel.concepts.common.model.PackId

object BrushPacksFactory {

    fun create(allPacks: List<BrushPack>, purchasedPackIds: List<String>, packPrices: Map<PackId, String>,
               userIsSubscriber: Boolean): UserBrushPacks {
        val packsToSort = allPacks.toMutableList()

        val purchased = ArrayList<BrushPack>()
        // The purchased list keeps the order of purchasedPackIds; a repeated id finds nothing the
        // second time because its first match was already removed.
        purchasedPackIds.forEach { packId ->
            val packIndex = packsToSort.indexOfFirst { it.id.equals(packId) }
            if (packIndex != -1) {
                purchased.add(packsToSort.removeAt(packIndex))
            }
        }

        // Packs without a price are available; a " " price is only offered to subscribers
        val (available, locked) = packsToSort.fold(Pair(ArrayList<BrushPack>(), ArrayList<BrushPack>()),
                { acc, pack ->
                    val cost = packPrices[pack.id] ?: ""
                    // Example: a pack priced "1.99" goes to locked as a copy carrying that price,
                    // while a pack missing from the map gets "" and stays available as is.
                    when {
                        cost.isEmpty() -> acc.first.add(pack)
                        !userIsSubscriber && cost == " " -> Unit
                        else -> acc.second.add(pack.copy(price = cost))
                    }
                    acc
                })

        return UserBrushPacks(available, purchased, locked)
    }
}
