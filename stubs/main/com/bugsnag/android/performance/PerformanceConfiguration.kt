// Stand-in for Bugsnag Performance's PerformanceConfiguration (the SDK is served by no registry):
// holds the settings BugsnagPerformance.start is given.
package com.bugsnag.android.performance

import android.content.Context

class PerformanceConfiguration private constructor(val context: Context, val apiKey: String) {

    var enabledReleaseStages: Set<String>? = null
    var releaseStage: String? = null
    val enabledMetrics = EnabledMetrics()

    class EnabledMetrics {
        var rendering: Boolean = false
    }

    companion object {
        @JvmStatic
        fun load(context: Context, apiKey: String) = PerformanceConfiguration(context, apiKey)
    }
}
