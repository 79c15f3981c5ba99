/*
 * Declares a sink for keyed string values grouped by section, and for timing suspending actions.
 */
package com.dalvavel.concepts.analytics

interface StateRecorder {
    fun record(key: String, value: String, section: String = "State")
    suspend fun performanceSpan(key: String, action: suspend () -> Unit)
}
