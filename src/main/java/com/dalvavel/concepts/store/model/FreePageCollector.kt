package com.dalvavel.concepts.store.model

import kotlinx.coroutines.flow.FlowCollector

class FreePageCollector(
    private val collector: FlowCollector<StoreGroupContent>
) : FlowCollector<Pricing> {
    /**
     * Static content is always the fixed free-page set; only pricing follows upstream.
     */
    override suspend fun emit(value: Pricing) {
        collector.emit(
            StoreGroupContent(
                staticContent = StoreViewModel.freePageStatic,
                pricing = value
            )
        )
    }
}
