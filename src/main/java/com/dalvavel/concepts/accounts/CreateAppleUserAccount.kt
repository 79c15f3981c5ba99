/*
 * Carries Apple sign-up input and exposes the Apple auth fields as direct properties.
 */
package com.dalvavel.concepts.accounts

data class CreateAppleUserAccount(
    val emailAddress: String,
    val nickname: String,
    val auth: AuthParameters.Apple
) {
    val code = auth.code
    val userId = auth.userId
    val token = auth.token
}
