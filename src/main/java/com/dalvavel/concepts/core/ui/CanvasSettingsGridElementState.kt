/*
 * Snapshot of grid settings: the set of locked grid categories plus an optional edit, which is
 * null by default.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.GridCategory
import java.util.EnumSet

data class CanvasSettingsGridElementState(
	val lockedCategories: EnumSet<GridCategory>,
	val editing: CanvasSettingsGridElementEditing? = null
)
