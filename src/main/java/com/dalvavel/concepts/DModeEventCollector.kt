package com.dalvavel.concepts

import android.icu.text.SimpleDateFormat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.composition.showReverseTrialEnd
import com.dalvavel.concepts.composition.showReverseTrialStart
import com.dalvavel.concepts.composition.showWhatsNew
import com.dalvavel.concepts.dialog.AccountSignInDialog
import com.dalvavel.concepts.dialog.DModeDialog
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.reengagement.ReengagementView
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.view.openLink
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Routes each DModeDialog event to the matching CanvasFragment action. The dialog is held so every
 * event can be consumed after it is handled.
 */
internal class DModeEventCollector(
    private val canvasFragment: CanvasFragment,
    private val dialog: DModeDialog,
    private val activity: FragmentActivity
) : FlowCollector<DModeDialog.Event> {
    /** Collect events from the DMode dialog. */
    override suspend fun emit(value: DModeDialog.Event) {
        when(value) {
            is DModeDialog.Event.ShowFirstTimeSetup -> {
                // An existing first-time setup overlay is reused; a new one is created only when
                // none is present.
                canvasFragment.showFirstTimeSetup(
                    overlay = canvasFragment.firstTimeSetupOverlay ?: canvasFragment.createFirstTimeSetup()
                )
            }
            is DModeDialog.Event.ShowConceptsForBusinessPopover -> {
                canvasFragment.appViewModel.showConceptsForBusiness(value.lightMode)
            }
            is DModeDialog.Event.ShowNewsletter -> {
                canvasFragment.showNewsletterSignup()
            }
            is DModeDialog.Event.ShowWhatsNewPopup -> {
                canvasFragment.showWhatsNew(
                    value.lightMode,
                    canvasFragment.whatsNewViewModel,
                    canvasFragment.miniStore
                )
            }
            is DModeDialog.Event.ShowReverseTrialStartPopup -> {
                canvasFragment.showReverseTrialStart(
                    canvasFragment.reverseTrialStartViewModel,
                    canvasFragment.miniStore,
                    InterstitialViewModel.Slot.OpenDrawing,
                    value.lightMode
                ) { event, dialog ->
                    when (event) {
                        ReverseTrialStartViewModel.Event.Cancelled,
                        ReverseTrialStartViewModel.Event.SignedInPro,
                        ReverseTrialStartViewModel.Event.NewsletterSkipped,
                        ReverseTrialStartViewModel.Event.ShortFlowCompleted -> {
                            dialog.dismiss()
                        }
                        is ReverseTrialStartViewModel.Event.NewsletterSubmitted -> {
                            // Submission runs in the app view model's scope, not the dialog's, so
                            // it can keep running after the dismiss on the next line.
                            canvasFragment.appViewModel.viewModelScope.launch {
                                canvasFragment.handleNewsletterSubmitted(event)
                            }
                            dialog.dismiss()
                        }
                        // PurchaseNow, ShowAccount, the link events and the permission request
                        // leave the reverse trial dialog open. Only the branches above call
                        // dismiss.
                        ReverseTrialStartViewModel.Event.PurchaseNow -> {
                            canvasFragment.showStore(TransactionSource.ReverseTrial)
                        }
                        ReverseTrialStartViewModel.Event.ShowAccount -> {
                            // The lambda's own dialog parameter shadows the collector's property,
                            // so the qualified name is needed. The sign-in dialog is a child of
                            // the DMode dialog, not the reverse trial one.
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
                        is ReverseTrialStartViewModel.Event.RequestNotificationPermission -> {
                            canvasFragment.notificationPermissionHelper.requestPermission()
                        }
                    }
                }
            }
            is DModeDialog.Event.ShowReverseTrialEndPopup -> {
                canvasFragment.showReverseTrialEnd(
                    canvasFragment.reverseTrialEndViewModel,
                    canvasFragment.miniStore,
                    InterstitialViewModel.Slot.OpenDrawing,
                    value.lightMode
                )
            }
            is DModeDialog.Event.ShowSubscriptionReminderPopup -> {
                canvasFragment.showSubscriptionReminder(value.lightMode)
            }
            is DModeDialog.Event.ShowQuestionnaire -> {
                canvasFragment.showQuestionnaireOverlay()
            }
            is DModeDialog.Event.ShowReengagementStart -> {
                // The date text is seven days from now, in the locale's long date style. The
                // Started dialog gets that text, 100 and true.
                canvasFragment.appViewModel.showReengagementDialog(
                    ReengagementView.Mode.Started,
                    SimpleDateFormat.getDateInstance(SimpleDateFormat.LONG).format(Date().plusDays(7)) ,
                    100,
                    true
                )
            }
            is DModeDialog.Event.ShowReengagementEnd -> {
                // The Ended dialog gets no date text, zero and false.
                canvasFragment.appViewModel.showReengagementDialog(
                    ReengagementView.Mode.Ended,
                    "",
                    0,
                    false
                )
            }
        }
        // Runs after whichever branch matched. For the reverse trial start event, this runs once
        // the popup is shown, not when its callbacks fire.
        dialog.consumeEvent(value)
    }
}
