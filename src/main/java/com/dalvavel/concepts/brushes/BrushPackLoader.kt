/*
 * Contract for anything that produces the complete list of brush packs.
 */
package com.dalvavel.concepts.brushes

import com.dalvavel.concepts.common.model.BrushPack

interface BrushPackLoader {
    fun loadBrushPacks() : List<BrushPack>
}
