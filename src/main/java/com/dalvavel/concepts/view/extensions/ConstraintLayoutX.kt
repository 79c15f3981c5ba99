package com.dalvavel.concepts.view.extensions

import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * Drops every horizontal constraint of the given views, so they can be connected again.
 */
fun ConstraintSet.clearHorz(vararg viewIds: Int) {
    viewIds.forEach {
        clear(it, ConstraintSet.START)
        clear(it, ConstraintSet.END)
        clear(it, ConstraintSet.LEFT)
        clear(it, ConstraintSet.RIGHT)
    }
}

/**
 * Pins the view to the parent's end edge when right, else to its start edge.
 */
fun ConstraintSet.connectToParentHorz(right: Boolean, viewId: Int, margin: Int = 0) {
    val side = if (right) ConstraintSet.END else ConstraintSet.START
    connect(viewId, side, ConstraintSet.PARENT_ID, side, margin)
}

/**
 * Places the view next to the sibling, on the side away from the parent edge given by right: when
 * right, the view's end meets the sibling's start.
 */
fun ConstraintSet.connectToSiblingHorz(right: Boolean, viewId: Int, siblingId: Int, margin: Int = 0) {
    if (right) {
        connect(viewId, ConstraintSet.END, siblingId, ConstraintSet.START, margin)
    } else {
        connect(viewId, ConstraintSet.START, siblingId, ConstraintSet.END, margin)
    }
}

/**
 * Constrains the top of view, a child of this layout, to the top of this layout.
 */
fun ConstraintLayout.topToTopOfParent(view: View) {
    ConstraintSet().apply {
        clone(this@topToTopOfParent)
        connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        applyTo(this@topToTopOfParent)
    }
}

/**
 * Anchors the view in the parent's corner named by gravity (TOP or BOTTOM with LEFT or RIGHT).
 */
fun ConstraintLayout.LayoutParams.fromGravity(gravity: Int) {
    val parent = ConstraintLayout.LayoutParams.PARENT_ID
    val unset = ConstraintLayout.LayoutParams.UNSET
    val top = gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.TOP
    val left = gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.LEFT
    topToTop = if (top) parent else unset
    bottomToBottom = if (top) unset else parent
    leftToLeft = if (left) parent else unset
    rightToRight = if (left) unset else parent
    startToStart = unset
    endToEnd = unset
}

/**
 * Keeps the view, a child of a ConstraintLayout, at the width to height ratio given.
 */
fun View.setViewWithRatio(width: Int, height: Int) {
    (layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "$width:$height"
    requestLayout()
}
