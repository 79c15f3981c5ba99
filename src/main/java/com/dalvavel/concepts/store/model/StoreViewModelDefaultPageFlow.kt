/*
 * Exposes a Flow of IAPResults as a Flow of StorePage, reading the model's coupon setting anew for
 * every emitted value.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.store.IAPResults

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("SpellCheckingInspection")
private class StoreViewModelDefaultPageFlow(
    private val flow: Flow<IAPResults>,
    private val model: StoreViewModel
) : Flow<StorePage> {
    override suspend fun collect(collector: FlowCollector<StorePage>) {
        // Each collect starts a fresh collection of the source flow, so nothing is shared between
        // collectors.
        flow.collect(StoreViewModelDefaultPageCollector<IAPResults>(collector, model))
    }
}
