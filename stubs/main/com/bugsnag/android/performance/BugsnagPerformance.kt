// Stand-in for Bugsnag Performance (a tracing service; the SDK is served by no registry): keeps
// its configuration and hands out spans that keep their name and times; nothing is sent.
package com.bugsnag.android.performance

object BugsnagPerformance {

    var configuration: PerformanceConfiguration? = null
        private set

    var applicationClassLoadedAt: Long = -1L
        private set

    @JvmStatic
    fun start(configuration: PerformanceConfiguration) {
        this.configuration = configuration
    }

    @JvmStatic
    fun reportApplicationClassLoaded() {
        applicationClassLoadedAt = System.nanoTime()
    }

    @JvmStatic
    fun startSpan(name: String): Span = Span(name)
}
