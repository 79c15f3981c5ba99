/*
 * Reacts to backup events by showing the event's message resource as an error through the
 * fragment's view model, then consuming the event.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.backup.BackupViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class GalleryBackupEventCollector(private val fragment: GalleryFragment) :
    FlowCollector<BackupViewModel.Event> {

    override suspend fun emit(value: BackupViewModel.Event) {
        when (value) {
            is BackupViewModel.Event.AuthenticationError -> {
                fragment.viewModel.showError(fragment.resources.getString(value.msgResId))
                // The ?. call skips consumption when backupViewModel is null; the error above is
                // still shown.
                fragment.backupViewModel?.consumeEvent(value)
            }
        }
    }
}
