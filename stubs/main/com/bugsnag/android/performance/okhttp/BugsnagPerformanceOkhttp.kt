// Stand-in for Bugsnag Performance's OkHttp listener (the SDK is served by no registry): one span
// per call, from its start to its end or failure; nothing is sent.
package com.bugsnag.android.performance.okhttp

import com.bugsnag.android.performance.BugsnagPerformance
import com.bugsnag.android.performance.Span
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.EventListener

class BugsnagPerformanceOkhttp : EventListener() {

    private val spans = ConcurrentHashMap<Call, Span>()

    override fun callStart(call: Call) {
        spans[call] = BugsnagPerformance.startSpan("[HTTP/${call.request().method}]")
    }

    override fun callEnd(call: Call) {
        spans.remove(call)?.end()
    }

    override fun callFailed(call: Call, ioe: IOException) {
        spans.remove(call)?.end()
    }
}
