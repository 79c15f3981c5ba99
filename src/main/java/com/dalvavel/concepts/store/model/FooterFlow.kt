/*
 * Turns a flow of IAPResults paired with an optional cloud license source into Footer values,
 * building a fresh FooterFlowCollector per collect that shares the given view model.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseSource
import com.dalvavel.concepts.store.IAPResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FooterFlow(
    private val source: Flow<Pair<IAPResults, CloudAccountLicenseSource?>>,
    private val viewModel: StoreViewModel,
) : Flow<Footer> {

    override suspend fun collect(collector: FlowCollector<Footer>) {
        source.collect(FooterFlowCollector(collector, viewModel))
    }
}
