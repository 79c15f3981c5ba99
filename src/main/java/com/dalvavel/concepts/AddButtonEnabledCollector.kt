package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collect updates to whether the "Add" button is enabled.
 */
class AddButtonEnabledCollector(private val fragment: GalleryFragment) : FlowCollector<Boolean> {
    override suspend fun emit(event: Boolean) {
        // Each emitted value overwrites the enabled state, with no other checks.
        fragment.binding.addButton.isEnabled = event
    }
}
