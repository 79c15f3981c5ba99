/*
 * Exposes an engine account state flow as a cold flow of connection states.
 */
package com.dalvavel.concepts.accounts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccountConnectionFlow(private val upstream: Flow<EngineAccountState>,
                            private val model: AccountsViewModel) :
        Flow<AccountConnectionState> {

    override suspend fun collect(collector: FlowCollector<AccountConnectionState>) {
        // Each collect call builds its own adapter, which wraps that caller's collector, so every
        // collector receives its own converted stream.
        val collection = AccountConnectionCollector(collector, model)
        upstream.collect(collection)
    }
}
