/*
 * Product variant for an object pack, carrying the pack's market id.
 */
package com.dalvavel.concepts.store

data class ObjectPackSku(
    val packMarketId: String
) : Product()
