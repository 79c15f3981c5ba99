/*
 * Converts an archived ControlsPositions into LayoutData. Missing optional parts get defaults: the
 * default toolbar position, tool wheel mode, the COPIC palette, a precision position built from a
 * third of the screen height, and a fixed objects entry. Each archived enum maps to its LayoutData
 * counterpart through an exhaustive when. An archived corner of None maps to null. Position
 * migrations assert a non-null gravity, so a None gravity fails there with a NullPointerException;
 * snappedToCorner takes the nullable corner as is.
 */
package com.dalvavel.concepts.controls

import android.graphics.Point
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.Margin
import com.dalvavel.concepts.controls.archive.ColorPalette
import com.dalvavel.concepts.controls.archive.ControlsMode
import com.dalvavel.concepts.controls.archive.ControlsPositions
import com.dalvavel.concepts.controls.archive.LayersPosition
import com.dalvavel.concepts.controls.archive.PrecisionPosition
import com.dalvavel.concepts.controls.archive.ToolBarPosition
import com.dalvavel.concepts.controls.archive.ToolWheelPosition
import com.dalvavel.concepts.controls.archive.defaultPrecisionPosition
import com.dalvavel.concepts.controls.archive.defaultToolBarPosition
import com.dalvavel.concepts.toolwheel.ToolMode
import com.dalvavel.concepts.toolwheel.ToolWheelPositioning

/**
 * Aliases keep the two Corner enums apart in the mappings below.
 */
private typealias LayoutCorner = LayoutData.Corner
private typealias ArchiveCorner = ToolWheelPositioning.Corner

object WorkspaceMigration {
    fun toLayoutData(controlsPositions: ControlsPositions, screenHeight: Int): LayoutData = with(controlsPositions) {
        // Example: a screen 1920 tall with no precision position passes (0.33f * 1920).toInt() =
        // 633 to defaultPrecisionPosition.
        LayoutData(
            version = LayoutData.Version,
            toolWheel = migrate(toolWheelPosition),
            toolBar = migrate(toolBarPosition ?: defaultToolBarPosition()),
            toolMode = toolMode?.migrate() ?: LayoutData.ToolMode.ToolWheel,
            colorPalette = colorPalette?.migrate() ?: LayoutData.ColorPalette.COPIC,
            visibilityMode = mode.migrate(),
            layers = migrate(layersPosition),
            precision = migrate(
                precisionPosition ?: defaultPrecisionPosition((0.33f * screenHeight).toInt())
            ),
            objects = defaultObjectsPosition()
        )
    }

    /**
     * Objects have no archived counterpart, so they always start at the top-left with zero margin
     * and no size.
     */
    fun defaultObjectsPosition() = LayoutData.Objects(
        margin = Margin(0, 0),
        corner = LayoutCorner.TopLeft,
        size = null
    )

    /**
     * hidden maps to contentVisible = false and gone to visible = false.
     */
    private fun migrate(layersPosition: LayersPosition) = LayoutData.Layers(
        margin = layersPosition.margin.migrate(),
        corner = layersPosition.gravity.migrate()!!,
        contentVisible = !layersPosition.hidden,
        visible = !layersPosition.gone,
    )

    private fun migrate(precisionPosition: PrecisionPosition) = LayoutData.Precision(
        margin = precisionPosition.margin.migrate(),
        corner = precisionPosition.gravity.migrate()!!,
        contentVisible = !precisionPosition.hidden,
        visible = !precisionPosition.gone
    )

    /**
     * The snapped corner stays nullable, so a None corner becomes null instead of failing.
     */
    private fun migrate(toolWheelPosition: ToolWheelPosition) = LayoutData.ToolWheel(
        margin = toolWheelPosition.margin.migrate(),
        corner = toolWheelPosition.gravity.migrate()!!,
        snappedToCorner = toolWheelPosition.corner.migrate(),
        zoomLevel = toolWheelPosition.zoomLevel
    )

    /**
     * Only margin and gravity are carried over for the toolbar.
     */
    private fun migrate(toolBarPosition: ToolBarPosition) = LayoutData.ToolBar(
        margin = toolBarPosition.margin.migrate(),
        corner = toolBarPosition.gravity.migrate()!!,
    )

    private fun ToolMode.migrate(): LayoutData.ToolMode = when (this) {
        ToolMode.ToolWheel -> LayoutData.ToolMode.ToolWheel
        ToolMode.ToolBar -> LayoutData.ToolMode.ToolBar
    }

    private fun ControlsMode.migrate(): LayoutData.ToolsVisibilityMode = when (this) {
        ControlsMode.Hidden -> LayoutData.ToolsVisibilityMode.Hidden
        ControlsMode.Normal -> LayoutData.ToolsVisibilityMode.Normal
        ControlsMode.Minimal -> LayoutData.ToolsVisibilityMode.Minimal
    }

    /**
     * None maps to COPIC, the same value used when the palette is missing.
     */
    private fun ColorPalette.migrate(): LayoutData.ColorPalette = when (this) {
        ColorPalette.None -> LayoutData.ColorPalette.COPIC
        ColorPalette.Copic -> LayoutData.ColorPalette.COPIC
        ColorPalette.Rgb -> LayoutData.ColorPalette.RGB
        ColorPalette.Hsl -> LayoutData.ColorPalette.HSL
    }

    /**
     * Returns null for None; callers using !! on it will throw.
     */
    private fun ArchiveCorner.migrate(): LayoutCorner? = when (this) {
        ArchiveCorner.BottomLeft -> LayoutCorner.BottomLeft
        ArchiveCorner.BottomRight -> LayoutCorner.BottomRight
        ArchiveCorner.TopRight -> LayoutCorner.TopRight
        ArchiveCorner.TopLeft -> LayoutCorner.TopLeft
        ArchiveCorner.None -> null
    }

    /**
     * Keeps the point's x and y as the margin's two values.
     */
    private fun Point.migrate() = Margin(x, y)
}
