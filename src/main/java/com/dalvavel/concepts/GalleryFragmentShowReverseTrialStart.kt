/*
 * Signs the user up to the newsletter with the email address carried by a submitted-newsletter
 * event.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel

class GalleryFragmentShowReverseTrialStart(
    private val fragment: GalleryFragment,
    private val event: ReverseTrialStartViewModel.Event
) {
    suspend operator fun invoke() {
        // An event of any other type makes this cast throw.
        fragment.accountRepo.signUpToNewsletter((event as ReverseTrialStartViewModel.Event.NewsletterSubmitted).emailAddress)
    }
}
