/*
 * Holds a possibly null GoogleAuthManager in a read-only value property.
 */
package com.dalvavel.concepts.google

@Suppress("ConstructorParameterNaming")
class GoogleAccountWrapper(googleAccount: GoogleAuthManager?) {
    @Suppress("VariableNaming")
    val value = googleAccount
}
