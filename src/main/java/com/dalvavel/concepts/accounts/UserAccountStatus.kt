/*
 * Immutable value holding a single flag: whether the user is signed in.
 */
package com.dalvavel.concepts.accounts

data class UserAccountStatus(val isSignedIn: Boolean)
