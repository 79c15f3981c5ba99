/*
 * Collects backup view model events: an authentication error is shown through the canvas view
 * model using its string resource, then marked consumed.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.backup.BackupViewModel

import kotlinx.coroutines.flow.FlowCollector

class BackupEventCollector(private val fragment: CanvasFragment) : FlowCollector<BackupViewModel.Event> {
  override suspend fun emit(event: BackupViewModel.Event) = when (event) {
    is BackupViewModel.Event.AuthenticationError -> {
      fragment.viewModel.showError(fragment.resources.getString(event.msgResId))
      fragment.backupViewModel.consumeEvent(event)
    }
  }

}
