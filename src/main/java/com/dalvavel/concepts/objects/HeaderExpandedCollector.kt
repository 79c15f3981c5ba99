/*
 * Forwards one Boolean per upstream header: true only when the header is non-null, expanded and
 * has termsAccepted set.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.FlowCollector

class HeaderExpandedCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<ImagesHeader?> {

    override suspend fun emit(value: ImagesHeader?) {
        val expanded = value != null && value.expanded && value.termsAccepted
        return downstream.emit(expanded)
    }
}
