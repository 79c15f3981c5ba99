/*
 * Mirrors each emitted Boolean onto the enabled state of the gallery fragment's add button.
 */
package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

internal class GalleryAddButtonCollector(private val fragment: GalleryFragment) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        fragment.binding.addButton.isEnabled = value
    }
}
