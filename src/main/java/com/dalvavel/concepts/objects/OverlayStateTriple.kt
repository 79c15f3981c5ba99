/*
 * Packs overlay colors, a column definition and a flag into a Triple, in argument order.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.view.extensions.OverlayColors

internal val OverlayStateTriple: suspend (OverlayColors, ColumnDefinition, Boolean) -> Triple<OverlayColors, ColumnDefinition, Boolean>
    get() = { colors, definition, boolean ->
        Triple(colors, definition, boolean)
    }
