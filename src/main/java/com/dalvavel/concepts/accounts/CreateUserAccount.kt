/*
 * Carries sign-up input for an email account; the password may be null.
 */
package com.dalvavel.concepts.accounts

data class CreateUserAccount(
    val emailAddress: String,
    val nickname: String,
    val password: String?
)
