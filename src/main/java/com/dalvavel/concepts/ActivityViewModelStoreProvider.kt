package com.dalvavel.concepts

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** The [ViewModelStore] of the fragment's host activity */
internal class ActivityViewModelStoreProvider(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    /**
     * Throws if the fragment is not attached to an activity.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
