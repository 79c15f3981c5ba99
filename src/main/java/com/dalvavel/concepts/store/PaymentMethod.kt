/*
 * Payment option that pairs an id with a payChannel string.
 */
package com.dalvavel.concepts.store

data class PaymentMethod(
    val id: String,
    val payChannel: String
)
