package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.Orientation

/**
 * Each nullable field is null when that option is not available for the current grid. Only
 * canEditVanishingPoints and constrainToArtboard are always present.
 */
data class CanvasSettingsGridElementCustomization(
    /** the user can edit vanishing points */
    val canEditVanishingPoints: Boolean,
    /** the "Spacing" parameter, if currently available to be set */
    val spacing: SliderValue? = null,
    /** the "Density" parameter, if currently available to be set */
    val density: SliderValue? = null,
    /** the "Divisions" parameter, if currently available to be set */
    val divisions: SliderValue? = null,
    /** the "Line Weight" parameter, if currently available to be set */
    val lineWeight: SliderValue? = null,
    /** the "Color" selection, if currently available to be set */
    val color: CanvasSettingsGridElementColor? = null,
    /** the "Opacity" parameter, if currently available to be set */
    val opacity: SliderValue? = null,
    /** the "Orientation" parameter, if currently available */
    val orientation: Orientation? = null,
    /** the grid is constrained to the artboard */
    val constrainToArtboard: Boolean
)
