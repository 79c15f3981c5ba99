package com.dalvavel.concepts.view.extensions

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat

/**
 * Aligns the view, a child of a linear layout, to the end when right, else to the start.
 */
fun View.linearLayoutParamsGravity(right: Boolean) {
    val gravity = if (right) Gravity.END else Gravity.START
    when (val params = layoutParams) {
        is LinearLayout.LayoutParams -> params.gravity = gravity
        is LinearLayoutCompat.LayoutParams -> params.gravity = gravity
    }
    requestLayout()
}

/**
 * True when other would place the view differently: size, margins or gravity.
 */
fun FrameLayout.LayoutParams.changed(other: FrameLayout.LayoutParams): Boolean =
    width != other.width || height != other.height || gravity != other.gravity ||
        leftMargin != other.leftMargin || topMargin != other.topMargin ||
        rightMargin != other.rightMargin || bottomMargin != other.bottomMargin
