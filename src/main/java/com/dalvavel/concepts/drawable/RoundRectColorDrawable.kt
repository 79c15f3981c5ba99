/*
 * Fills a rectangle in one color and rounds either side: the left corners, the right corners, or
 * both. The main constructor takes the radius in pixels. The secondary constructor reads the
 * radius from the section title dimension instead. FILL_AND_STROKE paints the interior and the
 * default-width stroke in that same color.
 */
package com.dalvavel.concepts.drawable

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.PaintDrawable
import com.dalvavel.concepts.common.R

internal class RoundRectColorDrawable(
    color: Int,
    radius: Float,
    roundOnLeft: Boolean = true, roundOnRight: Boolean = true
) : PaintDrawable() {

    init {
        paint.apply {
            style = Paint.Style.FILL_AND_STROKE
            this.color = color
        }

        // For example, with radius 8 and roundOnLeft false, the left corners get 0 and stay
        // square, while the right corners get 8.
        val radiusLeft = if (roundOnLeft) radius else 0f
        val radiusRight = if (roundOnRight) radius else 0f
        // The eight values are x/y radius pairs in clockwise order, starting from the top-left
        // corner.
        setCornerRadii(
            floatArrayOf(
                // Top left radius in px
                radiusLeft, radiusLeft,
                // Top right radius in px
                radiusRight, radiusRight,
                // Bottom right radius in px
                radiusRight, radiusRight,
                // Bottom left radius in px
                radiusLeft, radiusLeft
            )
        )
    }

    /**
     * Turning the dimension resource into pixels here lets callers pass only a Context and a
     * color.
     */
    constructor(
        context: Context,
        color: Int,
        roundOnLeft: Boolean = true,
        roundOnRight: Boolean = true
    ) :
            this(
                color,
                context.resources.getDimension(R.dimen.section_title_background_radius),
                roundOnLeft,
                roundOnRight
            )
}
