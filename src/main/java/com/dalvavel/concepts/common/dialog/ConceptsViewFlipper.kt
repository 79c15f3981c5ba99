package com.dalvavel.concepts.common.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ViewFlipper

/**
 * A ViewFlipper where the parent automatically fits children to their size.
 * By default, view flipper will size itself using the size of the largest child. This class avoids that issue.
 */
class ConceptsViewFlipper<T> : ViewFlipper {

    /**
     * Must be set through setAdapter before setDisplayedChild is called, otherwise the lateinit
     * access throws.
     */
    private lateinit var adapter: Adapter<T>

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // Keeps track of the position in the adapter as well as the view's index.
    private val lookupMap = mutableMapOf<Int, Int>()

    /**
     * whichChild is an adapter position, not a child index; lookupMap translates it to the index
     * of the added view.
     */
    override fun setDisplayedChild(whichChild: Int) {
        // Only inflate the view if we haven't already.
        if (whichChild !in lookupMap) {
            addView(
                adapter.getViewAt(context, whichChild),
                FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            )
            // The child was added to the end.
            lookupMap[whichChild] = childCount - 1
        } else {
            // Views already added are refreshed through the adapter instead of being created
            // again.
            (getChildAt(lookupMap[whichChild]!!) as? ViewGroup)?.let { adapter.updateViewAt(it, whichChild) }
        }

        super.setDisplayedChild(lookupMap[whichChild]!!)
        // Forces a new measure so onMeasure picks up the newly displayed child's height.
        requestLayout()
    }

    fun setAdapter(adapter: Adapter<T>) {
        // Clears the views and positions from any previous adapter so lookupMap indices match the
        // new children.
        removeAllViews()
        lookupMap.clear()

        this.adapter = adapter
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width comes from the normal measure; height is replaced by the displayed child's, so the
        // flipper fits the current page instead of the tallest one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (childCount > 0) {
            val currentChild = getChildAt(displayedChild)
            setMeasuredDimension(measuredWidth, currentChild.measuredHeight)
        }
    }

    interface Adapter<T> {
        fun getTag(position: Int): T
        fun getViewCount(): Int
        fun getPageTitle(position: Int): String
        fun getViewAt(context: Context, index: Int): View
        fun updateViewAt(view: ViewGroup, index: Int)
    }
}
