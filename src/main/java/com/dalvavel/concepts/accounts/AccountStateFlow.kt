/*
 * Maps a CloudState flow to UserAccountStatus lazily: nothing runs until collect is called.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AccountStateFlow(
  private val source: Flow<CloudState>
) : Flow<UserAccountStatus> {
  override suspend fun collect(
    collector: FlowCollector<UserAccountStatus>
  ) {
    // Each collect starts a fresh collection of source, wrapped in a new AccountStateCollector.
    source.collect(AccountStateCollector(collector))
  }
}
