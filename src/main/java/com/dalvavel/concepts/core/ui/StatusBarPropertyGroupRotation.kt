/*
 * Groups a nullable rotation property with nullable presets, and either one may be absent without
 * the other.
 */
package com.dalvavel.concepts.core.ui

data class StatusBarPropertyGroupRotation(
    @JvmField val rotation: StatusBarProperty?,
    @JvmField val presets: StatusBarPresets?
)
