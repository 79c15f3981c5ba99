/*
 * Identifies a tool by its type plus an optional brush UUID, and data equality compares both.
 */
package com.dalvavel.concepts.core

import java.util.UUID

data class ToolIdentifier
    (
    @JvmField val type: ToolType,
    @JvmField val brushIdentifier: UUID?
)
