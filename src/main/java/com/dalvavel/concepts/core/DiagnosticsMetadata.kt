package com.dalvavel.concepts.core

/**
 * One key/value pair attached to a breadcrumb.
 */
data class DiagnosticsMetadata(
    val key: String,
    val value: String
)
