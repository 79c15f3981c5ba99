/*
 * Menu actions for a layer, each with a fixed integer value; LayerActions collects the available
 * ones in an EnumSet.
 */
package com.dalvavel.concepts.core.ui

enum class LayerMenuAction(val value: Int) {
    Select(0),
    Focus(1),
    Unfocus(2),
    Lock(3),
    Unlock(4),
    Duplicate(5),
    Delete(6),
    MergeDown(7),
    Configure(8),
}
