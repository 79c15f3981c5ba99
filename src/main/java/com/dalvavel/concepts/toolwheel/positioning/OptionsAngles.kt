/*
 * Gives, in radians, the angle at which a brush option's icon is placed. There are two lookups: a
 * per-corner angle, and an open-state angle that depends only on whether the corner is on the
 * left. Size and opacity have their own tables, and any other option uses the smoothing tables.
 */
package com.dalvavel.concepts.toolwheel.positioning

import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.common.LayoutData.Corner
import com.dalvavel.concepts.common.isLeft
import com.dalvavel.concepts.toolwheel.geometry.toRadians

object OptionsAngles {

  private val smoothingIconAngles = mapOf(
    Corner.TopLeft to 90.0f.toRadians(),
    Corner.TopRight to 90.0f.toRadians(),
    Corner.BottomRight to 180.0f.toRadians(),
    Corner.BottomLeft to 0.0f.toRadians(),
  )

  private val sizeIconAngles = mapOf(
    Corner.TopLeft to 0.0f.toRadians(),
    Corner.TopRight to 180.0f.toRadians(),
    Corner.BottomRight to 270.0f.toRadians(),
    Corner.BottomLeft to 270.0f.toRadians(),
  )

  private val opacityIconAngles = mapOf(
    Corner.TopLeft to 45.0f.toRadians(),
    Corner.TopRight to 135.0f.toRadians(),
    Corner.BottomRight to 225.0f.toRadians(),
    Corner.BottomLeft to 315.0f.toRadians(),
  )

  private val opacityIconAnglesOpen =
    0.0f.toRadians() to 180.0f.toRadians()

  private val sizeIconAnglesOpen =
    270.0f.toRadians() to 270.0f.toRadians()

  private val smoothingIconAnglesOpen =
    90.0f.toRadians() to 90.0f.toRadians()

  const val iconAnglesOpenSweep = 90.0f

  fun iconAngles(brushOption: BrushOption, corner: Corner?): Float {
    return corner?.let {
      val angles = when (brushOption) {
        BrushOption.Size -> sizeIconAngles
        BrushOption.Opacity -> opacityIconAngles
        else -> smoothingIconAngles
      }
      // Only the four corners listed in each table have an entry; a null corner skips this lookup
      // and yields 0 radians.
      angles[it]!!
    } ?: 0f
  }

  fun cornerIconAnglesOpen(brushOption: BrushOption, corner: Corner?): Float {
    val angles = when (brushOption) {
      BrushOption.Size -> sizeIconAnglesOpen
      BrushOption.Opacity -> opacityIconAnglesOpen
      else -> smoothingIconAnglesOpen
    }

    // A null corner is not treated as left, so it takes the second angle; for example, opacity on
    // a right corner gives 180 degrees in radians.
    return if (corner?.isLeft() == true) {
      angles.first
    } else {
      angles.second
    }
  }
}
