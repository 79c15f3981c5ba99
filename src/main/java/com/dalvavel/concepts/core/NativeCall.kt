package com.dalvavel.concepts.core

import com.bugsnag.android.Bugsnag

const val NATIVECALL_BUGSNAG_SECTION = "Crash"
const val NATIVECALL_BUGSNAG_NAME = "nativecalltrace"
const val NATIVECALL_IGNORE_FILENAME = "NativeCall"
const val NATIVECALL_MAX_BACKTRACE_SIZE = 4

// "callNativeFast" skips recording the caller backtrace in the Bugsnag
// metadata that "callNative" attaches around each native call.

fun <T: NativeCallable, R> T.callNativeFast(method: (T) -> R): R {
    // An invalid object throws AssertionError here instead of reaching native code.
    if (!isValid) throw AssertionError("Method called on invalid native object")

    return method(this)
}

@JvmName("callNativeOn")
fun <T: NativeCallable, R> callNative(obj: T, method: (T) -> R): R = obj.callNative(method)

fun <T: NativeCallable, R> T.callNative(method: (T) -> R): R {
    if (!isValid) throw AssertionError("Method called on invalid native object")

    // The backtrace is attached before the call, so a crash inside native code reports its Kotlin
    // caller.
    val backtrace = getBacktrace()
    for (i in backtrace.indices)
        Bugsnag.addMetadata(NATIVECALL_BUGSNAG_SECTION, "${NATIVECALL_BUGSNAG_NAME}_$i", backtrace[i])

    // finally clears the same keys even when method throws, so entries never outlive this call.
    try { return method(this) } 
    finally {
        for (i in backtrace.indices) 
            Bugsnag.clearMetadata(NATIVECALL_BUGSNAG_SECTION, "${NATIVECALL_BUGSNAG_NAME}_$i")
    }
}

// Collects up to NATIVECALL_MAX_BACKTRACE_SIZE "file:line" entries from the
// current stack, skipping frames from NativeCall files and the frame directly
// after each of them.
fun getBacktrace(): Array<String> {
    var bugsnagIgnoring = false
    var bugsnagReports = arrayOf<String>()
    for (frame in Throwable().stackTrace) {
        // Frames without a file name or with a negative line, such as native methods, are dropped.
        if (frame.fileName == null || frame.lineNumber < 0)
            continue

        if (frame.fileName.contains(NATIVECALL_IGNORE_FILENAME)) {
            bugsnagIgnoring = true
            continue
        }

        if (bugsnagIgnoring) {
            bugsnagIgnoring = false
            continue
        }

        bugsnagReports += frame.fileName + ":" + frame.lineNumber
        // Stops at the cap, e.g. 4 entries, so metadata keys run from _0 to _3 at most.
        if (bugsnagReports.size == NATIVECALL_MAX_BACKTRACE_SIZE)
            return bugsnagReports
    }

    return bugsnagReports // is empty if nothing was good
}
