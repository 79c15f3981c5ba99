package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.data.ObjectsRepository
import kotlinx.coroutines.flow.FlowCollector

internal class EventsCollector(private val viewModel: ObjectsViewModel) : FlowCollector<ObjectsRepository.Event> {
    override suspend fun emit(event: ObjectsRepository.Event) {
        when (event) {
            ObjectsRepository.Event.OpenObjectsPopup -> viewModel._events.add(Event.OpenObjectsPopup)
            is ObjectsRepository.Event.PackSelected -> viewModel.packSelected(event.packId)
        }
        // Runs after either branch, so each event is consumed only after the view model has
        // handled it.
        viewModel.objectsRepository.consumeEvent(event)
    }
}
