/*
 * Pointer and scroll event kinds; InputEventPacker writes value as the header.
 */
package com.dalvavel.concepts.core

enum class InputEventKind(val value: Int ) {
    POINTER_PRESSED(0),
    POINTER_MOVED(1),
    POINTER_RELEASED(2),
    POINTER_CANCELED(3),
    MOUSE_SCROLLED(4),
    POINTER_ENTERED(5),
    POINTER_EXITED(6)
}
