/*
 * Enumerates the failure categories an Error can report, each with an integer code.
 */
package com.dalvavel.concepts.core.ml

enum class ErrorKind(val value: Int) {
    Interrupted(0),
    InvalidContext(1),
    InvalidStroke(2),
    ModelFailed(3)
}
