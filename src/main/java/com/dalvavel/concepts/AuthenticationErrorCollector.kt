/*
 * Shows backup authentication errors as an error message on the gallery's view model, then
 * consumes each such event on the backup view model; other event kinds are ignored and left
 * unconsumed.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.backup.BackupViewModel
import com.dalvavel.concepts.backup.BackupViewModel.Event

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collect authentication errors from the backup system, and show them to the user.
 */
class AuthenticationErrorCollector(
    private val fragment: GalleryFragment,
    private val backupViewModel: BackupViewModel
) : FlowCollector<Event> {
    override suspend fun emit(event: Event) {
        when (event) {
            is Event.AuthenticationError -> {
                fragment.viewModel.showError(fragment.resources.getString(event.msgResId))

                // Consumption follows the message, so an event is only cleared once its error has
                // been shown.
                backupViewModel.consumeEvent(event)
            }
        }
    }
}
