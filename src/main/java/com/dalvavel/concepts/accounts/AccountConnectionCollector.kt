/*
 * Turns each incoming engine account state into a connection state through the view model and
 * passes it downstream.
 */
package com.dalvavel.concepts.accounts

import kotlinx.coroutines.flow.FlowCollector

class AccountConnectionCollector(private val collector: FlowCollector<AccountConnectionState>,
private val model: AccountsViewModel) :
        FlowCollector<EngineAccountState> {

    override suspend fun emit(value: EngineAccountState) {


        // Destructures by position: properties first, then cloud state.
        val (properties, cloudState) = value
        val connectionState = model.accountConnectionState(cloudState.accountState, properties)

        collector.emit(connectionState)
    }
}
