/*
 * Immutable snapshot of the picker position and whether a target exists, is selected or locked.
 */
package com.dalvavel.concepts.core

data class ItemPickerState(
    val position: Vector,
    val hasTarget: Boolean,
    val isTargetIncludedInSelection: Boolean,
    val isTargetLocked: Boolean,
)
