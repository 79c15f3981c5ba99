/*
 * Codes differ from declaration order (ActiveTool is 0, Nothing is 1), so convert by value, not
 * ordinal.
 */
package com.dalvavel.concepts.core

enum class FingerActionKind(val value: Int ) {
    Nothing(1),
    ActiveTool(0),
    Pan(4),
    Select(3),
    Nudge(5),
    Slice(6),
    LastTool(2)
}
