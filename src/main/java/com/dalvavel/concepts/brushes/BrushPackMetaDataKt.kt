/*
 * Extension helpers that convert between brush ids and ToolType through BrushPackMetaData's two
 * maps, plus an eraser check.
 */
package com.dalvavel.concepts.brushes

import com.dalvavel.concepts.core.ToolType

/**
 * Slice counts as an eraser here, along with both eraser types.
 */
internal fun ToolType.isEraser() =
        when (this) {
            ToolType.Eraser,
            ToolType.SoftEraser,
            ToolType.Slice ->
                true
            else ->
                false
        }

/**
 * Any id missing from the built-in map becomes CustomBrush.
 */
fun String.builtInToolType(): ToolType {
    return BrushPackMetaData.builtInToolTypes[this] ?: ToolType.CustomBrush
}

/**
 * Returns null for types with no built-in id, such as CustomBrush.
 */
fun ToolType.builtInToolId(): String? {
    return BrushPackMetaData.builtInToolIds[this]
}
