package com.dalvavel.concepts.overlays

import com.dalvavel.concepts.core.export.Format
import com.dalvavel.concepts.core.export.Layers
import com.dalvavel.concepts.core.export.PPIPreset
import com.dalvavel.concepts.core.export.Region
import com.dalvavel.concepts.core.export.UpgradeSettings
import com.dalvavel.concepts.prefs.UserPreferences
import java.util.EnumMap

/**
 * Prefs store enum ordinals, so reordering Region or Format changes what saved values mean;
 * out-of-range indices load as null.
 */
private fun loadUpgradeSettings(userPrefs: UserPreferences): UpgradeSettings {
    val region = userPrefs.loadInt("keyExportRegion")?.let { index -> Region.entries.getOrNull(index) }
    // PPI presets are read only for the saved region; with no saved region the whole map is null.
    return UpgradeSettings(
        selectedFormat = userPrefs.loadInt("keyExportFormat")?.let { index -> Format.entries.getOrNull(index) },
        region = region,
        usePaperDimensions = userPrefs.loadBool("keyExportUsePaper"),
        useGrid = userPrefs.loadBool("keyExportUseGrid"),
        layers = userPrefs.loadBool("keyExportAllLayers")?.let { allLayers -> if (allLayers) Layers.AllLayers else Layers.VisibleLayers },
        wireframe = userPrefs.loadBool("keyExportWireframe"),
        effects = userPrefs.loadBool("keyExportUseFilters"),
        pdfUseOriginalPages = userPrefs.loadBool("keyExportOriginalPages"),
        null,
        ppiPerFormatRegion = region?.let { selectedRegion ->
            Format.entries.associateWith { format ->
                userPrefs.loadFloat(formatRegionPpiKey(format, selectedRegion))?.let { byValue ->
                    when (byValue) {
                        // Only these exact stored values map to a preset; any other float loads as
                        // null.
                        72f -> PPIPreset.PPI_72
                        150f -> PPIPreset.PPI_150
                        300f -> PPIPreset.PPI_300
                        600f -> PPIPreset.PPI_600
                        else -> null
                    }
                }
            }.let { EnumMap<Format, PPIPreset?>(it) }
        }
    )
}

/**
 * Format ordinal 1 and region ordinal 2 give "formatRegionPpi1-2".
 */
private fun formatRegionPpiKey(format: Format, region: Region) = "formatRegionPpi${format.ordinal}-${region.ordinal}"

private val Format.isRaster: Boolean
    get() = when (this) {
        Format.JPEG -> true
        Format.PNG -> true
        Format.RasterPDF,
        Format.PSD,
        Format.DXF,
        Format.SVG,
        Format.Concepts,
        Format.VectorPDF -> false
    }
