/*
 * Handles each export overlay action on the fragment's view models. The action is consumed first.
 * Cancel closes the export overlay. Save and share each run between setting and clearing the app's
 * saving-export flag. The info and help actions open the export manual link or the FAQ.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.overlays.ExportViewModel
import com.dalvavel.concepts.support.ConceptsLinks
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/** Handles the [ExportViewModel.Action]s collected by [CanvasFragment]. */
internal class ExportActionCollector(
    private val fragment: CanvasFragment
) : FlowCollector<ExportViewModel.Action> {

    override suspend fun emit(action: ExportViewModel.Action) {
        // This runs before the when, so the action is consumed before any branch does its work.
        fragment.exportViewModel.consumeAction(action)
        when (action) {
            is ExportViewModel.Action.Cancel -> fragment.overlaysViewModel.close(Overlay.Export)
            is ExportViewModel.Action.Save -> {
                Timber.i("saving export $action")
                // The flag stays set while saveDrawing runs and is reset once it returns.
                fragment.appViewModel.setSavingExport(true)
                fragment.saveDrawing(action.format, action.filePath, action.fileExtension)
                fragment.appViewModel.setSavingExport(false)
            }
            is ExportViewModel.Action.Share -> {
                Timber.i("sharing export $action")
                // Same bracketing as the save branch, around shareDrawing instead.
                fragment.appViewModel.setSavingExport(true)
                fragment.shareDrawing(action.format, action.filePath, action.fileExtension)
                fragment.appViewModel.setSavingExport(false)
            }
            ExportViewModel.Action.InfoButton -> fragment.viewModel.openInfoButtonLink(ConceptsLinks.Link.ManualExport, ConceptsLinks.Medium.Export)
            ExportViewModel.Action.GetHelp -> fragment.userSupport.showFaq(fragment.requireActivity())
        }
    }

}
