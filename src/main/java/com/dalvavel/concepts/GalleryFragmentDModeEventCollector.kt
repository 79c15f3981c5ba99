/*
 * Turns events from DModeDialog into the gallery fragment's dialogs and popups. Reengagement
 * events open the app-level reengagement dialog with fixed arguments. The reverse-trial,
 * subscription-reminder, what's-new and business events show the matching popups, mostly themed by
 * the lightMode the event carries. Questionnaire, newsletter and first-time-setup events are
 * matched but trigger nothing. The dialog is kept only to read its context's dark-mode state.
 */
package com.dalvavel.concepts

import android.icu.text.DateFormat
import android.icu.text.SimpleDateFormat

import com.dalvavel.concepts.composition.showReverseTrialEnd
import com.dalvavel.concepts.composition.showWhatsNew
import com.dalvavel.concepts.dialog.DModeDialog
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.reengagement.ReengagementView
import com.dalvavel.concepts.view.isDarkMode

import java.util.Date

import kotlinx.coroutines.flow.FlowCollector

class GalleryFragmentDModeEventCollector(
    private val fragment: GalleryFragment,
    private val dialog: DModeDialog
) : FlowCollector<DModeDialog.Event> {
    override suspend fun emit(event: DModeDialog.Event) {
        when (event) {
            // The ended mode passes an empty price, zero percent and no promo-code button.
            DModeDialog.Event.ShowReengagementEnd -> {
                fragment.appViewModel.showReengagementDialog(
                    mode = ReengagementView.Mode.Ended,
                    price = "",
                    percent = 0,
                    promoCodeCtaVisible = false
                )
            }
            DModeDialog.Event.ShowReengagementStart -> {
                // The price argument here receives a long-style, locale-formatted date, namely the
                // current date after plusDays(7), rather than an amount. Percent is fixed at 100
                // and the promo-code button is shown.
                fragment.appViewModel.showReengagementDialog(
                    mode = ReengagementView.Mode.Started,
                    price = SimpleDateFormat.getDateInstance(
                        DateFormat.LONG
                    ).format(Date().plusDays(7)),
                    percent = 100,
                    promoCodeCtaVisible = true
                )
            }
            is DModeDialog.Event.ShowReverseTrialEndPopup -> {
                fragment.showReverseTrialEnd(
                    fragment.reverseTrialEndViewModel,
                    fragment.miniStore,
                    InterstitialViewModel.Slot.GalleryReady,
                    event.lightMode
                )
            }
            is DModeDialog.Event.ShowReverseTrialStartPopup -> {
                // Unlike the other popups, the light or dark choice comes from the dialog's own
                // context rather than from the event, and it is passed as explainer. It uses the
                // same GalleryReady slot as the reverse-trial end popup.
                val explainer = !dialog.requireContext().isDarkMode()
                fragment.showReverseTrialStart(
                    explainer = explainer,
                    slot = InterstitialViewModel.Slot.GalleryReady
                )
            }
            is DModeDialog.Event.ShowSubscriptionReminderPopup -> {
                fragment.showSubscriptionReminder(
                    lightMode = event.lightMode
                )
            }
            is DModeDialog.Event.ShowWhatsNewPopup -> {
                fragment.showWhatsNew(event.lightMode, fragment.whatsNewViewModel, fragment.miniStore)
            }
            is DModeDialog.Event.ShowConceptsForBusinessPopover -> {
                fragment.appViewModel.showConceptsForBusiness(lightMode = event.lightMode)
            }
            // These three events trigger nothing in the gallery.
            DModeDialog.Event.ShowQuestionnaire -> {
            }
            DModeDialog.Event.ShowNewsletter -> {
            }
            DModeDialog.Event.ShowFirstTimeSetup -> {
            }
        }
    }
}
