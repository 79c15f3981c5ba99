/*
 * Fills a Menu with artboard choices: an optional custom sub-menu, then a popular sub-menu, then
 * one sub-menu for each ArtboardIds.presetsMenus entry, with every header using
 * ArtboardIds.ignoredMenuId.
 */
package com.dalvavel.concepts.artboards

import android.content.Context
import android.view.Menu
import androidx.annotation.StringRes

import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.ArtboardPreset
import com.dalvavel.concepts.core.ui.CanvasElements

fun Menu.createArtboardsPresets(context: Context, canvasElements: CanvasElements) {
    // Group ids count up per sub-menu; with custom presets, the custom, popular and first preset
    // sub-menus get 1, 2 and 3, and without them, popular gets 1 and the first preset sub-menu
    // gets 2.
    var groupId = 1

    val customPresets = canvasElements.settingsElement().artboardElement().state().customPresets
    if (customPresets.isNotEmpty()) {
        val sub = addSubMenu(groupId, ArtboardIds.ignoredMenuId, 0, R.string.artboard_custom)
        // The item id is the range start plus the list index, so subtracting the start gives the
        // index back.
        customPresets.forEachIndexed { index, value ->
            sub.add(groupId + 1, ArtboardIds.customPresetsOffset.first + index, 0, value)
        }
        groupId++
    }

    val popularMenu = addSubMenu(groupId, ArtboardIds.ignoredMenuId, 0, R.string.artboard_popular)
    popularMenu.add(
            groupId + 1,
            ArtboardPreset.Infinite.value,
            0,
            canvasElements.settingsElement().artboardElement().name(ArtboardPreset.Infinite)
    )
    // Uses its string resource id as the item id, so it is identified by that id instead of by a
    // preset value.
    popularMenu.add(
            groupId + 1,
            R.string.artboard_popular_screen,
            0,
            context.getString(R.string.artboard_popular_screen)
    )

    ArtboardIds.presetsMenus.forEach { (sub, presets) ->
        groupId++
        createArtboardPresetSubMenu(groupId, sub, presets, canvasElements)
    }
}

fun Menu.createArtboardPresetSubMenu(
        menuId: Int,
        @StringRes titleResId: Int,
        artboardPresets: List<ArtboardPreset>,
        canvasElements: CanvasElements
) {
    val sub = addSubMenu(menuId, ArtboardIds.ignoredMenuId, 0, titleResId)
    // The list index becomes the item order within the sub-menu.
    artboardPresets.forEachIndexed { index, preset ->
        sub.add(menuId, preset.value, index, canvasElements.settingsElement().artboardElement().name(preset))
    }
}
