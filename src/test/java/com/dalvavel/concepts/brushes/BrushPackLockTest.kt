package com.dalvavel.concepts.brushes

import com.dalvavel.concepts.brushes.adapter.BrushPacksFactory
import com.dalvavel.concepts.common.model.BrushPack
import com.dalvavel.concepts.common.model.PackId
import org.junit.Assert.assertEquals
import org.junit.Test

class BrushPackLockTest {

    private fun pack(id: String) = BrushPack(PackId(id), id, 0, "", emptyList())

    // The brushes gallery sorts the packs this way before listing them: a pack with a store price
    // stays for sale until it is owned, and a subscription-only pack is shown to subscribers only.
    @Test
    fun pricedPacksStayLockedUnlessOwned() {
        val packs = listOf(pack("free"), pack("owned"), pack("forSale"), pack("subscribersOnly"))
        val prices = mapOf(PackId("owned") to "1.99", PackId("forSale") to "2.99", PackId("subscribersOnly") to " ")

        val user = BrushPacksFactory.create(packs, listOf("OWNED"), prices, userIsSubscriber = false)
        assertEquals(listOf("free"), user.myPacks.map { it.name })
        assertEquals(listOf("owned"), user.purchasedPacks.map { it.name })
        assertEquals(listOf("forSale" to "2.99"), user.availablePacks.map { it.name to it.price })

        val subscriber = BrushPacksFactory.create(packs, emptyList(), prices, userIsSubscriber = true)
        assertEquals(listOf("owned", "forSale", "subscribersOnly"), subscriber.availablePacks.map { it.name })
    }
}
