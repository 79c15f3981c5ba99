/*
 * Narrows a CloudAccountProperties flow to a flow of license sources, computed only while
 * collected.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseSource
import com.dalvavel.concepts.core.Cloud.CloudAccountProperties

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LicenseSourceFlow(
  private val source: Flow<CloudAccountProperties>
) : Flow<CloudAccountLicenseSource> {
  override suspend fun collect(
    collector: FlowCollector<CloudAccountLicenseSource>
  ) {
    // Equal consecutive sources are not filtered out, so every upstream value produces an
    // emission.
    source.collect(LicenseSourceCollector(collector))
  }
}
