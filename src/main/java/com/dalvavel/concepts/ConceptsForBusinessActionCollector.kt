/*
 * Handles the user's choice in the Concepts for Business view. Creating a team opens a link, and
 * sending to a colleague shares the enterprise sales link. After any action the view consumes it,
 * the interstitial view model records it, and the view fades out and is then removed from the
 * screen root.
 */
package com.dalvavel.concepts

import android.view.ViewGroup

import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.interstitial.business.ConceptsForBusinessView
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.utility.shareUrlIntent
import com.dalvavel.concepts.view.extensions.fadeOut

import kotlinx.coroutines.flow.FlowCollector

class ConceptsForBusinessActionCollector(
    private val activity: MainActivity,
    private val conceptsForBusinessView: ConceptsForBusinessView,
) : FlowCollector<InterstitialViewModel.ConceptsForBusinessAction> {
    override suspend fun emit(value: InterstitialViewModel.ConceptsForBusinessAction) {
        when (value) {
            InterstitialViewModel.ConceptsForBusinessAction.CreateATeamChosen ->
                activity.viewModel.openLink(
                    ConceptsLinks.Link.CreateATeam,
                    ConceptsLinks.Medium.None,
                )
            // Dismissal needs nothing extra here but still runs the shared consume, record and
            // fade-out steps below.
            InterstitialViewModel.ConceptsForBusinessAction.Dismissed ->
                Unit
            InterstitialViewModel.ConceptsForBusinessAction.SendToColleagueChosen -> {
                val msg = activity.getString(R.string.concepts_share)
                val url = activity.conceptsLinks.getLink(ConceptsLinks.Link.EnterpriseTeamsSales, ConceptsLinks.Medium.None)
                activity.startActivity(shareUrlIntent(msg, url))
            }
        }
        conceptsForBusinessView.consumeAction(value)
        activity.interstitialViewModel.recordConceptsForBusinessAction(value)

        (conceptsForBusinessView as ViewGroup).fadeOut {
            // Removal is placed in the lambda given to fadeOut rather than done right away.
            activity.binding.screenRoot.removeView(conceptsForBusinessView)
        }
    }
}
