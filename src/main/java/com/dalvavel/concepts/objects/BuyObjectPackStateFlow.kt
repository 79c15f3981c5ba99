/*
 * Adapts a flow of pages into a flow of their states; each collect call collects the upstream
 * anew, passing every page through BuyObjectPackStateFlowCollector.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.buy.BuyObjectPackState
import com.dalvavel.concepts.objects.model.Page
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BuyObjectPackStateFlow(private val upstream: Flow<Page<BuyObjectPackState>>): Flow<BuyObjectPackState> {
    override suspend fun collect(collector: FlowCollector<BuyObjectPackState>) {
        upstream.collect(BuyObjectPackStateFlowCollector(collector))
    }
}
