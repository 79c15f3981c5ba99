/*
 * Holds a total purchase count and the list of purchase records.
 */
package com.dalvavel.concepts.store

data class UserPurchases(
    val totalCount: Int,
    val payOrderList: List<UserPurchase>
)
