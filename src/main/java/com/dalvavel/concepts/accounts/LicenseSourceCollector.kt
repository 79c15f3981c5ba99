/*
 * Lets a license-source collector accept CloudAccountProperties by forwarding only each value's
 * licenseSource.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseSource
import com.dalvavel.concepts.core.Cloud.CloudAccountProperties

import kotlinx.coroutines.flow.FlowCollector

internal class LicenseSourceCollector(
  private val collector: FlowCollector<CloudAccountLicenseSource>
) : FlowCollector<CloudAccountProperties> {
  /**
   * The expression body suspends until the downstream collector has handled the source.
   */
  override suspend fun emit(value: CloudAccountProperties) =
    collector.emit(value.licenseSource)
}
