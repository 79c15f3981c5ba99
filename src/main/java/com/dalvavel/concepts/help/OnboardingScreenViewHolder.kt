/*
 * Holds one template page and its panel, the container into which the adapter inflates that page's
 * content once.
 */
package com.dalvavel.concepts.help

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.R

class OnboardingScreenViewHolder(rootView: ViewGroup) : RecyclerView.ViewHolder(rootView) {
    val panelView: FrameLayout = rootView.findViewById<FrameLayout>(R.id.panel)!!
}
