/*
 * Narrows a CloudAccountProperties flow to a flow of license tiers, computed only while collected.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseTier
import com.dalvavel.concepts.core.Cloud.CloudAccountProperties

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LicenseTierFlow(
  private val source: Flow<CloudAccountProperties>
) : Flow<CloudAccountLicenseTier> {
  override suspend fun collect(
    collector: FlowCollector<CloudAccountLicenseTier>
  ) {
    // Repeated tiers are passed through unchanged, one per upstream properties value.
    source.collect(LicenseTierCollector(collector))
  }
}
