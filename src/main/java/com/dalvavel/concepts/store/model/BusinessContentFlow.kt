/*
 * Maps each IAPResults from the source into a StoreGroupContent, wrapping the downstream collector
 * per collect call, so nothing runs before collection.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.store.IAPResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BusinessContentFlow(private val source: Flow<IAPResults>) : Flow<StoreGroupContent> {

    override suspend fun collect(collector: FlowCollector<StoreGroupContent>) {
        source.collect(BusinessContentFlowCollector(collector))
    }
}
