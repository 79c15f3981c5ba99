/*
 * Plain view that animates its alpha to fully transparent or fully opaque over the platform's
 * medium animation duration, with an optional callback when the fade ends.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalvavel.concepts.view.extensions.fade

class FadeView : View {

    private val mAnimationTime =
        resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()

    /**
     * The only constructor needs an AttributeSet, so the view is created by layout inflation.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    fun fadeOut(completionListener: (() -> Unit)? = null) {
        this.fade(0.0f, mAnimationTime, completionListener = completionListener)
    }

    fun fadeIn(completionListener: (() -> Unit)? = null) {
        this.fade(1.0f, mAnimationTime, completionListener = completionListener)
    }


}
