/*
 * Suspends while the fragment's accounts repository signs the email up with the referrer.
 */
package com.dalvavel.concepts

class NewsletterSignUp(private val fragment: CanvasFragment, private val email: String, private val referrer: String) {

    suspend fun signUp() {
        fragment.accountsRepository.signUpToNewsletter(email, referrer)
    }
}
