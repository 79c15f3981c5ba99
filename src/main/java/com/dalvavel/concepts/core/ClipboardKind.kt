/*
 * Lists the clipboard content kinds, each carrying a fixed Int code from 0 to 3.
 */
package com.dalvavel.concepts.core

enum class ClipboardKind(val value: Int) {
    Object(0),
    Image(1),
    Color(2),
    Text(3)
}
