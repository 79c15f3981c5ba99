package com.dalvavel.concepts.accounts

/**
 * Sign-in method and the credentials it needs; Concepts carries none.
 */
sealed class AuthParameters {
    /**
     * No auth exists for sign in
     */
    data object Concepts : AuthParameters()

    /**
     * Apple Signin
     */
    data class Apple(
        /**
         * The authorization code
         */
        val code: String,

        /**
         * The token provided by Apple after authentication
         */
        val token: String,

        /**
         * The Apple Sign in user ID
         */
        val userId: String
    ) : AuthParameters()

    /**
     * Google carries only a token, unlike Apple's code, token and user ID.
     */
    data class Google(
        val token: String
    ): AuthParameters()
}
