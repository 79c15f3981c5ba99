/*
 * Defines the menu item ids and the title-to-presets grouping that the artboard menu builder
 * reads. Custom presets take ids from a fixed range placed above the last preset value. Sub-menu
 * headers all share one placeholder id, and each preset item uses its own preset value, so a
 * selected id leads back to either a preset or a custom preset index. The order of presetsMenus is
 * the order in which its sub-menus are added.
 */
package com.dalvavel.concepts.artboards

import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.ArtboardPreset

import kotlin.ranges.IntRange

/**
 * Artboard menu IDs laid out under sub-menus.
 */

object ArtboardIds {

    /**
     * The offset used to encode the index paired with a custom artboard preset menu item.
     * Each index in the set about this offset is the position of the associated preset in the
     * list of custom artboard presets in an [ArtboardElement].
     */
    val customPresetsOffset = with (ArtboardPreset.values().last().value) {
        // The range starts at the last ArtboardPreset value plus 10000 and ends, inclusive, at
        // that value plus 10020, which gives 21 ids; for example, a last value of 50 gives
        // 10050..10070, and the custom preset at list index 3 gets id 10053.
        IntRange(start = this.plus(10000), endInclusive = this.plus(10020))
    }

    /**
     * Given as the item id of every sub-menu header the menu builder adds, which marks headers
     * rather than selectable presets.
     */
    const val ignoredMenuId = -1

    /**
     * Each pair holds a sub-menu title string resource and its presets in display order. The list
     * order sets both the order in which the sub-menus are added and their increasing group ids.
     */
    internal val presetsMenus = listOf(
            R.string.artboard_android to listOf(
                    ArtboardPreset.GooglePixel3, ArtboardPreset.GooglePixel3XL,
                    ArtboardPreset.GooglePixel3a, ArtboardPreset.GooglePixel3aXL,
                    ArtboardPreset.GooglePixelSlate, ArtboardPreset.GooglePixelbook
            ),
            R.string.artboard_screen to listOf(ArtboardPreset.Pixel1024x768, ArtboardPreset.Pixel1280x1024,
                    ArtboardPreset.Pixel1280x720, ArtboardPreset.Pixel1920x1080,
                    ArtboardPreset.Pixel4096x1714),
            R.string.artboard_aseries to listOf(ArtboardPreset.A2, ArtboardPreset.A3, ArtboardPreset.A4, ArtboardPreset.A5),
            R.string.artboard_uspaper to listOf(ArtboardPreset.Inch11x85, ArtboardPreset.Inch11x17,
                    ArtboardPreset.Inch11x4681, ArtboardPreset.Inch11x5944),
            R.string.artboard_largeformat to listOf(ArtboardPreset.Inch17x7236, ArtboardPreset.Inch17x9194,
                    ArtboardPreset.Inch18x24, ArtboardPreset.Inch24x36, ArtboardPreset.Inch30x42),
            R.string.artboard_cards to listOf(ArtboardPreset.BusinessCardUS, ArtboardPreset.BusinessCardIntl,
                    ArtboardPreset.Inch3x5, ArtboardPreset.Inch4x6, ArtboardPreset.Inch5x8
            ),
            R.string.artboard_social to listOf(ArtboardPreset.TwitterPost, ArtboardPreset.TwitterHeader,
                    ArtboardPreset.FacebookPost, ArtboardPreset.FacebookCover,
                    ArtboardPreset.InstagramPost, ArtboardPreset.InstagramStory,
                    ArtboardPreset.DribbbleShot, ArtboardPreset.DribbbleShotHD,
                    ArtboardPreset.LinkedInCover),
            R.string.artboard_ponoko_laser to listOf(ArtboardPreset.PonokoP1, ArtboardPreset.PonokoP2,
                    ArtboardPreset.PonokoP3, ArtboardPreset.PonokoPX),
            R.string.artboard_ios to listOf(ArtboardPreset.iPhone_640x1136, ArtboardPreset.iPhone_750x1334,
                    ArtboardPreset.iPhone_1080x1920, ArtboardPreset.iPhone_828x1792,
                    ArtboardPreset.iPhone_1125x2436, ArtboardPreset.iPhone_1242x2688,
                    ArtboardPreset.iPad_2048x1536, ArtboardPreset.iPad_2224x1668,
                    ArtboardPreset.iPad_2732x2048),
            R.string.artboard_surface to listOf(ArtboardPreset.MicrosoftSurface,
                    ArtboardPreset.MicrosoftSurfaceStudio,
                    ArtboardPreset.MicrosoftSurfaceBook2,
                    ArtboardPreset.MicrosoftSurfaceGo,
                    ArtboardPreset.MicrosoftSurfacePro6,
                    ArtboardPreset.MicrosoftSurfaceLaptop2)
    )
}
