/*
 * Pairs two flags into a Pair, keeping their order.
 */
package com.dalvavel.concepts.objects

internal object MyObjectPacksPairing {
    suspend operator fun invoke(first: Boolean, second: Boolean) = first to second
}
