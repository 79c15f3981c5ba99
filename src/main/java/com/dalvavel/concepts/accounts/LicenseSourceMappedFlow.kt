/*
 * Exposes the license source of each account-properties value as its own flow, doing nothing until
 * collected. Each collect call starts a separate upstream collection.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseSource
import com.dalvavel.concepts.core.Cloud.CloudAccountProperties

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LicenseSourceMappedFlow(private val upstream: Flow<CloudAccountProperties>) :
  Flow<CloudAccountLicenseSource> {
  override suspend fun collect(collector: FlowCollector<CloudAccountLicenseSource>) {
    // The mapping collector lives for this one collection only.
    upstream.collect(LicenseSourceMappingCollector<CloudAccountProperties>(collector))
  }
}
