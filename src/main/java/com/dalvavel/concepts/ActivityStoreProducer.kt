/*
 * Returns the hosting activity's view-model store each time it is invoked.
 */
package com.dalvavel.concepts

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer(val f: Fragment) : (() -> ViewModelStore) {
  override fun invoke() = f.requireActivity().viewModelStore
}
