/*
 * Immutable account record of email, nickname, verification and newsletter flags, plus password,
 * Google and Apple links.
 */
package com.dalvavel.concepts.accounts

data class UserAccount(
    val email: String,
    val nickname: String,
    val emailVerified: Boolean,
    val receiveNewsletter: Boolean,
    val hasPassword: Boolean,
    val googleConnected: Boolean,
    val appleConnected: Boolean
)
