package com.dalvavel.concepts.accounts

/**
 * Only the length is checked: eight or more characters count as valid.
 */
internal fun String.isValidPassword(): Boolean = this.length >= 8
