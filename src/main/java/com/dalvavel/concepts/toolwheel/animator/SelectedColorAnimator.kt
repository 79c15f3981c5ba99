/*
 * Animates the selected cell while the wheel hides. After 250 ms it scales the cell from 0 to 0.5
 * over 350 ms. It then slides the cell out with a 150 ms out-direction SlideAnimator after a
 * further 200 ms delay. Both steps redraw the wheel drawable on each frame.
 */
package com.dalvavel.concepts.toolwheel.animator

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import com.dalvavel.concepts.toolwheel.colorwheel.drawable.ColorWheelCellDrawable
import com.dalvavel.concepts.toolwheel.colorwheel.drawable.CopicWheelDrawable

class SelectedColorAnimator(drawable: CopicWheelDrawable) {
    private val scaleAnimator = ValueAnimator.ofFloat(0f, 0.5f).apply {
        startDelay = 250
        duration = 350
        addUpdateListener {
            cell?.scaleUpBy(it.animatedValue as Float)
            drawable.invalidateSelf()
        }
    }

    private val slideAnimator = SlideAnimator(
        200L,
        false,
        150L
    ).apply {
        addUpdateListener {
            // Passes the progress captured when the cell was assigned, not the cell's current
            // progress.
            cell?.move(it.animatedValue as Float, positionProgress)
            drawable.invalidateSelf()
        }
    }

    var cell: ColorWheelCellDrawable? = null
        set(value) {
            field = value
            positionProgress = field?.positionProgress()
        }
    private var positionProgress: Float? = null

    /**
     * Public so CopicWheelAnimation can add it to its hide set.
     */
    val set = AnimatorSet().apply {
        playSequentially(
            scaleAnimator,
            slideAnimator
        )
    }

    fun cancelAnimation() {
        set.cancel()
    }
}
