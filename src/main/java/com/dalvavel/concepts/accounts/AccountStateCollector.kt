/*
 * Lets a UserAccountStatus collector receive CloudState values, passing on one status per state.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudState

import kotlinx.coroutines.flow.FlowCollector

internal class AccountStateCollector(
  private val collector: FlowCollector<UserAccountStatus>
) : FlowCollector<CloudState> {
  override suspend fun emit(value: CloudState) {
    // Suspends until the downstream collector has handled the new status.
    UserAccountStatus(isSignedIn = value.isSignedIn).apply { collector.emit(this) }
  }
}
