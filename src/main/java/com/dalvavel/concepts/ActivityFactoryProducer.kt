/*
 * Returns the hosting activity's default view-model factory when invoked; requireActivity throws
 * if the fragment is detached.
 */
package com.dalvavel.concepts

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProducer(val fragment: Fragment) : (() -> ViewModelProvider.Factory) {
  override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
