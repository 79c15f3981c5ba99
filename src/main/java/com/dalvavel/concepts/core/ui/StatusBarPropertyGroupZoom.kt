/*
 * Groups a nullable zoom property with nullable presets, and either one may be absent without the
 * other.
 */
package com.dalvavel.concepts.core.ui

data class StatusBarPropertyGroupZoom(
    @JvmField val zoom: StatusBarProperty?,
    @JvmField val presets: StatusBarPresets?
)
