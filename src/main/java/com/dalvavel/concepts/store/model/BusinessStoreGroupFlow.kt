/*
 * A cold flow: each collect starts a fresh upstream collection and wraps the caller's collector in
 * a new BusinessStoreGroupCollector.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.store.IAPResults

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BusinessStoreGroupFlow(
    private val upstream: Flow<IAPResults>
) : Flow<StoreGroupContent> {

    override suspend fun collect(collector: FlowCollector<StoreGroupContent>) {
        upstream.collect(BusinessStoreGroupCollector(collector))
    }
}
