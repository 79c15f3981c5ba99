/*
 * Fills a TextView with string resources joined by single spaces.
 */
@file:JvmName("KeyboardShortcutItemViewHolderKt")

package com.dalvavel.concepts.keyboard.shortcuts.view

import android.widget.TextView
import com.dalvavel.concepts.view.extensions.visible

internal fun TextView.setFixedShortcutValue(resIds: List<Int>) {
    this.visible(resIds.isNotEmpty())
    // On an empty list the previous text stays; two ids give their two strings separated by one
    // space.
    if (resIds.isNotEmpty()) {
        text = resIds.joinToString(separator = " ") { context.getString(it) }
    }
}
