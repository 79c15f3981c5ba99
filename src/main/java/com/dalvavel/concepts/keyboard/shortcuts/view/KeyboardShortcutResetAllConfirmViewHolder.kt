/*
 * Keeps references to a confirmation row with a message, a bannerEffect view and confirm and
 * cancel buttons, plus the view's context.
 */
package com.dalvavel.concepts.keyboard.shortcuts.view

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.keyboard.R

internal class KeyboardShortcutResetAllConfirmViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Taken from the item view at construction, so it is the context the row's view was created
     * with.
     */
    val context: Context = view.context

    val message: TextView = view.findViewById<TextView>(R.id.message)!!
    val bannerEffect: View = view.findViewById<View>(R.id.bannerEffect)!!
    val confirmButton: ImageButton = view.findViewById<ImageButton>(R.id.confirmButton)!!
    val cancelButton: ImageButton = view.findViewById<ImageButton>(R.id.cancelButton)!!
}
