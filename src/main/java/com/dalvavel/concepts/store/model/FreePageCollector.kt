package com.dalvavel.concepts.store.model

import kotlinx.coroutines.flow.FlowCollector

class FreePageCollector(
    private val collector: FlowCollector<StoreGroupContent>
) : FlowCollector<Pricing> {
    /**
     * Insets are always the fixed free-page set; only pricing follows upstream.
     */
    override suspend fun emit(value: Pricing) {
        collector.emit(
            StoreGroupContent(
                insets = StoreViewModel.freePageStatic,
                pricing = value
            )
        )
    }
}
