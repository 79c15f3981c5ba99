/*
 * Maps grid presets and grid categories to drawable and string resources for pickers and labels.
 * Each function is a when expression that must cover every enum value, so a new preset or category
 * will not compile until a resource is assigned here. Several entries share one image, so a
 * drawable does not identify a single preset.
 */
package com.dalvavel.concepts.utility

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.GridCategory
import com.dalvavel.concepts.core.GridPreset

@DrawableRes
fun GridPreset.drawableResId(): Int {
    // Presets with a Custom suffix reuse a fixed preset's drawable. DotGrid, Isometric and
    // Triangle customs share their base image, and LinedGraph_Custom shows grid_ten like
    // LinedGraph_10_100.
    return when (this) {
        GridPreset.DotGrid, GridPreset.DotGrid_Custom -> R.drawable.grid_dot
        GridPreset.LinedGraph_Square -> R.drawable.grid_square
        GridPreset.LinedGraph_10_100 -> R.drawable.grid_ten
        GridPreset.LinedGraph_16_64 -> R.drawable.grid_sixteen
        GridPreset.LinedGraph_Custom -> R.drawable.grid_ten
        GridPreset.Isometric, GridPreset.Isometric_Custom -> R.drawable.grid_iso
        GridPreset.Lined_Narrow -> R.drawable.grid_linednarrow
        GridPreset.Lined_Medium -> R.drawable.grid_linedmedium
        GridPreset.Lined_Wide -> R.drawable.grid_linedwide
        // Lined_Custom reuses the medium lined image, matching Lined_Medium.
        GridPreset.Lined_Custom -> R.drawable.grid_linedmedium
        GridPreset.Triangle, GridPreset.Triangle_Custom -> R.drawable.grid_triangle
        GridPreset.Perspective_1Point_Centered -> R.drawable.grid_1point_centered
        // The custom one-point preset uses grid_1point, not the centered image used by
        // Perspective_1Point_Centered.
        GridPreset.Perspective_1Point_Custom -> R.drawable.grid_1point
        GridPreset.Perspective_2Point_1_2_Narrow -> R.drawable.grid_2point1i2narrow
        GridPreset.Perspective_2Point_1_2_Wide -> R.drawable.grid_2point1i2wide
        GridPreset.Perspective_2Point_1_2_Wide_Below -> R.drawable.grid_2point1i2widebelow
        GridPreset.Perspective_2Point_1_4_Narrow -> R.drawable.grid_2point1i4narrow
        GridPreset.Perspective_2Point_1_4_Wide -> R.drawable.grid_2point1i4wide
        GridPreset.Perspective_2Point_Centered -> R.drawable.grid_2point
        GridPreset.Perspective_2Point_Side_Narrow -> R.drawable.grid_2pointsidenarrow
        GridPreset.Perspective_2Point_Side_Ultrawide -> R.drawable.grid_2pointsideultrawide
        GridPreset.Perspective_2Point_Side_Wide -> R.drawable.grid_2pointsidewide
        // Custom two-point shares grid_2point with Perspective_2Point_Centered.
        GridPreset.Perspective_2Point_Custom -> R.drawable.grid_2point
        GridPreset.Perspective_3Point_Centered -> R.drawable.grid_3point
        GridPreset.Perspective_3Point_3_4_Narrow -> R.drawable.grid_3point3i4narrow
        GridPreset.Perspective_3Point_1_2_Narrow -> R.drawable.grid_3point1i2narrow
        GridPreset.Perspective_3Point_3_4_Wide -> R.drawable.grid_3point3i4wide
        GridPreset.Perspective_3Point_1_4_Wide -> R.drawable.grid_2point1i4wide
        GridPreset.Perspective_3Point_Side_Wide_Below -> R.drawable.grid_3pointsidewidebelow
        GridPreset.Perspective_3Point_1_4_Wide_Below -> R.drawable.grid_3point1i4widebelow
        GridPreset.Perspective_3Point_3_4_Ultrawide_Below -> R.drawable.grid_3point3i4ultrawidebelow
        GridPreset.Perspective_3Point_3_4_Ultrawide -> R.drawable.grid_3point3i4ultrawide
        // Custom three-point shares grid_3point with Perspective_3Point_Centered.
        GridPreset.Perspective_3Point_Custom -> R.drawable.grid_3point
    }
}

@StringRes
fun GridCategory.stringResId(): Int {
    // Covers each of the eight categories with its own label string.
    return when (this) {
        GridCategory.DotGrid -> R.string.grid_category_dotgrid
        GridCategory.LinedGraph -> R.string.grid_category_linedgraph
        GridCategory.Lined -> R.string.grid_category_lined
        GridCategory.Triangle -> R.string.grid_category_triangle
        GridCategory.Isometric -> R.string.grid_category_isometric
        GridCategory.Perspective_1Point -> R.string.grid_category_perspective_1point
        GridCategory.Perspective_2Point -> R.string.grid_category_perspective_2point
        GridCategory.Perspective_3Point -> R.string.grid_category_perspective_3point
    }
}

@DrawableRes
fun GridCategory.drawableResId(): Int {
    // Category icons reuse preset images. LinedGraph shows grid_ten like LinedGraph_10_100, Lined
    // shows grid_linedmedium like Lined_Medium, and Perspective_1Point shows grid_1point like its
    // custom preset rather than the centered one.
    return when (this) {
        GridCategory.DotGrid -> R.drawable.grid_dot
        GridCategory.LinedGraph -> R.drawable.grid_ten
        GridCategory.Lined -> R.drawable.grid_linedmedium
        GridCategory.Triangle -> R.drawable.grid_triangle
        GridCategory.Isometric -> R.drawable.grid_iso
        GridCategory.Perspective_1Point -> R.drawable.grid_1point
        GridCategory.Perspective_2Point -> R.drawable.grid_2point
        GridCategory.Perspective_3Point -> R.drawable.grid_3point
    }
}
