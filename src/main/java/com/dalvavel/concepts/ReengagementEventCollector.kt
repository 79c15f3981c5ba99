/*
 * Acts on re-engagement dialog events only while the dialog fragment is found under its tag. Buy,
 * dismiss, start and extension events close the dialog. Buy also opens the store, and buy and
 * start show a trial-started toast. Link events open a link and leave the dialog open. Each
 * handled event is then consumed; with no fragment, the event is ignored and stays unconsumed.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.reengagement.ReengagementDialogFragment
import com.dalvavel.concepts.reengagement.ReengagementViewModel
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.view.openLink
import com.dalvavel.concepts.viewmodel.AppViewModel

import kotlinx.coroutines.flow.FlowCollector

class ReengagementEventCollector(
    private val activity: MainActivity,
    private val appEvent: AppViewModel.Event,
) : FlowCollector<ReengagementViewModel.Event> {
    override suspend fun emit(value: ReengagementViewModel.Event) {
        val fragment = activity.supportFragmentManager.findFragmentByTag(activity.reengagmentDialogTag) as ReengagementDialogFragment?
        if (fragment != null) {
            when (value) {
                ReengagementViewModel.Event.Buy -> {
                    fragment.dismiss()
                    activity.viewModel.showStore(TransactionSource.TrialStarted)
                    activity.showTrialStartedToast()
                }
                ReengagementViewModel.Event.Dismissed -> {
                    fragment.dismiss()
                }
                ReengagementViewModel.Event.Start -> {
                    fragment.dismiss()
                    activity.showTrialStartedToast()
                }
                is ReengagementViewModel.Event.StartExtension -> {
                    fragment.dismiss()
                    // Requires that the collector was built with a ShowReengagementDialog event,
                    // because any other appEvent makes this cast throw ClassCastException; its
                    // reengagement's lightMode is passed to trialExtension.
                    activity.interstitialViewModel.trialExtension((appEvent as AppViewModel.Event.ShowReengagementDialog).reengagement.lightMode)
                }
                is ReengagementViewModel.Event.OpenLink -> {
                    // The link carries the re-engagement trial medium, and the dialog is not
                    // dismissed.
                    activity.openLink(activity.conceptsLinks.getLink(value.link, ConceptsLinks.Medium.ReengagementTrial))
                }
            }
            activity.reengagementViewModel.consumeEvent(value)
        }
    }
}
