/*
 * Collects newsletter overlay events: both kinds close the newsletter overlay, a sign-up also
 * sends the entered email address, and each event is acknowledged afterwards.
 */
package com.dalvavel.concepts

import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.dialog.NewsletterSignupOverlay
import com.dalvavel.concepts.layout.Overlay
import kotlinx.coroutines.launch

class NewsletterSignupEventsObserver(
    private val overlay: NewsletterSignupOverlay,
    private val fragment: GalleryFragment,
) {

    suspend operator fun invoke() {
        overlay.events.collect { it ->
            when (it) {
                is NewsletterSignupOverlay.Event.Dismissed ->
                    fragment.overlaysViewModel.close(Overlay.NewsletterSignup)

                is NewsletterSignupOverlay.Event.SignUp -> {
                    fragment.overlaysViewModel.close(Overlay.NewsletterSignup)
                    // Launched in the app view model's scope so the sign-up runs apart from this
                    // collection and does not hold up later events.
                    fragment.appViewModel.viewModelScope.launch {
                        fragment.accountRepo.signUpToNewsletter(it.emailAddress)
                    }
                }
            }
            overlay.eventConsumed(it)
        }
    }

}
