/*
 * Forwards the license source of every account-properties value emitted upstream, one downstream
 * emission per value.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseSource
import com.dalvavel.concepts.core.Cloud.CloudAccountProperties

import kotlinx.coroutines.flow.FlowCollector

class LicenseSourceMappingCollector<T>(
  private val collector: FlowCollector<CloudAccountLicenseSource>
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Other value types throw ClassCastException here.
    val properties = value as CloudAccountProperties
    collector.emit(properties.licenseSource)
  }
}
