/*
 * A StateRecorder that discards every record and runs performance actions without any span.
 */
package com.dalvavel.concepts.analytics

class NoOpStateRecorder : StateRecorder {

    override fun record(key: String, value: String, section: String) {}

    override suspend fun performanceSpan(key: String, action: suspend () -> Unit) =
        action()

}
