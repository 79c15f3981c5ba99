/*
 * Passes notification events to the fragment's notification view, which gets the view model and
 * the header bar's center gap, then reports each event consumed. Breadcrumb events are logged with
 * their own breadcrumb message first.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.viewmodel.FragmentsViewModel

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class GalleryFragmentNotificationEventCollector(
    private val fragment: GalleryFragment
) : FlowCollector<FragmentsViewModel.NotificationEvent> {
    override suspend fun emit(event: FragmentsViewModel.NotificationEvent) {
        if (event.isBreadcrumb) {
            Timber.i("event: ${event.breadcrumbMessage()}")
        }

        fragment.notificationView.handleEvent(
            event,
            fragment.viewModel,
            fragment.headerBar.centerGap()
        )

        fragment.viewModel.notificationEventConsumed(event)
    }
}
