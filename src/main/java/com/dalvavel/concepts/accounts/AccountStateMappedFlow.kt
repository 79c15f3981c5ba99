/*
 * Turns a flow of cloud states into a flow of account statuses, mapped lazily only when collected.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccountStateMappedFlow(private val upstream: Flow<CloudState>) : Flow<UserAccountStatus> {
  override suspend fun collect(collector: FlowCollector<UserAccountStatus>) {
    // Each call wraps the downstream collector in a new mapping collector.
    upstream.collect(AccountStateMappingCollector<CloudState>(collector))
  }
}
