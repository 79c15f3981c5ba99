package com.dalvavel.concepts.core.ui

import java.util.UUID

/**
 * An immutable layer state.
 */
data class LayerState(
    val identifier: UUID,
    val type: LayerType,
    val name: String,
    val appearance: LayerAppearance,
    val opacity: Float,
    val isLocked: Boolean,
    val isVisible: Boolean,
    val isActive: Boolean,
    val containsSelection: Boolean,
)
