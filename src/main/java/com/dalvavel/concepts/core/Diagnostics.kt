/*
 * Reports failures, either named with context and an optional cause or as a bare Throwable.
 */
package com.dalvavel.concepts.core

interface Diagnostics {
  fun report(name: String, context: String, message: String, cause: Throwable?)
  fun report(t: Throwable)
  fun leaveBreadcrumb(message: String, metadata: Array<out DiagnosticsMetadata>)
  fun addMetadata(section: String, key: String, value: String)
}
