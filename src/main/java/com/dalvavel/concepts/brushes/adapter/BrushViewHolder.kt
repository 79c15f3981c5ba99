/*
 * Holds one brush cell and looks up its icon and title views by id on first access, throwing if
 * either id is absent.
 */
package com.dalvavel.concepts.brushes.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.brushes.R

class BrushViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val brushIcon: ImageView by lazy { view.requireViewById<ImageView>(R.id.brushIcon) }
    val brushTitle: TextView by lazy { view.requireViewById<TextView>(R.id.brushTitle) }

}
