/*
 * Runs an operation and resolves to either an Error or an array of Results.
 */
package com.dalvavel.concepts.core.ml

import com.dalvavel.concepts.core.ErrorOr
import kotlinx.coroutines.Deferred

interface Worker {
    fun execute(operation: Operation): Deferred<ErrorOr<Error, Array<Result>>>
}
