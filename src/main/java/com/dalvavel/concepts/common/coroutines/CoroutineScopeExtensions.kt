package com.dalvavel.concepts.common.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Extensions to add stackTraces to coroutines created within a scope
 */
object CoroutineScopeExtensions {

    /**
     * An extension to CoroutineScope.launch. Adds extra information to the stack trace attached to
     * any exceptions that occur within this coroutine to make it easier to track down the origin of
     * exceptions in coroutines.
     */
    fun CoroutineScope.launchWithStackTrace(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job =
        this.launch(
            context + CoroutinesBreadcrumbExceptionHandler.createBreadcrumbsExceptionHandler(),
            start,
            block
        )

    /**
     * An extension to CoroutineScope.async. Adds extra information to the stack trace attached to
     * any exceptions that occur within the coroutine to make it easier to track down the origin of
     * exceptions in coroutines.
     */
    fun <T> CoroutineScope.asyncWithStackTrace(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> T
    ): Deferred<T> =
        this.async(
            context + CoroutinesBreadcrumbExceptionHandler.createBreadcrumbsExceptionHandler(),
            start,
            block
        )
}
