/*
 * A Timber tree that copies info, warning and error logs into the Helpshift debug log and drops
 * all other priorities.
 */
package com.dalvavel.concepts.analytics

import com.helpshift.HSDebugLog
import timber.log.Timber

class HelpshiftTimberPlant : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when(priority) {
            // A null tag is passed on as an empty string.
            android.util.Log.INFO -> HSDebugLog.i(tag ?: "", message, t)
            android.util.Log.WARN -> HSDebugLog.w(tag ?: "", message, t)
            android.util.Log.ERROR -> HSDebugLog.e(tag ?: "", message, t)
        }
    }
}
