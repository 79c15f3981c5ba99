/*
 * Pairs a customer id with its token string as one value.
 */
package com.dalvavel.concepts.store

data class AuthToken(
    val customerId: String,
    val token: String,
)
