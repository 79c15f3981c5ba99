/*
 * Forwards each air-action shortcut from the flow to the controller and logs its class name, then
 * reports the action's id as consumed.
 */
package com.dalvavel.concepts.controller

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class AirActionCollector(private val controller: ConceptsUIController) :
  FlowCollector<AirActionShortcuts.Action> {
  override suspend fun emit(action: AirActionShortcuts.Action) {
    Timber.i("airAction event ${action::class.java.simpleName}")
    controller.airActionEvent(action)
    controller.airActionShortcuts.actionConsumed(action.id)
  }
}
