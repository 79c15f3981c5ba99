/*
 * Derives a flow of license tiers from account properties by routing every upstream value through
 * a tier-mapping collector.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseTier
import com.dalvavel.concepts.core.Cloud.CloudAccountProperties

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LicenseTierMappedFlow(private val upstream: Flow<CloudAccountProperties>) :
  Flow<CloudAccountLicenseTier> {
  override suspend fun collect(collector: FlowCollector<CloudAccountLicenseTier>) {
    // A new collector is created for each collection.
    upstream.collect(LicenseTierMappingCollector<CloudAccountProperties>(collector))
  }
}
