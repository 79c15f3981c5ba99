/*
 * Dispatches each interstitial event to the matching gallery dialog, screen or review prompt, then
 * passes it to consumeEvent. First-time setup, newsletter and questionnaire events return early,
 * so they are neither shown nor consumed by this collector. Most branches pass the event's
 * lightMode flag to the UI they open. The review prompt instead derives lightness from whether the
 * current context is in dark mode.
 */
package com.dalvavel.concepts

import android.icu.text.DateFormat
import android.icu.text.SimpleDateFormat

import com.dalvavel.concepts.composition.showReverseTrialEnd
import com.dalvavel.concepts.composition.showWhatsNew
import com.dalvavel.concepts.dialog.UserRatingPrompts
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.reengagement.ReengagementView
import com.dalvavel.concepts.view.isDarkMode

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

internal class GalleryInterstitialCollector(private val fragment: GalleryFragment) :
    FlowCollector<InterstitialViewModel.Event> {

    override suspend fun emit(value: InterstitialViewModel.Event) {
        Timber.i("gallery interstitial $value")
        when (value) {
            // NoInterstitial shows nothing but still reaches consumeEvent at the end.
            InterstitialViewModel.Event.NoInterstitial -> Unit
            // These events are not consumed here
            is InterstitialViewModel.Event.ShowFirstTimeSetup,
            is InterstitialViewModel.Event.ShowNewsletter,
            is InterstitialViewModel.Event.ShowQuestionnaire,
            -> return
            is InterstitialViewModel.Event.ShowConceptsForBusiness -> {
                fragment.appViewModel.showConceptsForBusiness(value.lightMode)
            }
            is InterstitialViewModel.Event.ShowReengagement -> {
                // isStart selects the Started mode, otherwise Ended; the trial end date is turned
                // into a long, locale-dependent date string before it is passed on.
                fragment.appViewModel.showReengagementDialog(
                    type = if (value.isStart) {
                        ReengagementView.Mode.Started
                    } else {
                        ReengagementView.Mode.Ended
                    },
                    date = SimpleDateFormat.getDateInstance(DateFormat.LONG)
                        .format(value.trialEndDate),
                    days = value.daysCount,
                    isLight = value.lightMode
                )
            }
            is InterstitialViewModel.Event.ShowSubscriptionReminder -> {
                fragment.showSubscriptionReminder(value.lightMode)
            }
            is InterstitialViewModel.Event.ShowWhatsNew -> {
                fragment.showWhatsNew(value.lightMode, fragment.whatsNewViewModel, fragment.miniStore)
            }
            is InterstitialViewModel.Event.ShowReverseTrialStart -> {
                fragment.showReverseTrialStart(value.lightMode, value.slot)
            }
            is InterstitialViewModel.Event.ShowReverseTrialEnd -> {
                // Unlike showReverseTrialStart, this call takes the view model and store first and
                // lightMode last.
                fragment.showReverseTrialEnd(
                    fragment.reverseTrialEndViewModel,
                    fragment.miniStore,
                    value.slot,
                    value.lightMode
                )
            }
            is InterstitialViewModel.Event.ShowPromptForReview -> {
                // requireActivity and requireContext throw if the fragment is not attached when
                // this event arrives.
                UserRatingPrompts(
                    activity = fragment.requireActivity(),
                    userRating = fragment.userRating,
                    userSupport = fragment.userSupport,
                    analytics = fragment.analytics,
                    isLight = !fragment.requireContext().isDarkMode(),
                ).promptToReview()
            }
        }
        // Every branch except the three early returns reaches this line.
        fragment.interstitialViewModel.consumeEvent(value)
    }
}
