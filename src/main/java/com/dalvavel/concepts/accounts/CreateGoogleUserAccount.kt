/*
 * Carries sign-up input for an account created from a Google ID token.
 */
package com.dalvavel.concepts.accounts

data class CreateGoogleUserAccount(
    val emailAddress: String,
    val nickname: String,
    val idToken: String
)
