/*
 * Bundles a Google account's id, ID token, email, display name and optional photo URL.
 */
package com.dalvavel.concepts.google

data class AuthResult(val googleId: String, val idToken: String, val email: String, val displayName: String, val photoUrl: String?)
