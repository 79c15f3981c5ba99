/*
 * A cold flow that emits one free-page store group for each upstream pricing value, through a new
 * FreePageCollector per collection.
 */
package com.dalvavel.concepts.store.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FreePageFlow(
    private val upstream: Flow<Pricing>
) : Flow<StoreGroupContent> {

    override suspend fun collect(collector: FlowCollector<StoreGroupContent>) {
        upstream.collect(FreePageCollector(collector))
    }
}
