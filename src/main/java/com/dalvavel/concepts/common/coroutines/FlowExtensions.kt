package com.dalvavel.concepts.common.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.plus

/**
 * Extensions for flows for usage with coroutines
 */
object FlowExtensions {

    /**
     * An extension to Flow.stateIn. Adds extra information to the stack trace attached to any
     * exceptions that occur within this flow to make it easier to track down the origin of
     * exceptions in coroutines.
     */
    fun <T> Flow<T>.stateInWithBreadcrumbs(
        scope: CoroutineScope,
        started: SharingStarted,
        initialValue: T
    ): StateFlow<T> =
        stateIn(
            scope +
                CoroutinesBreadcrumbExceptionHandler.createBreadcrumbsExceptionHandler(),
            started,
            initialValue
        )
}
