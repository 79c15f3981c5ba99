// Stand-in for Bugsnag Performance's Span (the SDK is served by no registry): keeps its name
// and its start and end times; nothing is sent.
package com.bugsnag.android.performance

import java.io.Closeable

class Span internal constructor(val name: String) : Closeable {

    val startTime: Long = System.nanoTime()

    var endTime: Long = -1L
        private set

    val isEnded: Boolean
        get() = endTime >= 0

    fun end() {
        if (!isEnded) endTime = System.nanoTime()
    }

    override fun close() = end()
}
