/*
 * Wraps an optional Int color for a tool, null by default.
 */
package com.dalvavel.concepts.core

data class ToolColorProperty(
    val color: Int? = null,
)
