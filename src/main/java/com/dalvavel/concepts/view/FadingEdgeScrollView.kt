/*
 * Scroll view whose fading edges can be turned off per side through four XML attributes, each
 * defaulting to enabled. The platform switch works only per axis, so an axis is enabled when
 * either of its sides is, and the per-side strength overrides then return 0 for sides that were
 * turned off.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.dalvavel.concepts.common.R

class FadingEdgeScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        ScrollView(context, attrs, defStyle) {

    private val enableLeft: Boolean
    private val enableTop: Boolean
    private val enableBottom: Boolean
    private val enableRight: Boolean

    init {
        with(context.obtainStyledAttributes(attrs, R.styleable.FadingEdgeScrollView)) {
            enableLeft = getBoolean(R.styleable.FadingEdgeScrollView_enableLeft, true)
            enableTop = getBoolean(R.styleable.FadingEdgeScrollView_enableTop, true)
            enableBottom = getBoolean(R.styleable.FadingEdgeScrollView_enableBottom, true)
            enableRight = getBoolean(R.styleable.FadingEdgeScrollView_enableRight, true)
            // The attribute array must be recycled after reading, and is read only once at
            // construction, so the sides cannot be changed later.
            recycle()
        }

        // For example, enableTop false and enableBottom true still enables the vertical axis, and
        // getTopFadingEdgeStrength then returns 0 so only the bottom edge fades.
        isHorizontalFadingEdgeEnabled = enableLeft || enableRight
        isVerticalFadingEdgeEnabled = enableTop || enableBottom
    }

    /**
     * A disabled side reports 0 strength, so no fade is drawn there even though its axis is on.
     */
    override fun getLeftFadingEdgeStrength() = if (enableLeft) super.getLeftFadingEdgeStrength() else 0f

    override fun getRightFadingEdgeStrength() = if (enableRight) super.getRightFadingEdgeStrength() else 0f

    override fun getTopFadingEdgeStrength() = if (enableTop) super.getTopFadingEdgeStrength() else 0f

    override fun getBottomFadingEdgeStrength() = if (enableBottom) super.getBottomFadingEdgeStrength() else 0f

}
