/*
 * Turns header bar events into canvas actions. Button taps open the store, overlays, export, help,
 * settings or the developer dialog, and rename events apply a new drawing name. Each event is
 * logged, handled through the fragment's view models and controllers, and then reported back to
 * the header bar as consumed. Renaming takes two steps. The DrawingName button marks a pending
 * rename and starts editing the title. A later RenameDrawing event checks the result, updates the
 * document and the title, and clears the pending state.
 */
package com.dalvavel.concepts

import androidx.lifecycle.lifecycleScope
import com.dalvavel.concepts.dialog.openDevMode
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.view.HeaderBar
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber

internal class HeaderBarEventCollector(
    private val canvasFragment: CanvasFragment
) : FlowCollector<HeaderBar.Event> {
    /**
     * Collect header bar events.
     */
    override suspend fun emit(value: HeaderBar.Event) {
        Timber.i("header bar event $value")
        when (value) {
            is HeaderBar.Event.ButtonEvent -> {
                // Every Button constant has a branch, so no else branch is needed here.
                @Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
                when (value.button) {
                    HeaderBar.Button.Pro -> {
                        canvasFragment.viewModel.showStore(TransactionSource.MainStore)
                    }
                    // Account, Backup and Sidebar taps have empty branches and only get logged and
                    // consumed.
                    HeaderBar.Button.Account -> {
                    }
                    HeaderBar.Button.Menu -> {
                        canvasFragment.canvasViewModel.drawingClosed()
                    }
                    HeaderBar.Button.DrawingName -> {
                        // The rename is marked pending before the title becomes editable. The
                        // RenameDrawing branch below clears it once the new name has been handled.
                        canvasFragment.canvasViewModel.pendingRenameDrawing()
                        canvasFragment.headerBar.editDrawingName()
                    }
                    HeaderBar.Button.Backup -> {
                    }
                    HeaderBar.Button.Sidebar -> {
                    }
                    HeaderBar.Button.Import -> {
                        // The import overlay is toggled, so a second tap on the button closes it
                        // again.
                        canvasFragment.overlaysViewModel.toggle(Overlay.Import)
                    }
                    HeaderBar.Button.Xr -> {
                        canvasFragment.canvasViewModel.toggleXRInterface()
                    }
                    HeaderBar.Button.Export -> {
                        // cannot export nothing
                        if (canvasFragment.canvasController.documentController.state() != null)
                            canvasFragment.canvasViewModel.showExportOverlay()
                    }
                    HeaderBar.Button.Help -> {
                        canvasFragment.showAppOverlay(canvasFragment.appViewModel.currentHelpMenuOption())
                    }
                    HeaderBar.Button.Settings -> {
                        canvasFragment.showSettingsOverlay()
                    }
                    HeaderBar.Button.DevMode -> {
                        // The dialog's events are collected inside a launched coroutine in the
                        // view lifecycle scope. This way emit returns at once instead of
                        // suspending while the flow is collected, and the collection ends with the
                        // fragment's view lifecycle.
                        val dialog = canvasFragment.openDevMode(canvasFragment.canvasController)
                        canvasFragment.viewLifecycleOwner.lifecycleScope.launch {
                            canvasFragment.collectDModeEvents(dialog)
                        }
                    }
                }
            }
            is HeaderBar.Event.RenameDrawing -> {
                // The fragment's state is checked only after the rename returns, because it may
                // have started being removed while the rename ran.
                val result = canvasFragment.canvasViewModel.renameDrawing(value.newName)
                // canvas fragment has been unloaded
                if (!canvasFragment.isRemoving) {
                    @Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
                    when (result) {
                        CanvasViewModel.RenameDrawingResult.Unchanged -> {
                            // name is unchanged; don't do anything
                        }
                        is CanvasViewModel.RenameDrawingResult.Error -> {
                            canvasFragment.canvasViewModel.showErrorMessage(R.string.error_failed_to_rename_drawing)
                        }
                        is CanvasViewModel.RenameDrawingResult.Invalid -> {
                            // An invalid name comes with its own message resource and extra text,
                            // which are passed through to the error message as they are.
                            canvasFragment.canvasViewModel.showErrorMessage(result.msgResId, result.msgExtra)
                        }
                        is CanvasViewModel.RenameDrawingResult.Success -> {
                            val documentController = canvasFragment.canvasController.documentController
                            // The document and the header title both take the name from the
                            // result, not the raw value typed into the header bar.
                            documentController.rename(result.newName)
                            canvasFragment.headerBar.setCanvasTitle(result.newName)
                        }
                    }
                    // Cleared after every outcome, but only when the fragment is not being
                    // removed; in that case the pending rename is left as it is.
                    canvasFragment.canvasViewModel.clearPendingRename()
                }
            }
        }
        // Runs for every event, including renames whose result was skipped because the fragment is
        // being removed.
        canvasFragment.headerBar.consumeEvent(value)
    }
}
