/*
 * Handles header bar events from the canvas fragment and consumes each event on the header bar
 * once it has been handled. A rename event waits for the view model's rename, then applies the
 * result to the document, the title or an error message. Each button event maps to a view model
 * call, an overlay toggle or the dev-mode popup. The Account, Backup and Sidebar buttons do
 * nothing here.
 */
package com.dalvavel.concepts

import androidx.lifecycle.lifecycleScope
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.view.HeaderBar
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class HeaderEventCollector(
    private val fragment: CanvasFragment
) : FlowCollector<HeaderBar.Event> {

    override suspend fun emit(event: HeaderBar.Event) {
        Timber.i("header bar event $event")
        when (event) {
            is HeaderBar.Event.RenameDrawing -> renameDrawing(event)
            is HeaderBar.Event.ButtonEvent -> handleButton(event.button)
        }
        // Consuming happens after handling, so a rename event is consumed only after the
        // suspending rename has finished.
        fragment.headerBar.consumeEvent(event)
    }

    private suspend fun renameDrawing(event: HeaderBar.Event.RenameDrawing) {
        val result = fragment.canvasViewModel.renameDrawing(event.newName)
        // The fragment may be removed while the rename suspends. In that case no message, title
        // change or pending-rename clear happens.
        if (!fragment.isRemoving) {
            when (result) {
                CanvasViewModel.RenameDrawingResult.Unchanged -> { /* nothing to do */ }
                is CanvasViewModel.RenameDrawingResult.Error -> fragment.canvasViewModel.showErrorMessage(R.string.error_failed_to_rename_drawing)
                is CanvasViewModel.RenameDrawingResult.Invalid -> fragment.canvasViewModel.showErrorMessage(result.msgResId, result.msgExtra)
                is CanvasViewModel.RenameDrawingResult.Success -> {
                    // Both the document controller and the title get the name returned in the
                    // result, not the name that was requested.
                    fragment.canvasController.documentController.rename(result.newName)
                    fragment.headerBar.setCanvasTitle(result.newName)
                }
            }
            // This clears the pending rename set by the DrawingName button, whatever the result
            // was.
            fragment.canvasViewModel.clearPendingRename()
        }
    }

    private fun handleButton(button: HeaderBar.Button) {
        when (button) {
            HeaderBar.Button.Account  -> Unit
            HeaderBar.Button.Backup   -> Unit
            HeaderBar.Button.Sidebar  -> Unit
            HeaderBar.Button.Menu     -> fragment.canvasViewModel.drawingClosed()
            HeaderBar.Button.Pro      -> fragment.viewModel.showStore(TransactionSource.MainStore)
            HeaderBar.Button.Import   -> fragment.overlaysViewModel.toggle(Overlay.Import)
            // A null state means there is no document, so the export overlay is not shown.
            HeaderBar.Button.Export   -> when (fragment.canvasController.documentController.state()) {
                null -> { /* nothing to do, no document */ }
                else -> fragment.canvasViewModel.showExportOverlay()
            }
            HeaderBar.Button.Help     -> fragment.showAppOverlay(fragment.appViewModel.currentHelpMenuOption())
            HeaderBar.Button.Settings -> fragment.showSettingsOverlay()
            HeaderBar.Button.DevMode  -> fragment.devMode.openPopup(
                fragment = fragment,
                canvasController = fragment.canvasController,
                galleryElements = fragment.engine.galleryElements,
                miniStore = fragment.miniStore,
                showGetStartedTip = { },
                submitNewsletter = { email, referrer ->
                    with(CoroutineScopeExtensions) {
                        // The email is sent in the fragment's lifecycle scope, so the work is
                        // cancelled when that lifecycle is destroyed.
                        fragment.lifecycleScope.launchWithStackTrace { fragment.sendEmail(email, referrer) }
                    }
                }
            )
            HeaderBar.Button.DrawingName -> {
                // The rename is marked pending before the title becomes editable. renameDrawing
                // clears it later.
                fragment.canvasViewModel.pendingRenameDrawing()
                fragment.headerBar.editDrawingName()
            }
            HeaderBar.Button.Xr -> fragment.canvasViewModel.toggleXRInterface()
        }
    }

}
