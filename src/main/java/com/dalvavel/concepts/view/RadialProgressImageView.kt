/*
 * Clips an image to a pie slice that starts at twelve o'clock and sweeps clockwise, so progress
 * 0.5 shows the right half. Setting progress does not jump: the drawn value animates linearly over
 * 200 ms. A second set during that animation retargets the running animator instead of starting
 * another. PROGRESS exposes the same setter to property animators.
 */
package com.dalvavel.concepts.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Property
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

/**
 * A view that supports "radial progress" so that it can reveal its image content like a pie chart.
 */
class RadialProgressImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    private val path = Path()
    private val rect = RectF()
    /**
     * This is the value actually drawn; it starts at 1.0, which draws the full image unclipped.
     */
    private var progressValue = 1.0f

    /**
     * The getter returns the value currently drawn, which trails the last value set until the
     * animation finishes.
     */
    var progress: Float
        get() = progressValue
        set(value) {
            // While an animation runs, that animator gets a new range from the drawn value to the
            // new target.
            animator?.let { animator ->
                animator.setFloatValues(progressValue, value)
                invalidate()
            } ?: run {
                invalidate()
                val view = this@RadialProgressImageView
                animator = ValueAnimator().apply {
                    setFloatValues(progressValue, value)
                    duration = 200
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        view.progressValue = it.animatedValue as Float
                        view.invalidate()
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) = Unit
                        override fun onAnimationRepeat(animation: Animator) = Unit
                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationEnd(animation: Animator) {
                            // Clearing the field lets the next set create a fresh animator. A
                            // cancel also ends up here, because cancelling a ValueAnimator also
                            // reports its end.
                            view.animator = null
                        }
                    })
                    start()
                }
            }
        }

    private var animator: ValueAnimator? = null

    override fun onDraw(canvas: Canvas) {
        // At 1.0 or above nothing is clipped. Example: progress 0.25 moves to the center, arcs
        // from -90° (the top) through 90°, and closes back to the center, which keeps the
        // top-right quarter.
        if (progress < 1.0f) {
            rect.set(0f, 0f, width.toFloat(), height.toFloat())
            path.apply {
                reset()
                moveTo(rect.centerX(), rect.centerY())
                arcTo(rect, -90f, 360f * progress)
                close()
            }
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }

    companion object {
        /**
         * JvmField makes PROGRESS a static field, so it can be passed directly to ObjectAnimator.
         */
        @JvmField
        val PROGRESS = object : Property<RadialProgressImageView, Float>(Float::class.java, "progress") {
            override fun get(view: RadialProgressImageView): Float {
                return view.progress
            }

            override fun set(view: RadialProgressImageView, value: Float) {
                view.progress = value
            }
        }
    }
}
