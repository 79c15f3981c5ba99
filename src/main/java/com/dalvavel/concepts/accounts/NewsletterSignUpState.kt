/*
 * Holds whether the user joined the newsletter, and with which email.
 */
package com.dalvavel.concepts.accounts

data class NewsletterSignUpState(val signedUp: Boolean = false, val email: String? = null)
