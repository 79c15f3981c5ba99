/*
 * Inline status bar readings; each of the four properties defaults to null when absent.
 */
package com.dalvavel.concepts.core.ui

data class StatusBarInlineState (
    val length: StatusBarProperty? = null,
    val bounds: StatusBarPropertyPair? = null,
    val zoom: StatusBarProperty? = null,
    val rotation: StatusBarProperty? = null
)
