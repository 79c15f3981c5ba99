package com.dalvavel.concepts.objects

import androidx.annotation.StringRes

import com.dalvavel.concepts.store.Store

/**
 * marketPlaceName is a string resource id; the trial type defaults to None.
 */
data class StoreAccountConfig(
  @StringRes val marketPlaceName: Int,
  val freeTrialType: Store.FreeTrialType = Store.FreeTrialType.None
)
