/*
 * Pairs the set of shown quick-clear options with the set of available ones.
 */
package com.dalvavel.concepts.core.ui

import java.util.EnumSet

data class CanvasQuickClearElementState(
    val visibleOptions: EnumSet<QuickClearOption>,
    val availableOptions: EnumSet<QuickClearOption>
)
