// Stand-in for Helpshift's debug log (the served 4.9.1 SDK lacks it): a support-desk log that
// is attached to nothing here, so the lines are dropped.
package com.helpshift

object HSDebugLog {

    @JvmStatic
    fun i(tag: String, message: String, throwable: Throwable?) {
    }

    @JvmStatic
    fun w(tag: String, message: String, throwable: Throwable?) {
    }

    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable?) {
    }
}
