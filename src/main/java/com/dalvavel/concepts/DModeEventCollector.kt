/*
 * Reacts to each DMode dialog event by opening the matching popup, overlay or reengagement dialog
 * through the canvas fragment, its view models and its store. The single emit method branches on
 * the event's type, does that branch's work, and then reports the event back to the dialog as
 * consumed. The reverse-trial start popup also gets a callback that handles the popup's own
 * events. Depending on the event, the callback dismisses the popup, sends an email, opens the
 * store or an account dialog, or opens the privacy or terms link.
 */
package com.dalvavel.concepts

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.composition.showReverseTrialEnd
import com.dalvavel.concepts.composition.showPurchaseReminder
import com.dalvavel.concepts.composition.showReverseTrialStartFragment
import com.dalvavel.concepts.composition.showWhatsNew
import com.dalvavel.concepts.dialog.AccountSignInDialog
import com.dalvavel.concepts.dialog.DModeDialog
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.view.openLink
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.Date

/**
 * The activity is kept so the reverse-trial callback can read link strings from resources and open
 * them.
 */
internal class DModeEventCollector(
    private val canvasFragment: CanvasFragment,
    private val dialog: DModeDialog,
    private val activity: FragmentActivity
) : FlowCollector<DModeDialog.Event> {
    /** Collect events from the DMode dialog. */
    override suspend fun emit(value: DModeDialog.Event) {
        // Whichever branch matches, consumeEvent at the end runs after it, so each branch only
        // starts its own UI work.
        when(value) {
            is DModeDialog.Event.ShowFirstTimeSetup -> {
                // A first-time setup overlay is created and shown, as the interstitial does.
                canvasFragment.showFirstTimeSetup(
                    canvasFragment.createFirstTimeSetup()
                )
            }
            is DModeDialog.Event.ShowConceptsForBusinessPopover -> {
                // Uses the light-mode flag carried by the event, while the newsletter branch below
                // reads the app's current light theme instead.
                canvasFragment.appViewModel.showConceptsForBusiness(value.lightMode)
            }
            is DModeDialog.Event.ShowNewsletter -> {
                canvasFragment.showNewsletterSignup(canvasFragment.appViewModel.lightTheme.value)
            }
            is DModeDialog.Event.ShowWhatsNewPopup -> {
                showWhatsNew(
                    canvasFragment,
                    value.lightMode,
                    canvasFragment.whatsNewViewModel,
                    canvasFragment.miniStore
                )
            }
            is DModeDialog.Event.ShowReverseTrialStartPopup -> {
                // Opened in the OpenDrawing interstitial slot. The trailing lambda gets each popup
                // event together with the popup's own dialog, and that dialog parameter shadows
                // the collector's dialog field.
                showReverseTrialStartFragment(
                    canvasFragment,
                    canvasFragment.reverseTrialStartViewModel,
                    canvasFragment.miniStore,
                    InterstitialViewModel.Slot.OpenDrawing,
                    value.lightMode
                ) { event, dialog ->
                    when (event) {
                        // These four outcomes finish the popup's flow, so the popup is only
                        // dismissed.
                        ReverseTrialStartViewModel.Event.Cancelled,
                        ReverseTrialStartViewModel.Event.SignedInPro,
                        ReverseTrialStartViewModel.Event.NewsletterSkipped,
                        ReverseTrialStartViewModel.Event.UserAlreadySignedUpToNewsletter -> {
                            dialog.dismiss()
                        }
                        is ReverseTrialStartViewModel.Event.NewsletterSubmitted -> {
                            // The email send is launched in the app view model's scope, so it is
                            // not tied to the popup dismissed on the next line. The source tag is
                            // built from the promo id; for example, promo id 5 gives
                            // "promotion/5".
                            canvasFragment.appViewModel.viewModelScope.launch {
                                canvasFragment.sendEmail(event.emailAddress, "promotion/${event.promoId}")
                            }
                            dialog.dismiss()
                        }
                        ReverseTrialStartViewModel.Event.PurchaseNow -> {
                            // The popup stays open here; only the store is shown, tagged with the
                            // reverse-trial source.
                            canvasFragment.showStore(TransactionSource.ReverseTrial)
                        }
                        ReverseTrialStartViewModel.Event.ShowAccount -> {
                            // Shown in the DMode dialog's child fragment manager. That dialog is
                            // reached through the qualified this, because the lambda's dialog
                            // parameter hides the field.
                            AccountSignInDialog
                                .newInstance(canvasFragment.appViewModel.lightTheme.value)
                                .show(this@DModeEventCollector.dialog.childFragmentManager, "ReverseTrialAccount")
                        }
                        ReverseTrialStartViewModel.Event.ShowPrivacyPolicy -> {
                            activity.openLink(activity.getString(R.string.link_privacy), true)
                        }
                        ReverseTrialStartViewModel.Event.ShowTerms -> {
                            activity.openLink(activity.getString(R.string.link_tos), true)
                        }
                    }
                }
            }
            is DModeDialog.Event.ShowReverseTrialEndPopup -> {
                showReverseTrialEnd(
                    canvasFragment,
                    canvasFragment.reverseTrialEndViewModel,
                    canvasFragment.miniStore,
                    InterstitialViewModel.Slot.OpenDrawing,
                    value.lightMode
                )
            }
            is DModeDialog.Event.ShowSubscriptionReminderPopup -> {
                // Whether the upgrades already hold subscriptions is read at the moment the event
                // arrives and is passed to the reminder.
                showPurchaseReminder(canvasFragment, canvasFragment.upgrades.hasSubscriptions(), canvasFragment.reminderViewModel, canvasFragment.miniStore, value.lightMode)
            }
            is DModeDialog.Event.ShowQuestionnaire -> {
                canvasFragment.showQuestionnaireOverlay()
            }
            is DModeDialog.Event.ShowReengagementStart -> {
                // The trial ends seven days from now, with 100 days of usage, as the first trial.
                canvasFragment.appViewModel.showReengagementDialog(
                    InterstitialViewModel.Event.ShowReengagement.ShowReengagementStart(
                    Date().plusDays(7) ,
                    100,
                    canvasFragment.appViewModel.lightTheme.value,
                    InterstitialViewModel.Slot.OpenDrawing, 1)
                )
            }
            is DModeDialog.Event.ShowReengagementEnd -> {
                // The Ended dialog is the end of the first trial, not an extension.
                canvasFragment.appViewModel.showReengagementDialog(
                    InterstitialViewModel.Event.ShowReengagement.ShowReengagementEnd(
                    false,
                    canvasFragment.appViewModel.lightTheme.value,
                    InterstitialViewModel.Slot.OpenDrawing, 1)
                )
            }
        }
        // Runs after every branch, so the dialog is told the event was handled whichever popup was
        // opened.
        dialog.consumeEvent(value)
    }
}
