/*
 * Outcomes of assigning a shortcut: Success is code 0, and the other outcomes are codes 1 to 4.
 */
package com.dalvavel.concepts.core

enum class ShortcutAssignmentResult(val value: Int)
{
    Success(0),
    ShortcutUnassignable(1),
    ShortcutTaken(2),
    ShortcutReserved(3),
    UnassignableCommand(4),
}
