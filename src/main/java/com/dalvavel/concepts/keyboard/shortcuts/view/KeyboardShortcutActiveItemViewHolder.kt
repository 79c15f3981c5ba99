/*
 * Keeps references to a shortcut row's name, icon, editable value text and cancel and revert
 * buttons, each looked up once when the holder is built.
 */
package com.dalvavel.concepts.keyboard.shortcuts.view

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.keyboard.R

/**
 * Every lookup uses !!, so a layout without one of these ids throws NullPointerException as the
 * holder is created.
 */
internal class KeyboardShortcutActiveItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val shortcutName: TextView = view.findViewById<TextView>(R.id.shortcutName)!!
    val shortcutIcon: ImageView = view.findViewById<ImageView>(R.id.shortcutIcon)!!
    val editableField: TextView = view.findViewById<TextView>(R.id.shortcutValue)!!
    val cancelButton: ImageButton = view.findViewById<ImageButton>(R.id.cancelButton)!!
    val revertButton: ImageButton = view.findViewById<ImageButton>(R.id.revertButton)!!
}
