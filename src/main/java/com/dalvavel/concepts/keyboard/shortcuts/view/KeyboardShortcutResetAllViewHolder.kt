/*
 * Holds its row's resetButton TextView; the !! lookup throws when the layout lacks that id.
 */
package com.dalvavel.concepts.keyboard.shortcuts.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.keyboard.R

internal class KeyboardShortcutResetAllViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val resetButton: TextView = view.findViewById<TextView>(R.id.resetButton)!!
}
