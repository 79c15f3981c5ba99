/*
 * Holds either a Failed error or a Success value; match on the subclass.
 */
package com.dalvavel.concepts.core

sealed class ErrorOr< Error, Value >() {
    class Failed<Error, Value>(
        val error: Error
    ) : ErrorOr<Error, Value>()

    class Success<Error, Value>(
        val value: Value
    ) : ErrorOr<Error, Value>()
}
