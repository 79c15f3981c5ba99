/*
 * Handles each app view model event on the main activity in two passes, then reports it consumed.
 * The first `when` covers the header notification and text saving. The second `when` drives
 * navigation, drag and drop, overlays, the reengagement dialog and delayed intents. It lists the
 * first pass's two types as Unit so that every event type has a branch without an else. Since emit
 * suspends, a slow branch holds back the next event.
 */
package com.dalvavel.concepts

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.interstitial.business.ConceptsForBusinessView
import com.dalvavel.concepts.reengagement.ReengagementDialogFragment
import com.dalvavel.concepts.utility.onStarted
import com.dalvavel.concepts.view.HeaderBarButtonType
import com.dalvavel.concepts.view.extensions.fadeIn
import com.dalvavel.concepts.viewmodel.AppViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class AppEventCollector(
    private val mainActivity: MainActivity
) : FlowCollector<AppViewModel.Event> {
    @Suppress("ControlFlowWithEmptyBody")
    override suspend fun emit(event: AppViewModel.Event) {
        // Only events flagged as breadcrumbs are logged. All others are handled silently.
        if (event.isBreadcrumb) {
            Timber.i("event: $event")
        }
        when (event) {
            is AppViewModel.Event.HeaderBarNotification -> mainActivity.headerBar.setNotification(
                buttonType = HeaderBarButtonType.Help,
                highlightColour = mainActivity.getColor(event.notificationType.colorResId),
            )

            is AppViewModel.Event.SaveTextToFile -> {
                // The launcher is given only the file name, so the text to write is held on the
                // activity while the launch is in progress.
                mainActivity.pendingTextToSave = event.content
                mainActivity.saveTextLauncher.launch(event.fileName)
            }

            else -> {}
        }
        // Each event that has no work in the first pass falls through to here.
        when (event) {
            is AppViewModel.Event.HideHeader -> {
                mainActivity.hideHeader()
            }

            is AppViewModel.Event.ExitCanvas -> {
                mainActivity.onSupportNavigateUp()
            }

            is AppViewModel.Event.ResumeImmersiveness -> {
                // Passes true to the immersiveness controller's resume.
                mainActivity.immersiveness.onResume(true)
            }

            is AppViewModel.Event.ImportFileFromPicker -> mainActivity.importFileFromPicker(event.mimeTypes)
            is AppViewModel.Event.DragAndDropStarted -> mainActivity.dragDropController?.started(event.showAsync)
            is AppViewModel.Event.DragAndDropEnded -> mainActivity.dragDropController?.ended()
            is AppViewModel.Event.ShowConceptsForBusiness -> {
                // Store colours are chosen from the event's light mode flag before the overlay is
                // built.
                val conceptsForBusinessView = ConceptsForBusinessView(
                    mainActivity,
                    mainActivity.colorStates.storeColors(event.lightMode),
                )
                // The overlay fills the whole screen root on top of its existing children, then
                // fades in.
                mainActivity.binding.screenRoot.addView(
                    conceptsForBusinessView,
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ),
                )
                conceptsForBusinessView.fadeIn()

                // Collecting the overlay's own events is deferred through onStarted rather than
                // begun right here.
                mainActivity.onStarted {
                    collectConceptsForBusinessEvents(conceptsForBusinessView, mainActivity)
                }
            }

            is AppViewModel.Event.ShowReengagementDialog -> {
                val dialog = ReengagementDialogFragment.newInstance(event.reengagement)
                dialog.show(mainActivity.supportFragmentManager, mainActivity.reengagmentDialogTag)
                // The reengagement view model is reset right after the dialog is shown.
                mainActivity.reengagementViewModel.reset()
                with(CoroutineScopeExtensions) {
                    // The dialog's own events and its mini store are answered while it lives.
                    dialog.lifecycleScope.launchWithStackTrace { collectReengagementEvents(mainActivity, event) }
                    dialog.lifecycleScope.launchWithStackTrace { collectMiniStoreEvents(mainActivity) }
                    // These two logs run in the activity's scope, so unlike the collectors above
                    // they do not depend on the dialog staying open.
                    mainActivity.lifecycleScope.launchWithStackTrace {
                        mainActivity.userSupport.log("reengagement_dialog_shown", event.reengagement.toString())
                    }
                    mainActivity.lifecycleScope.launchWithStackTrace {
                        Timber.tag("MainActivity").i("reengagement_dialog_shown")
                    }
                }
            }

            // When an intent is waiting, emit suspends for 1000 ms before running it. The consumed
            // call below, and the next event, wait for that time too.
            AppViewModel.Event.ProcessPendingIntent -> {
                if (mainActivity.intentProcessing.hasDelayedIntent()) {
                    delay(1000)
                    mainActivity.intentProcessing.runDelayedIntent()
                }
            }

            is AppViewModel.Event.HeaderBarNotification -> Unit
            is AppViewModel.Event.SaveTextToFile -> Unit
        }
        // Acknowledgement comes last, after either pass has finished its work on the event.
        mainActivity.appViewModel.eventConsumed(event)
    }
}
