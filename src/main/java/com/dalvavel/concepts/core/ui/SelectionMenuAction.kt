/*
 * Enumerates the selection-menu actions, each with an explicit integer from 0 to 16. value
 * currently equals ordinal, but only value stays fixed if entries are reordered.
 */
package com.dalvavel.concepts.core.ui

enum class SelectionMenuAction(val value: Int) {
    Copy(0),
    Cut(1),
    Lock(2),
    Unlock(3),
    Duplicate(4),
    Delete(5),
    FlipHorizontally(6),
    FlipVertically(7),
    Group(8),
    Ungroup(9),
    EditText(10),
    EnableTransparency(11),
    DisableTransparency(12),
    MixedTransparency(13),
    ReopenPDFDocument(14),
    MLSearchStrokes(15),
    ToggleAttribution(16);
}
