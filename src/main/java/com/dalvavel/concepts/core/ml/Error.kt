/*
 * Describes a failure by kind and message, with an optional underlying throwable.
 */
package com.dalvavel.concepts.core.ml

data class Error(val kind: ErrorKind, val description: String, val cause: Throwable?)
