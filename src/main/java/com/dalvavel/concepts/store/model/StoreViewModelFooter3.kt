/*
 * Combines an IAPResults value and a CloudAccountLicenseSource into a Pair, keeping that order.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.core.Cloud.CloudAccountLicenseSource
import com.dalvavel.concepts.store.IAPResults

internal object StoreViewModelFooter3 {
  suspend operator fun invoke(p1: IAPResults, p2: CloudAccountLicenseSource)
      = Pair(p1, p2)
}
