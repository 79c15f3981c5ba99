/*
 * Routes each mini-store dialog event to its action: purchases go to Upgrades, links are resolved
 * through ConceptsLinks and opened through the activity or FragmentsViewModel, and support chat
 * goes to UserSupport. The class keeps no state of its own. Everything a branch needs comes from
 * the activity, dialog and medium passed with each call. Only the Dismiss, OpenStore and
 * OpenManageSubscriptionNotification branches close the dialog; the other branches leave it on
 * screen.
 */
package com.dalvavel.concepts.store

import android.content.ActivityNotFoundException
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dalvavel.concepts.R
import com.dalvavel.concepts.interstitial.model.MiniStoreEvent
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.support.ConceptsLinks.Link
import com.dalvavel.concepts.support.ConceptsLinks.Medium
import com.dalvavel.concepts.support.UserSupport
import com.dalvavel.concepts.support.showPaymentAgreement
import com.dalvavel.concepts.utility.openStoreLink
import com.dalvavel.concepts.utility.shareUrlIntent
import com.dalvavel.concepts.view.openLink
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import timber.log.Timber

class MiniStore(
    private val upgrades: Upgrades,
    private val viewModel: FragmentsViewModel,
    private val conceptsLinks: ConceptsLinks,
    private val userSupport: UserSupport
) {

    /**
     * The medium argument is used only for the privacy policy and terms of service links; the
     * other link branches pass Medium.Store2024 or Medium.None as fixed values.
     */
    fun handleMiniStoreEvent(
        activity: FragmentActivity,
        event: MiniStoreEvent,
        dialog: DialogFragment,
        medium: Medium
    ) {
        when (event) {
            is MiniStoreEvent.Buy -> {
                upgrades.buy(event.sku, event.transactionSource, activity)
            }
            is MiniStoreEvent.Dismiss -> {
                dialog.dismiss()
            }
            is MiniStoreEvent.OpenLearnMoreProFeatures -> {
                viewModel.openLink(link = Link.Manual, medium = Medium.Store2024, openInExternalBrowser = false)
            }
            is MiniStoreEvent.OpenPrivacyPolicy -> {
                val privacyPolicyLink = conceptsLinks.getLink(Link.PrivacyPolicy, medium)
                activity.openLink(privacyPolicyLink, true)
            }
            is MiniStoreEvent.OpenStore -> {
                // The dialog is dismissed before the full store is requested, so the two are not
                // left showing together.
                dialog.dismiss()
                viewModel.showStore(event.transactionSource)
            }
            is MiniStoreEvent.OpenTermsOfService -> {
                val privacyPolicyLink = conceptsLinks.getLink(Link.TermsOfService, medium)
                activity.openLink(privacyPolicyLink, true)
            }
            is MiniStoreEvent.OpenPaymentAgreement -> {
                activity.showPaymentAgreement(R.style.AppTheme)
            }
            MiniStoreEvent.AskUsAnything -> {
                userSupport.showConversation(activity)
            }
            is MiniStoreEvent.OpenPricing -> {
                viewModel.openLink(Link.StoreInfoButton, Medium.Store2024, true)
            }
            is MiniStoreEvent.OpenManageSubscriptionNativeLink -> {
                // If the device has nothing that can handle the store link,
                // ActivityNotFoundException is caught and logged as a warning rather than
                // propagating to the caller.
                try {
                    activity.openStoreLink(event.link)
                } catch (ex: ActivityNotFoundException) {
                    Timber.w(ex)
                }
            }
            is MiniStoreEvent.OpenManageSubscriptionNotification -> {
                // dismissNow removes the dialog synchronously, unlike dismiss, so it is already
                // gone when the notification is shown.
                dialog.dismissNow()
                viewModel.showNotification(activity.getString(event.msg))
            }
            is MiniStoreEvent.OpenManageSubscriptionWebLink -> {
                // event.link is a string resource id here, resolved to the URL text before it is
                // opened.
                viewModel.openLink(activity.getString(event.link), Medium.None, true)
            }
            is MiniStoreEvent.CreateYourTeam -> {
                val link = conceptsLinks.getLink(
                    link = Link.CreateATeam,
                    medium = Medium.Store2024,
                )
                activity.openLink(link)
            }
            is MiniStoreEvent.SendInfoToColleague -> {
                val link = conceptsLinks.getLink(
                    link = Link.EnterpriseTeamsSales,
                    medium = Medium.Store2024
                )
                // shareUrlIntent combines the concepts_share string with the enterprise sales
                // link, and the resulting intent is started from the activity.
                val intent = shareUrlIntent(activity.getString(R.string.concepts_share), link)
                activity.startActivity(intent)
            }
        }
    }
}
