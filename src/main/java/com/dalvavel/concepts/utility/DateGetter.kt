/*
 * Supplies the current date, or the fixed date given to the constructor, so tests can pin time.
 */
package com.dalvavel.concepts.utility

import java.util.Date

class DateGetter(private val useFakeDate: Date? = null) {
    fun now() : Date {
        return useFakeDate ?: Date()
    }
}
