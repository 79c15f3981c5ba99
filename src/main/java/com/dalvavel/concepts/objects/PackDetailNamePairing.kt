/*
 * Pairs a name with its enabled flag, name first.
 */
package com.dalvavel.concepts.objects

internal object PackDetailNamePairing {
    suspend operator fun invoke(name: String, enabled: Boolean) = name to enabled
}
