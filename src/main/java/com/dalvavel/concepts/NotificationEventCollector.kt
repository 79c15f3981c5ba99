package com.dalvavel.concepts

import com.dalvavel.concepts.viewmodel.FragmentsViewModel.NotificationEvent

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

/** Listens for events that display notifications, and has the notification view handle them */
class NotificationEventCollector(private val fragment: CanvasFragment) : FlowCollector<NotificationEvent> {
  override suspend fun emit(event: NotificationEvent) {
    // Only breadcrumb events are logged.
    if (event.isBreadcrumb)  Timber.i("event: ${event.breadcrumbMessage()}")
    with(fragment) {
      notificationView.handleEvent(
        event, viewModel, headerBar.centerGap()
      )
      // Marked consumed only after the notification view has handled it.
      viewModel.notificationEventConsumed(event)
    }
  }
}
