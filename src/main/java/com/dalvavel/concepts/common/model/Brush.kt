/*
 * Holds the descriptive data for one brush; only the id, name and icon path are required, and the
 * rest default.
 */
package com.dalvavel.concepts.common.model

import com.dalvavel.concepts.core.ToolType

data class Brush(
  val id: BrushId,
  val name: String,
  val iconPath: String,
  val order: Int = 0,
  val previewPath: String = "",
  val colorable: Boolean = true,
  val visible: Boolean = true,
  val hapticsType: ToolType? = null
)
