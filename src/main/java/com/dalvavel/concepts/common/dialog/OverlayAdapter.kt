/*
 * Single-page flipper adapter: every position gets tag 0 and the title passed in, the page view is
 * an empty View, and updates do nothing.
 */
package com.dalvavel.concepts.common.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup

class OverlayAdapter(private val overlayTitle: String) : ConceptsViewFlipper.Adapter<Int> {
    override fun getTag(position: Int): Int {
        return 0
    }

    override fun getViewCount(): Int = 1

    override fun getPageTitle(position: Int): String = overlayTitle

    override fun getViewAt(context: Context, index: Int): View =
        View(context)

    override fun updateViewAt(view: ViewGroup, index: Int) {
    }
}
