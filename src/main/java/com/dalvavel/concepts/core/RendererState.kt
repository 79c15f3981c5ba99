/*
 * Immutable snapshot of whether rendering is active; as a data class it compares by value.
 */
package com.dalvavel.concepts.core

data class RendererState(
    val isRendering: Boolean,
)
