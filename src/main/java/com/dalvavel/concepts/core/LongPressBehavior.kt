/*
 * Enumerates long-press actions, each with an explicit integer value that stays fixed if entries
 * are reordered.
 */
package com.dalvavel.concepts.core

enum class LongPressBehavior(val value: Int) {
    LastUsed(0),
    ItemPicker(1),
    Lasso(2),
    ColorPicker(3),
    DoNothing(4),
    ;

}
