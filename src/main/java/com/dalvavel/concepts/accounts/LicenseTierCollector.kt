/*
 * Lets a license-tier collector accept CloudAccountProperties by forwarding only each value's
 * licenseTier.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseTier
import com.dalvavel.concepts.core.Cloud.CloudAccountProperties

import kotlinx.coroutines.flow.FlowCollector

internal class LicenseTierCollector(
  private val collector: FlowCollector<CloudAccountLicenseTier>
) : FlowCollector<CloudAccountProperties> {
  /**
   * The expression body suspends until the downstream collector has handled the tier.
   */
  override suspend fun emit(value: CloudAccountProperties) =
    collector.emit(value.licenseTier)
}
