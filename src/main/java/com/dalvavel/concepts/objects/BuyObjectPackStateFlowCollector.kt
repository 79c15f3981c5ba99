package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.buy.BuyObjectPackState
import com.dalvavel.concepts.objects.model.Page
import kotlinx.coroutines.flow.FlowCollector

class BuyObjectPackStateFlowCollector(private val downstream: FlowCollector<BuyObjectPackState>): FlowCollector<Page<BuyObjectPackState>> {
    /**
     * The cast only widens the collector's type. The emitted value is exactly value.state,
     * including null.
     */
    override suspend fun emit(value: Page<BuyObjectPackState>) {
        // The page state is passed on as is, without a type check
        @Suppress("UNCHECKED_CAST")
        (downstream as FlowCollector<Any?>).emit(value.state)
    }
}
