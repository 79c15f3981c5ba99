/*
 * Precomputes the brush option panel's outline paths, one per side, along with slider bounds and
 * four evenly spaced text x positions, all derived from the options radius, panel width and
 * padding.
 */
package com.dalvavel.concepts.toolwheel.positioning

import android.graphics.Path

import com.dalvavel.concepts.toolwheel.geometry.Geometry

class OptionsPanelPositioning(
  optionsRadius: Float,
  panelWidth: Float,
  panelCornerRadius: Float,
  padding: Int
) {

  private val panelPaths =
    (optionsRadius * 2).let {
      Pair(
        Geometry.buildBrushOptionPath(
          false,
          panelWidth,
          it,
          panelCornerRadius
        ),
        Geometry.buildBrushOptionPath(
          true,
          panelWidth,
          it,
          panelCornerRadius
        )
      )
    }

  fun panelPosition(isLeft: Boolean): Path =
    if (isLeft) {
      panelPaths.first
    } else {
      panelPaths.second
    }

  private val textPositions =
    presetTextPositions(optionsRadius, panelWidth, padding)

  private val panelSliderStart = optionsRadius + padding

  private val panelSliderEnd = panelWidth - padding

  private fun presetTextPositions(
    panelPosX: Float,
    panelWidth: Float,
    padding: Int
  ): List<Float> {
    // The width left after the options circle and padding on both sides is split into four parts,
    // with each text centred in its part; for example, radius 40, width 240 and padding 10 give
    // parts of 45 and positions 72.5, 117.5, 162.5 and 207.5.
    val availableWidth = (panelWidth - panelPosX - padding * 2)
    val parts = availableWidth / 4
    return (0..3).map {
      panelPosX + padding + (parts * it + parts / 2)
    }
  }
}
