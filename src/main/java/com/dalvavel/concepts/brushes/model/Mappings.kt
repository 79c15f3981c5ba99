/*
 * Converts a bundled asset brush description into the app's Brush model, deriving its id,
 * localized name, icon and preview paths, and display flags.
 */
package com.dalvavel.concepts.brushes.model

import com.dalvavel.concepts.brushes.AssetBrushObject
import com.dalvavel.concepts.common.model.Brush
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.core.ToolType

fun AssetBrushObject.toBrush(assetPath: String, nameMap: Map<String, String>, deviceLanguage: String): Brush {
    // For example, "brush_object_pencil" gives the key "pencil" and the icon
    // "<assetPath>/brush_icon_pencil.png". An id without the prefix is kept whole.
    val idKey = id.removePrefix("brush_object_")
    val brushId = BrushId(idKey)
    // Falls back to English, then to "-" when neither language has a name.
    val name = nameMap[deviceLanguage] ?: nameMap["en"] ?: "-"
    // A missing order sorts the brush last.
    val order = this.order ?: Int.MAX_VALUE
    val icon = "$assetPath/brush_icon_$idKey.png"
    val preview = "$assetPath/brush_preview_$idKey.png"
    // Colorability is decided on the full, unprefixed-stripped id
    val isColorable = id.isColorable()
    val isVisible = visible ?: true
    // valueOf throws IllegalArgumentException when the string matches no ToolType constant.
    val toolType = hapticsType?.let { ToolType.valueOf(it) }

    return Brush(
        id = brushId,
        name = name,
        iconPath = icon,
        order = order,
        previewPath = preview,
        colorable = isColorable,
        visible = isVisible,
        hapticsType = toolType
    )
}

fun String.isColorable(): Boolean {
    // Only this one exact id is reported as not colorable.
    return this != "B111111D8-194B-4D18-A6F5-BF87D614DF8B"
}
