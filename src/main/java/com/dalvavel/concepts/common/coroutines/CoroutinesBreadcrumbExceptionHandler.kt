package com.dalvavel.concepts.common.coroutines

import java.util.LinkedList
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * CoroutineExceptionHandler that adds a custom breadcrumb stack trace to exceptions that occur
 * in coroutines. This is added in order to provide the user code location that ran the coroutine
 * to improve debugging.
 */
object CoroutinesBreadcrumbExceptionHandler {

    /**
     * Built when the handler is created, so its stack records where the coroutine was launched
     * rather than where it later failed.
     */
    private fun createBreadcrumbsException(): BreadcrumbException {
        val e = BreadcrumbException()
        val stackTraceMutableList =
            LinkedList(e.stackTrace.asList()).also { trace ->
                val iter = trace.iterator()
                // Only the leading helper frames are removed; the loop stops at the first other
                // frame, so the trace starts at the caller's code.
                while (iter.hasNext()) {
                    val frame = iter.next()
                    if (frame.className == CoroutinesBreadcrumbExceptionHandler::class.qualifiedName ||
                        frame.className == FlowExtensions::class.qualifiedName ||
                        frame.className == CoroutineScopeExtensions::class.qualifiedName) {
                        iter.remove()
                    } else {
                        // Done stripping the frames of these helpers at the top of the stack.
                        break
                    }
                }
            }

        e.stackTrace = stackTraceMutableList.toTypedArray()
        return e
    }

    internal fun addBreadcrumbs(
        exception: Throwable,
        breadcrumbsException: BreadcrumbException
    ): Throwable {
        // The breadcrumbs are attached as the cause at the end of the cause chain, or as the
        // cause of the exception itself when it has none.
        var endOfTheChain = exception.cause
        // Walks to the last cause: for A caused by B caused by C, the breadcrumbs become C's
        // cause.
        while (endOfTheChain?.cause != null) {
            endOfTheChain = endOfTheChain.cause
        }
        (endOfTheChain ?: exception).initCause(breadcrumbsException)
        return exception
    }

    /**
     * Create a CoroutineExceptionHandler that prepends a custom breadcrumb stack frame trace to any
     * exceptions in coroutines allowing the user code location to be tracked.
     */
    internal fun createBreadcrumbsExceptionHandler(): CoroutineExceptionHandler {
        // Created once per handler, that is once per launch, async or stateIn call, and reused for
        // every exception this handler receives.
        val breadcrumbsException: BreadcrumbException = createBreadcrumbsException()
        return object :
            AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // Defer to the thread's uncaught exception handler, or the default one.
                val thread = Thread.currentThread()
                // The exception passed on carries the breadcrumbs in its cause chain.
                val standardThreadHandler = thread.uncaughtExceptionHandler ?: Thread.getDefaultUncaughtExceptionHandler()
                standardThreadHandler.uncaughtException(thread, addBreadcrumbs(exception, breadcrumbsException))
            }
        }
    }
}
