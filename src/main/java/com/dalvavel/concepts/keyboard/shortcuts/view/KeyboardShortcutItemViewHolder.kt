/*
 * Keeps references to a plain shortcut row: name, icon, value text and fixed value text, looked up
 * once so binding need not search the view tree again.
 */
package com.dalvavel.concepts.keyboard.shortcuts.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.keyboard.R

/**
 * Each !! throws if the layout lacks that id.
 */
internal class KeyboardShortcutItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val shortcutName: TextView = view.findViewById<TextView>(R.id.shortcutName)!!
    val shortcutIcon: ImageView = view.findViewById<ImageView>(R.id.shortcutIcon)!!
    val shortcutValue: TextView = view.findViewById<TextView>(R.id.shortcutValue)!!
    val fixedShortcutValue: TextView = view.findViewById<TextView>(R.id.fixedShortcutValue)!!
}
