/*
 * Turns drop events from the canvas overlays container view into UI events on the fragment's
 * objects view model, and then tells the view which drop was handled. An object drop becomes one
 * of two drag events depending on its pack id, while cancellations and image drops are passed
 * straight on.
 */
package com.dalvavel.concepts

import android.graphics.Point

import com.dalvavel.concepts.controls.CanvasOverlaysContainerView
import com.dalvavel.concepts.objects.UIEvent

import kotlinx.coroutines.flow.FlowCollector

class ObjectDropCollector(
    private val fragment: CanvasFragment,
    private val canvasOverlaysContainerView: CanvasOverlaysContainerView
) : FlowCollector<CanvasOverlaysContainerView.Event> {

    override suspend fun emit(value: CanvasOverlaysContainerView.Event) {
        value.run {
            when (this) {
                is CanvasOverlaysContainerView.Event.ObjectDropEvent -> {
                    fragment.objectsViewModel.uiEvent(
                        if (drop.packId == null) {
                            UIEvent.ObjectDraggedFromPack(
                                objectId = drop.objectId,
                                position = Point(drop.x, drop.y)
                            )
                        } else {
                            UIEvent.ObjectDraggedFromList(
                                packId = drop.packId!!,
                                objectId = drop.objectId,
                                position = Point(drop.x, drop.y)
                            )
                        }
                    )
                }
                is CanvasOverlaysContainerView.Event.DropCancelled -> {
                    fragment.objectsViewModel.uiEvent(UIEvent.DropCancelled)
                }
                is CanvasOverlaysContainerView.Event.ImageDropEvent -> {
                    fragment.objectsViewModel.uiEvent(UIEvent.ImageDropped(drop = drop))
                }
            }
        }
        // Runs after the when for any event, whichever branch matched or none, and passes that
        // event's id so the view knows which drop to consume.
        canvasOverlaysContainerView.consumeDrop(value.id)
    }
}
