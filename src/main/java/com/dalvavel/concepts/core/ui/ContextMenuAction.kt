/*
 * Lists context menu actions, with Paste at value 0 as the only one.
 */
package com.dalvavel.concepts.core.ui

enum class ContextMenuAction(val value: Int) {
    Paste(0),
}
