package com.dalvavel.concepts.view

import com.dalvavel.concepts.core.BackgroundType

internal class BackgroundTypeOrder : Comparator<BackgroundType> {
    /**
     * Other types map to ordinal + 10, e.g. ordinal 3 gives 13, always after 0 and 1.
     */
    override fun compare(a: BackgroundType, b: BackgroundType): Int =
        compareValues(a.order, b.order)

    // Custom colour first, then white, then the rest in declaration order.
    private val BackgroundType.order: Int
        get() = when (this) {
            BackgroundType.CustomColor -> 0
            BackgroundType.White -> 1
            else -> ordinal + 10
        }
}
