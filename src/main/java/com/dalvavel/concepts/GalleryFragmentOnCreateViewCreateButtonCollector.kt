/*
 * Routes create-button events: the context-menu event opens the gallery context menu, and the
 * create event makes a drawing with the default drawing name.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.view.CreateButton
import kotlinx.coroutines.flow.FlowCollector

private class GalleryFragmentOnCreateViewCreateButtonCollector(private val fragment: GalleryFragment) : FlowCollector<CreateButton.Event> {
    override suspend fun emit(value: CreateButton.Event) {
        when (value) {
            CreateButton.Event.ContextMenu -> fragment.galleryViewModel.openContextMenu()
            CreateButton.Event.CreateDrawing -> fragment.galleryViewModel.createDrawing(true, fragment.resources.getString(R.string.default_name_drawing))
        }
        // Runs after either branch, so the button consumes every event kind it emits.
        fragment.binding.addButton.consumeEvent(value)
    } }
