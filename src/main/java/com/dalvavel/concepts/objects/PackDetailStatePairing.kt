/*
 * Pairs a flag with a string, keeping argument order.
 */
package com.dalvavel.concepts.objects

internal object PackDetailStatePairing {
    suspend operator fun invoke(first: Boolean, second: String) = first to second
}
