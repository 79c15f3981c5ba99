package com.dalvavel.concepts.core

/**
 * A toggle action carries its current state; a plain action ignores state.
 */
data class DebugActionInfo(
    val name: String,
    val toggle: Boolean,
    val state: Boolean
)
