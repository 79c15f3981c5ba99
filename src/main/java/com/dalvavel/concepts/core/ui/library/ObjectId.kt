/*
 * Wraps a Long id; string gives its decimal form, so 42 reads "42".
 */
package com.dalvavel.concepts.core.ui.library

data class ObjectId(val value: Long) {
    val string: String
        get() = value.toString()
}
