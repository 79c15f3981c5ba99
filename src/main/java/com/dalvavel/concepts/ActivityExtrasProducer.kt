/*
 * Supplies view-model creation extras, preferring the given producer and falling back to the
 * hosting activity's defaults.
 */
package com.dalvavel.concepts

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProducer(
  val p: (() -> CreationExtras)?, val fragment: Fragment,
) : (() -> CreationExtras) {
  override fun invoke(): CreationExtras = p?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
