package com.dalvavel.concepts.objects

import androidx.annotation.StringRes

import com.dalvavel.concepts.store.Store

/**
 * storeName is a string resource id; the trial type defaults to None.
 */
data class StoreAccountConfig(
  @StringRes val storeName: Int,
  val freeTrialType: Store.FreeTrialType = Store.FreeTrialType.None
)
