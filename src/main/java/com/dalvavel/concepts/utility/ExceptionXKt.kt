/*
 * Wraps blocks with different error policies. withErrorHandling and catching log and then
 * terminate the process, tryNull turns any Throwable into null, peekExceptions logs and rethrows,
 * and debugError logs and then fails only when isDebug is set.
 */
package com.dalvavel.concepts.utility

import kotlin.system.exitProcess

import timber.log.Timber

inline fun withErrorHandling(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        Timber.e(e)
        exitProcess(-1)
    }
}

inline fun <T> tryNull(block: () -> T): T? {
    return try {
        block()
    } catch (e: Throwable) {
        null
    }
}

/**
 * Catch exceptions, log them and kill the application
 */
inline fun <T> catching(block: () -> T): T {
    try {
        return block()
    } catch (e: Exception) {
        Timber.e(e)
        exitProcess(-1)
    }
}

/**
 * Log exceptions and let them bubble up through here.
 */
inline fun peekExceptions(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        Timber.e(e)
        throw e
    }
}

/**
 * In debug builds error() throws IllegalStateException; otherwise the lambda supplies the fallback
 * result.
 */
inline fun <T> debugError(isDebug: Boolean, errorMessage: String, defaultValue: () -> T) =
    errorMessage.let { message ->
        Timber.e(message)
        if (isDebug) {
            error(message)
        } else {
            defaultValue()
        }
    }

fun debugError(isDebug: Boolean, errorMessage: String) {
    errorMessage.let { message ->
        Timber.e(message)
        if (isDebug) {
            error(message)
        }
    }
}
