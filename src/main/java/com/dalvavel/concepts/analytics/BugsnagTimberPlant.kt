/*
 * A Timber tree that sends info and warning logs to Bugsnag as breadcrumbs and error throwables as
 * Bugsnag reports. It does this only when the decoded knownSig equals sig.
 */
package com.dalvavel.concepts.analytics

import android.util.Base64
import com.bugsnag.android.Bugsnag
import timber.log.Timber

class BugsnagTimberPlant(sig: String, knownSig: String) : Timber.Tree() {
    private val enabled = Base64.decode(knownSig.toByteArray(), 0).toString(Charsets.UTF_8) == sig

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (!enabled) return
        when(priority) {
            4, 5 -> Bugsnag.leaveBreadcrumb(message)
            6 -> t?.let { Bugsnag.notify(it) }
        }
    }
}
