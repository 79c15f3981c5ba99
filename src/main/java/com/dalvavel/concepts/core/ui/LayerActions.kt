package com.dalvavel.concepts.core.ui

import java.util.EnumSet

/**
 * Determines what actions can be performed on the layer.
 */
data class LayerActions(
    /**
     * If true, the layer's opacity can be changed.
     */
    val canChangeOpacity: Boolean,
    /**
     * If true, the layer can be renamed.
     */
    val canRename: Boolean,
    /**
     * The menu actions available for the layer.
     */
    val menuActions: EnumSet<LayerMenuAction>,
)
