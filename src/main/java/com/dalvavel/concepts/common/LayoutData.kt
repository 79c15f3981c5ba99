/*
 * Holds the saved on-screen layout of the drawing tools, in a form Gson reads from and writes to
 * JSON. Each widget record pairs a Margin with the Corner it is anchored to. The enums also name
 * the palette, tool mode and visibility setting. Objects may be null when that widget is absent.
 */
package com.dalvavel.concepts.common

import com.google.gson.annotations.SerializedName
import com.dalvavel.concepts.common.model.Size

data class LayoutData(
    val version: Int,

    // The UI elements
    val toolWheel: ToolWheel,
    val toolBar: ToolBar,
    val toolMode: ToolMode,
    val colorPalette: ColorPalette,
    val visibilityMode: ToolsVisibilityMode,
    val layers: Layers,
    val precision: Precision,

    // Objects widget may be absent.
    val objects: Objects?
) {
    companion object {
        /**
         * Current layout format number, kept apart from the version value each saved layout
         * carries.
         */
        const val Version = 2
    }

    /**
     * snappedToCorner is nullable, unlike corner, so a wheel can hold a corner without being
     * snapped to one.
     */
    data class ToolWheel(
        val margin: Margin,
        val corner: Corner,
        val snappedToCorner: Corner?,
        val zoomLevel: Float
    )

    data class ToolBar(
        val margin: Margin,
        val corner: Corner

    )

    enum class ColorPalette {
        /**
         * Gson writes value and also reads each alternate, so "Copic" and "COPIC" both become
         * COPIC.
         */
        @SerializedName(alternate = ["COPIC"], value = "Copic")
        COPIC,

        @SerializedName(alternate = ["HSL"], value = "Hsl")
        HSL,

        @SerializedName(alternate = ["RGB"], value = "Rgb")
        RGB
    }

    /**
     * Same fields as Precision, but a separate type.
     */
    data class Layers(
        val margin: Margin,
        val corner: Corner,

        val contentVisible: Boolean,
        val visible: Boolean
    )

    data class Precision(
        val margin: Margin,
        val corner: Corner,

        val contentVisible: Boolean,
        val visible: Boolean
    )

    enum class ToolMode {
        @SerializedName(alternate = ["TOOLWHEEL"], value = "ToolWheel")
        ToolWheel,

        @SerializedName(alternate = ["TOOLBAR"], value = "ToolBar")
        ToolBar
    }

    enum class ToolsVisibilityMode {
        @SerializedName(alternate = ["HIDDEN"], value = "Hidden")
        Hidden,

        @SerializedName(alternate = ["MINIMAL"], value = "Minimal")
        Minimal,

        @SerializedName(alternate = ["NORMAL"], value = "Normal")
        Normal
    }

    enum class Corner {
        /**
         * "TopLeft" and "TOPLEFT" both read as TopLeft; writing always gives "TopLeft".
         */
        @SerializedName(alternate = ["TOPLEFT"], value = "TopLeft")
        TopLeft,

        @SerializedName(alternate = ["TOPRIGHT"], value = "TopRight")
        TopRight,

        @SerializedName(alternate = ["BOTTOMLEFT"], value = "BottomLeft")
        BottomLeft,

        @SerializedName(alternate = ["BOTTOMRIGHT"], value = "BottomRight")
        BottomRight
    }

    /**
     * size may be null.
     */
    data class Objects(
        val margin: Margin,
        val corner: Corner,
        val size: Size?
    )
}
