/*
 * Holds the sectionName TextView of its row, found once at construction; a missing id makes !!
 * throw.
 */
package com.dalvavel.concepts.keyboard.shortcuts.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.keyboard.R

internal class KeyboardShortcutSectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val sectionName: TextView = view.findViewById<TextView>(R.id.sectionName)!!
}
