/*
 * Keeps references to a row with a message and cancel and confirm buttons beside the shortcut's
 * name, icon, value text, fixed value text and bannerEffect view, all found once at construction.
 */
package com.dalvavel.concepts.keyboard.shortcuts.view

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.keyboard.R

/**
 * A missing id makes the matching !! throw NullPointerException while the holder is being created.
 */
internal class KeyboardShortcutExistsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val shortcutName: TextView = view.findViewById<TextView>(R.id.shortcutName)!!
    val shortcutIcon: ImageView = view.findViewById<ImageView>(R.id.shortcutIcon)!!
    val message: TextView = view.findViewById<TextView>(R.id.message)!!
    val bannerEffect: View = view.findViewById<View>(R.id.bannerEffect)!!
    val cancelButton: ImageButton = view.findViewById<ImageButton>(R.id.cancelButton)!!
    val confirmButton: ImageButton = view.findViewById<ImageButton>(R.id.confirmButton)!!
    val shortcutValue: TextView = view.findViewById<TextView>(R.id.shortcutValue)!!
    val fixedShortcutValue: TextView = view.findViewById<TextView>(R.id.fixedShortcutValue)!!
}
