/*
 * Shows the newsletter sign-up view as a dialog that the user cannot cancel, and drives it from
 * the view model's event flow. A dismiss event closes the dialog, and a sign-up event passes the
 * email to the account repository and then closes it. The privacy-policy event opens a link.
 * Instances must come from newInstance, which sets the arguments that onCreate checks for.
 */
package com.dalvavel.concepts.newsletter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvavel.concepts.accounts.AccountRepository
import com.dalvavel.concepts.common.dialog.InterstitialDialogFragment
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.utility.onStarted
import com.dalvavel.concepts.view.openLink
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class NewsletterDialogFragment : Hilt_NewsletterDialogFragment() {
    @Inject
    lateinit var accountsRepository: AccountRepository

    @Inject
    lateinit var conceptsLinks: ConceptsLinks

    @Inject
    lateinit var newsletterSignUpViewModel: NewsletterSignUpViewModel

    companion object {
        fun newInstance(
            lightMode: Boolean,
            dialogFragment: NewsletterDialogFragment = NewsletterDialogFragment()
        ) = dialogFragment.apply {
            arguments = InterstitialDialogFragment.bundleDependencies(lightMode)
            // Back presses and outside touches cannot close the dialog, so only view model events
            // dismiss it.
            isCancelable = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment created directly has no arguments bundle, so this fails at once rather than
        // showing the view without the bundled light-mode setting.
        if (arguments == null) throw IllegalArgumentException("${javaClass.simpleName} must be instantiated using its newInstance() method.")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        NewsletterSignupView(requireContext(), lightTheme)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onStarted {
            // Marks the view model as running in this standalone dialog before any events are
            // collected.
            newsletterSignUpViewModel.isStandalone(true)
            newsletterSignUpViewModel.eventsFlow.collect { event ->
                when (event) {
                    is NewsletterSignUpViewModel.Event.Dismissed -> dismissAllowingStateLoss()
                    is NewsletterSignUpViewModel.Event.SignUp -> {
                        val email = event.emailAddress
                        accountsRepository.signUpToNewsletter(email, "interstitial")
                        // Dismissing while allowing state loss avoids an exception if the
                        // fragment's state has already been saved.
                        dismissAllowingStateLoss()
                    }
                    NewsletterSignUpViewModel.Event.OpenPrivacyPolicy -> requireContext().openLink(
                        conceptsLinks.getLink(
                            ConceptsLinks.Link.PrivacyPolicy,
                            ConceptsLinks.Medium.EmailEntry
                        ), true
                    )
                }
                // Runs after every branch, so each event is acknowledged once it has been handled.
                newsletterSignUpViewModel.eventConsumed(event)
            }
        }
    }
}
