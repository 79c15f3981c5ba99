package com.dalvavel.concepts

import com.dalvavel.concepts.controller.AirActionShortcuts

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

/**
 * Forwards AirAction shortcut events to the UI controller and marks them consumed
 */
class AirActionCollector(private val fragment: CanvasFragment) : FlowCollector<AirActionShortcuts.Action> {
  override suspend fun emit(action: AirActionShortcuts.Action) {
    Timber.i("event ${action.javaClass.simpleName}")
    fragment.uiController?.airActionEvent(action)
    // Consumption happens even when uiController is null and the action went unhandled.
    fragment.airActionShortcuts.actionConsumed(action.id)
  }

}
