/*
 * Turns each create-button event into a gallery view-model call, then acknowledges the event on
 * the add button.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.view.CreateButton
import kotlinx.coroutines.flow.FlowCollector

class CreateButtonEventCollector(
    private val fragment: GalleryFragment
) : FlowCollector<CreateButton.Event> {

    override suspend fun emit(value: CreateButton.Event) {
        when (value) {
            CreateButton.Event.CreateDrawing -> fragment.galleryViewModel.createDrawing(true, fragment.resources.getString(R.string.default_name_drawing))
            CreateButton.Event.ContextMenu -> fragment.galleryViewModel.openContextMenu()
        }
        // Runs after both branches, so the button only marks the event handled once its action has
        // been requested.
        fragment.binding.addButton.consumeEvent(value)
    }

}
