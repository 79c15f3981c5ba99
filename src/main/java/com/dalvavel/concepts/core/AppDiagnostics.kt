/*
 * Forwards error reports, metadata and breadcrumbs to Bugsnag.
 */
package com.dalvavel.concepts.core

import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag

class AppDiagnostics : Diagnostics {

    override fun report(t: Throwable) {
        Bugsnag.notify(t)
    }
    override fun report(name: String, context: String, message: String, cause: Throwable?) {
        // The callback replaces the first error's class and message with the given name and
        // message, so the report shows that name instead of Throwable. An empty context is left
        // unset, and returning true keeps the report sent.
        Bugsnag.notify(Throwable("$name $message", cause)) {
            if (context.isNotEmpty()) {
                it.setContext(context)
            }
            if (it.errors.isNotEmpty()) {
                it.errors.first().apply {
                    errorClass = name
                    errorMessage = message
                }
            }
            true
        }
    }

    override fun addMetadata(section: String, key: String, value: String) {
        Bugsnag.addMetadata(section, key, value)
    }

    override fun leaveBreadcrumb(message: String, metadata: Array<out DiagnosticsMetadata>) {
        val breadcrumbs = metadata.map { it.key to it.value }.toMap()
        Bugsnag.leaveBreadcrumb(message, breadcrumbs, BreadcrumbType.MANUAL)
    }
}
