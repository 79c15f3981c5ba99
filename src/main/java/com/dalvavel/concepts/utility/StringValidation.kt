/*
 * Checks whether text looks like an email address using one regular expression; null input counts
 * as invalid.
 */
package com.dalvavel.concepts.utility

object StringValidation {
    private val emailRegex = Regex("^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}\$")

    fun validEmail(address: CharSequence?): Boolean =
        address?.matches(emailRegex) == true

    fun String.validEmail(): Boolean =
        validEmail(this as CharSequence?)
}
