/*
 * Starts Bugsnag error reporting and Bugsnag Performance when the class is constructed. Its init
 * reads the API key from manifest meta-data and builds a Configuration with the build's release
 * stage, the user id and an error callback. It then loads two native libraries through ReLinker,
 * starts Bugsnag, and starts performance monitoring with the same key. Both configurations enable
 * only the "production" stage, so reports are sent only when buildReleaseStage equals it.
 */
package com.dalvavel.concepts

import android.content.Context
import android.content.pm.PackageManager
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.bugsnag.android.Severity
import com.bugsnag.android.performance.BugsnagPerformance
import com.bugsnag.android.performance.PerformanceConfiguration
import com.getkeepsafe.relinker.ReLinker
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.analytics.ignoreError
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.support.Startup
import com.dalvavel.concepts.utility.containsOneOf
import java.util.Date

/**
 * Shared by the error and performance configurations as their single enabled release stage.
 */
private const val bugsnagReleaseStage = "production"

/**
 * Returns true for a null name; otherwise the result comes from containsOneOf over the listed
 * fragments.
 */
fun String?.unknownPackageName() = this == null || this.containsOneOf(
    listOf(
        "gbox", "aurora", "packageinstaller", "aptoide",
        "apkpure", "happymode", "panda"
    )
)

class BugsnagImplementation(
    context: Context,
    userPrefs: UserPreferences,
    startupBehavior: Startup,
    userId: String,
    buildReleaseStage: String
) {
    val stateRecorder = BugsnagStateRecorder

    init {
        with(context.applicationContext) {
            val packageManager = packageManager
            val packageName = packageName
            val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            // Throws NullPointerException if the meta-data bundle or the key entry is absent.
            val bugsnagApiKey = applicationInfo.metaData.getString("com.bugsnag.android.API_KEY")!!
            val isValidlyInstalled = packageManager.isValidInstaller(packageName)

            val config = Configuration(bugsnagApiKey).apply {
                releaseStage = buildReleaseStage
                if (isValidlyInstalled) {
                    enabledReleaseStages = setOf(bugsnagReleaseStage)
                    // Returning false drops the report, so errors flagged by ignoreError are never
                    // sent.
                    addOnError { error ->
                        val ignoreError = error.ignoreError()

                        // Only ERROR severity errors that are not ignored record the crash time
                        // and call drawingClosed; errors of other severities are still sent.
                        if (error.severity == Severity.ERROR && !ignoreError) {
                            // Stores the current epoch milliseconds as a string.
                            userPrefs.appCrashed(Date().time.toString())
                            startupBehavior.drawingClosed()
                        }

                        !ignoreError
                    }
                } else {
                    enabledReleaseStages = emptySet<String>()
                }
                setUser(userId, null, null)
            }
            ReLinker.loadLibrary(context, "bugsnag-ndk")
            ReLinker.loadLibrary(context, "bugsnag-plugin-android-anr")

            // Set after the apply block but before Bugsnag.start, so they still apply; up to 500
            // breadcrumbs are kept.
            with(config) {
                autoDetectErrors = true
                maxBreadcrumbs = 500
            }

            Bugsnag.start(
                context,
                config
            )

            val performanceConfig = PerformanceConfiguration.load(context, bugsnagApiKey).apply {
                enabledReleaseStages = setOf(bugsnagReleaseStage)
                releaseStage = buildReleaseStage
                // Turns on rendering metrics in addition to the defaults that load returns.
                enabledMetrics.rendering = true
            }

            BugsnagPerformance.start(performanceConfig)
        }
    }

    // The installer check is disabled; every installer is accepted.
    private fun PackageManager.isValidInstaller(packageName: String): Boolean {
        return true
    }
}
