/*
 * Collects optional export settings where every field defaults to null, so callers can pass any
 * subset; per-format presets sit in EnumMaps keyed by Format.
 */
package com.dalvavel.concepts.core.export

import java.util.EnumMap

data class UpgradeSettings (
        val format: Format? = null,
        val region: Region? = null,
        val background: Boolean? = null,
        val grid: Boolean? = null,
        val layers: Layers? = null,
        val wireframe: Boolean? = null,
        val useFilters: Boolean? = null,
        val originalPages: Boolean? = null,
        val percentPresets: EnumMap<Format, PercentPreset>? = null,
        val ppiPresets: EnumMap<Format, PPIPreset>? = null,
)
