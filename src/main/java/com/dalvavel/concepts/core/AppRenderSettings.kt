/*
 * Immutable pair of low-latency mode flags, compared by value as a data class.
 */
package com.dalvavel.concepts.core

data class AppRenderSettings(
    val isLowLatencyModeSettingEnabled: Boolean,
    val isLowLatencyModeEnabled: Boolean
)
