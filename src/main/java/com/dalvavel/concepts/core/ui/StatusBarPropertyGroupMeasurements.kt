/*
 * Popup measurements group: optional length, area, bounds, angle and preset values, each exposed
 * as a Java field.
 */
package com.dalvavel.concepts.core.ui

data class StatusBarPropertyGroupMeasurements (
    @JvmField val length: StatusBarProperty?,
    @JvmField val area: StatusBarProperty?,
    @JvmField val bounds: StatusBarPropertyPair?,
    @JvmField val angle: StatusBarProperty?,
    @JvmField val presets: StatusBarPresets?
)
