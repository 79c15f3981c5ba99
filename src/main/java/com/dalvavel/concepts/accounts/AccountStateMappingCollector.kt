/*
 * Maps each emitted cloud state to an account status that carries only its signed-in flag.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudState

import kotlinx.coroutines.flow.FlowCollector

class AccountStateMappingCollector<T>(
  private val collector: FlowCollector<UserAccountStatus>
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // A value of any other type makes this cast throw ClassCastException.
    val cloudState = value as CloudState
    collector.emit(UserAccountStatus(cloudState.isSignedIn))
  }
}
