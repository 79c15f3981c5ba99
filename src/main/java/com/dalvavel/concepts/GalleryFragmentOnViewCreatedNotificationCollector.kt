/*
 * Feeds notification events into the fragment's notification view. Breadcrumb events are logged
 * first, and each event is reported consumed after it is handled.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

private class GalleryFragmentOnViewCreatedNotificationCollector(private val fragment: GalleryFragment) : FlowCollector<FragmentsViewModel.NotificationEvent> {
    override suspend fun emit(value: FragmentsViewModel.NotificationEvent) {
        if (value.isBreadcrumb) {
            Timber.i("event: ${value.breadcrumbMessage()}")
        }
        // The header bar's center gap is read again for each event and passed to the view along
        // with the view model.
        fragment.notificationView.handleEvent(
            event = value,
            viewModel = fragment.viewModel,
            headerBarCenterGap = fragment.headerBar.centerGap(),
        )
        fragment.viewModel.notificationEventConsumed(value)
    }
}
