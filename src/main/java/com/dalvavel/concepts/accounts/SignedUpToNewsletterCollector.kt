/*
 * Forwards each properties value's receiveEmailMarketing flag downstream, one Boolean per upstream
 * value.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudAccountProperties

import kotlinx.coroutines.flow.FlowCollector

internal class SignedUpToNewsletterCollector(
  private val collector: FlowCollector<Boolean>
) : FlowCollector<CloudAccountProperties> {
  override suspend fun emit(value: CloudAccountProperties) {
    // Suspends until the downstream collector has taken the flag.
    collector.emit(value.receiveEmailMarketing)
  }
}
