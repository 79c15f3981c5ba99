package com.dalvavel.concepts.view

import com.dalvavel.concepts.core.GridPreset

/**
 * Every preset is listed and there is no else, so a new GridPreset won't compile until it is
 * placed in one branch.
 */
internal fun GridPreset.isCustom() =
    when (this) {
        // These are the custom variants, one for each grid family.
        GridPreset.DotGrid_Custom,
        GridPreset.LinedGraph_Custom,
        GridPreset.Isometric_Custom,
        GridPreset.Lined_Custom,
        GridPreset.Triangle_Custom,
        GridPreset.Perspective_1Point_Custom,
        GridPreset.Perspective_2Point_Custom,
        GridPreset.Perspective_3Point_Custom -> true

        GridPreset.DotGrid,
        GridPreset.LinedGraph_Square,
        GridPreset.LinedGraph_10_100,
        GridPreset.LinedGraph_16_64,
        GridPreset.Isometric,
        GridPreset.Lined_Narrow,
        GridPreset.Lined_Medium,
        GridPreset.Lined_Wide,
        GridPreset.Triangle,
        GridPreset.Perspective_1Point_Centered,
        GridPreset.Perspective_2Point_Centered,
        GridPreset.Perspective_2Point_1_2_Narrow,
        GridPreset.Perspective_2Point_1_4_Narrow,
        GridPreset.Perspective_2Point_Side_Narrow,
        GridPreset.Perspective_2Point_1_2_Wide,
        GridPreset.Perspective_2Point_1_4_Wide,
        GridPreset.Perspective_2Point_Side_Wide,
        GridPreset.Perspective_2Point_1_2_Wide_Below,
        GridPreset.Perspective_2Point_Side_Ultrawide,
        GridPreset.Perspective_3Point_Centered,
        GridPreset.Perspective_3Point_3_4_Narrow,
        GridPreset.Perspective_3Point_1_2_Narrow,
        GridPreset.Perspective_3Point_3_4_Wide,
        GridPreset.Perspective_3Point_1_4_Wide,
        GridPreset.Perspective_3Point_Side_Wide_Below,
        GridPreset.Perspective_3Point_1_4_Wide_Below,
        GridPreset.Perspective_3Point_3_4_Ultrawide_Below,
        GridPreset.Perspective_3Point_3_4_Ultrawide -> false
    }

/**
 * True gives full opacity and false dims to 40%.
 */
private fun Boolean.viewAlpha() = if (this) 1f else 0.4f
