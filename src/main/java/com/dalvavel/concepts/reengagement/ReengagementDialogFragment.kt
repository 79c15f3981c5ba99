/*
 * Shows a re-engagement dialog that cannot be cancelled, built from an interstitial
 * ShowReengagement event. newInstance packs the event into arguments: enum ordinals, an optional
 * trial number and an optional formatted end date. onCreate unpacks them and configures the
 * injected ReengagementViewModel, which onCreateView passes to ReengagementView with the pricer
 * and color states. In onResume, work launched through viewLifecycleOwner.onResumed feeds known
 * one-time purchases into the view model and handles newsletter sign-up events, some of which
 * dismiss the dialog.
 */
package com.dalvavel.concepts.reengagement

import android.icu.text.SimpleDateFormat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvavel.concepts.accounts.AccountRepository
import com.dalvavel.concepts.common.dialog.InterstitialDialogFragment
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Slot
import com.dalvavel.concepts.newsletter.NewsletterSignUpViewModel
import com.dalvavel.concepts.reengagement.ReengagementStateModel.TrialVariant
import com.dalvavel.concepts.store.Store
import com.dalvavel.concepts.store.Subscription
import com.dalvavel.concepts.store.Upgrades
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.utility.onResumed
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.openLink
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ReengagementDialogFragment : Hilt_ReengagementDialogFragment() {

    private lateinit var mode: ReengagementAnalytics.Mode

    private lateinit var slot: Slot
    /**
     * Starts at 0, but onCreate always replaces it, falling back to 1 when the arguments carry no
     * trial number.
     */
    private var trialNumber: Int = 0
    private lateinit var trialVariant: TrialVariant

    @Inject
    lateinit var reengagementViewModel: ReengagementViewModel

    @Inject
    lateinit var newsletterSignUpViewModel: NewsletterSignUpViewModel

    @Inject
    lateinit var store: Store

    @Inject
    lateinit var upgrades: Upgrades

    @Inject
    lateinit var colorStates: ColorStates

    @Inject
    lateinit var accountsRepository: AccountRepository

    @Inject
    lateinit var conceptsLinks: ConceptsLinks

    /**
     * Set in onCreate and used by onResume as the referrer passed with a newsletter sign-up.
     */
    private lateinit var newsletterReferrer: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null arguments mean the fragment was created without newInstance, so it fails at once
        // rather than reading defaults.
        val arguments = arguments ?: throw IllegalArgumentException(
            "${javaClass.simpleName} must be instantiated using its newInstance() method."
        )

        // Enums travel as ordinals, so these lookups depend on the same enum order as newInstance
        // used. A missing key reads as 0, which is the first entry.
        slot = Slot.entries[arguments.getInt(KEY_SLOT)]
        // Extension events store no trial number, so they reach the view model as trial 1.
        trialNumber = arguments.getInt(KEY_TRIAL_NUMBER, 1)
        mode = ReengagementAnalytics.Mode.entries[arguments.getInt(KEY_STARTOREND)]
        trialVariant = TrialVariant.entries[arguments.getInt(KEY_TRIALVARIANT)]

        // Only Start events store an end date. It arrives as already formatted display text, not
        // as a date value.
        if (arguments.containsKey(KEY_ENDDATE)) {
            reengagementViewModel.setEndDate(arguments.getString(KEY_ENDDATE) ?: "")
        }
        // setEndDate runs before configure, so the end date is already set when the view model is
        // configured.
        reengagementViewModel.configure(mode, trialVariant, slot, trialNumber)

        newsletterReferrer = "promotion/" + reengagementViewModel.referrer()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ReengagementView(
        requireContext(),
        lightTheme,
        upgrades::productPricer,
        reengagementViewModel,
        colorStates,
    )

    override fun onResume() {
        super.onResume()

        // Each collect suspends while it runs, so the purchases flow and the newsletter events
        // flow each get their own block.
        viewLifecycleOwner.onResumed {
            upgrades.knownPurchasesFlow().collect {
                // Only one-time purchases, subscriptions are excluded
                reengagementViewModel.setOTPs(it.filter { it !is Subscription })
            }
        }

        viewLifecycleOwner.onResumed {
            // Tells the newsletter view model that its form is embedded in this dialog rather than
            // standalone.
            newsletterSignUpViewModel.isStandalone(false)
            newsletterSignUpViewModel.eventsFlow.collect { event ->
                when (event) {
                    is NewsletterSignUpViewModel.Event.SignUp -> {
                        accountsRepository.signUpToNewsletter(event.emailAddress, newsletterReferrer)
                        // The allowing-state-loss variant avoids an exception if the fragment
                        // state has already been saved when the event arrives.
                        dismissAllowingStateLoss()
                    }
                    NewsletterSignUpViewModel.Event.Dismissed -> dismissAllowingStateLoss()
                    NewsletterSignUpViewModel.Event.OpenPrivacyPolicy -> requireContext().openLink(
                        conceptsLinks.getLink(ConceptsLinks.Link.PrivacyPolicy, ConceptsLinks.Medium.EmailEntry),
                        true,
                    )
                }
                // Every event is marked consumed after it is handled, including those that
                // dismissed the dialog.
                newsletterSignUpViewModel.eventConsumed(event)
            }
        }
    }

    companion object {

        private const val KEY_SLOT = "slot"
        private const val KEY_TRIAL_NUMBER = "fbfb0voi23nelv"
        private const val KEY_STARTOREND = "mode"
        private const val KEY_ENDDATE = "endDate"
        private const val KEY_TRIALVARIANT = "trialVariant"

        /**
         * Callers may pass an existing instance. Only its arguments and cancelability are set
         * here.
         */
        fun newInstance(
            showReengagement: InterstitialViewModel.Event.ShowReengagement,
            dialogFragment: ReengagementDialogFragment = ReengagementDialogFragment(),
        ): ReengagementDialogFragment {

            // Start maps to (Started, trialEndDate, Standard). End maps to (Ended, no date,
            // Extension or Standard by isExtension). Extension maps to (Started, no date,
            // Extension).
            val (mode, endDateDisplay, variant) = when (showReengagement) {
                is InterstitialViewModel.Event.ShowReengagement.ShowReengagementStart -> {
                    Triple(
                        ReengagementAnalytics.Mode.Started,
                        showReengagement.trialEndDate,
                        TrialVariant.Standard,
                    )
                }
                is InterstitialViewModel.Event.ShowReengagement.ShowReengagementEnd -> {
                    Triple(
                        ReengagementAnalytics.Mode.Ended,
                        null,
                        if (showReengagement.isExtension) {
                            TrialVariant.Extension
                        } else {
                            TrialVariant.Standard
                        },
                    )
                }
                is InterstitialViewModel.Event.ShowReengagement.ShowReengagementExtension -> {
                    Triple(
                        ReengagementAnalytics.Mode.Started,
                        null,
                        TrialVariant.Extension,
                    )
                }
            }

            // Extension yields null, so KEY_TRIAL_NUMBER is left out of the bundle below.
            val trialNumber = when (showReengagement) {
                is InterstitialViewModel.Event.ShowReengagement.ShowReengagementEnd -> showReengagement.trialNumber
                is InterstitialViewModel.Event.ShowReengagement.ShowReengagementExtension -> null
                is InterstitialViewModel.Event.ShowReengagement.ShowReengagementStart -> showReengagement.trialNumber
            }

            val bundle = InterstitialDialogFragment.bundleDependencies(
                showReengagement.lightMode,
            ).apply {
                putInt(KEY_STARTOREND, mode.ordinal)
                putInt(KEY_SLOT, showReengagement.slot.ordinal)
                putInt(KEY_TRIALVARIANT, variant.ordinal)
                trialNumber?.let {
                    putInt(KEY_TRIAL_NUMBER, it)
                }
                // Formatted here with the LONG date style of the default locale, so onCreate
                // receives a display string.
                endDateDisplay?.let { endDate ->
                    putString(KEY_ENDDATE, SimpleDateFormat.getDateInstance(SimpleDateFormat.LONG).format(endDate))
                }
            }

            return dialogFragment.apply {
                // Back presses and outside touches do not close it. In this code it closes only on
                // newsletter SignUp or Dismissed events.
                isCancelable = false
                arguments = bundle
            }
        }
    }
}
