/*
 * Supplies a view-model factory on demand from the host activity's default factory; calling it
 * before the fragment is attached throws, since requireActivity is used.
 */
package com.dalvavel.concepts

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class GalleryFragmentActivityFactoryProducer(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
