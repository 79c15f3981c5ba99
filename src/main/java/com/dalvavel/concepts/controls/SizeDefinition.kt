/*
 * Holds a control's sizing limits: allowed width range, minimum height, default size and a
 * LayoutData corner.
 */
package com.dalvavel.concepts.controls

import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.model.Size

data class SizeDefinition(
    val minMaxWidth: IntRange,
    val minHeight: Int,
    val defaultSize: Size,
    val corner: LayoutData.Corner
)
