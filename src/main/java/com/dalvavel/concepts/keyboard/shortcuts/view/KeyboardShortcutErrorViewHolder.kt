/*
 * Keeps references to a row that shows a shortcut's name, icon, value text and fixed value text
 * beside a message and a bannerEffect view.
 */
package com.dalvavel.concepts.keyboard.shortcuts.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.keyboard.R

/**
 * Each lookup uses !!, so any id missing from the layout throws when the holder is built, not
 * later during binding.
 */
internal class KeyboardShortcutErrorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val shortcutName: TextView = view.findViewById<TextView>(R.id.shortcutName)!!
    val shortcutIcon: ImageView = view.findViewById<ImageView>(R.id.shortcutIcon)!!
    val shortcutValue: TextView = view.findViewById<TextView>(R.id.shortcutValue)!!
    val message: TextView = view.findViewById<TextView>(R.id.message)!!
    val bannerEffect: View = view.findViewById<View>(R.id.bannerEffect)!!
    val fixedShortcutValue: TextView = view.findViewById<TextView>(R.id.fixedShortcutValue)!!
}
