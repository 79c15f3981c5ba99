/*
 * Models each possible outcome of a Google sign-in attempt as a closed set of cases, so callers
 * can branch exhaustively. The cases are two kinds of failure, sign-in with an existing or a new
 * account, and redirection to another login method.
 */
package com.dalvavel.concepts.accounts

sealed class GoogleSignInResult {
    data object SignInFailedNoAccounts : GoogleSignInResult() {
        override fun toString(): String {
            return "SignInFailedNoAccounts"
        }
    }

    data class SignInFailed(
        val errorCode: Int? = null,
        val errorStringCode: Int? = null
    ) : GoogleSignInResult() {

    }

    data object SignedInExisting : GoogleSignInResult() {
        override fun toString(): String {
            return "SignedInExisting"
        }
    }

    data class SignedInNew(val token: String, val email: String, val displayName: String) : GoogleSignInResult() {
        /**
         * Shows only the lengths, so the string form never contains the token, email or name
         * itself.
         */
        override fun toString(): String {
            return "token length ${token.length}, email length ${email.length}, displayName length ${displayName.length}"
        }
    }

    data object UseConceptsLogIn : GoogleSignInResult() {
        override fun toString(): String {
            return "UseConceptsLogIn"
        }
    }

    data object UseAppleLogIn : GoogleSignInResult() {
        override fun toString(): String {
            return "UseAppleLogIn"
        }
    }
}
