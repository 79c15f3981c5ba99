/*
 * Exposes the email-marketing flag of a CloudAccountProperties flow as a Boolean flow.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudAccountProperties

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SignedUpToNewsletterFlow(
  private val source: Flow<CloudAccountProperties>
) : Flow<Boolean> {
  override suspend fun collect(
    collector: FlowCollector<Boolean>
  ) {
    // Each collect wraps the caller's collector anew, and repeated flag values are not removed.
    source.collect(SignedUpToNewsletterCollector(collector))
  }
}
