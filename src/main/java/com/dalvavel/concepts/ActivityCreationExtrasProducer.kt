/*
 * Supplies ViewModel creation extras: the given producer's result, or the host activity's default
 * extras when the producer is null or returns null.
 */
package com.dalvavel.concepts

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(private val extrasProducer: (() -> CreationExtras?)?, private val fragment: Fragment) : () -> CreationExtras {
  override fun invoke(): CreationExtras {
    return (extrasProducer?.invoke()) ?: fragment.requireActivity().defaultViewModelCreationExtras
  }
}
