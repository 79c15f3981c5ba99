/*
 * Hands out the host activity's ViewModelStore, so ViewModels live at activity scope.
 */
package com.dalvavel.concepts

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
  override fun invoke() = fragment.requireActivity().viewModelStore
}
