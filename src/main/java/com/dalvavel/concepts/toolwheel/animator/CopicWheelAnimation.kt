/*
 * Plays the show and hide animation of a color wheel's cells. Outer cells are split into groups,
 * each moved by its own SlideAnimator with a random start delay, and linear cells share one
 * animator. The hide set also plays SelectedColorAnimator's scale-and-slide on the selected cell.
 * Each animate call rewires the listeners on the animators for the requested direction. If the
 * opposite direction is still running, they start from its current value so the motion reverses in
 * place. All animators are created once and reused across calls.
 */
package com.dalvavel.concepts.toolwheel.animator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.os.SystemClock
import com.dalvavel.concepts.toolwheel.colorwheel.drawable.ColorWheelCellDrawable
import com.dalvavel.concepts.toolwheel.colorwheel.drawable.CopicWheelDrawable
import java.util.Random

class CopicWheelAnimation(
    private val drawable: CopicWheelDrawable,
    outerCells: List<ColorWheelCellDrawable>,
    private val linearCells: List<ColorWheelCellDrawable>,
    numberOfAnimators: Int,
    maxColorsInOuterSlice: Int
) {
    /**
     * Linear cells start without delay, unlike the outer groups.
     */
    private val linearShowSlideAnimator = createAnimator(startOffset = 0, isIn = true)
    private val linearHideSlideAnimator = createAnimator(startOffset = 0, isIn = false)
    /**
     * Seeded from uptime, so each instance staggers its outer groups differently.
     */
    private val random = Random(SystemClock.uptimeMillis())
    private val outerCellsGroups = groupCellsForAnimations(outerCells, numberOfAnimators, maxColorsInOuterSlice)
    /**
     * Each delay is in 0 until 200 ms. Show and hide delays are drawn independently.
     */
    private val outerShowAnimators = (0 until numberOfAnimators).map {
        createAnimator(random.nextInt(SlideAnimator.maxDelayDuration), isIn = true)
    }
    private val allShowSlideAnimators = mutableListOf<Animator>().apply {
        addAll(outerShowAnimators)
        add(linearShowSlideAnimator)
    }
    private val showAnimatorSet = AnimatorSet()
    private val outerHideAnimators = (0 until numberOfAnimators).map {
        createAnimator(random.nextInt(SlideAnimator.maxDelayDuration), isIn = false)
    }
    private val hideSelectedAnimator = SelectedColorAnimator(drawable)
    /**
     * Only the hide set includes the selected-cell animation.
     */
    private val allHideSlideAnimators = mutableListOf<Animator>().apply {
        addAll(outerHideAnimators)
        add(linearHideSlideAnimator)
        add(hideSelectedAnimator.set)
    }
    private val hideAnimatorSet = AnimatorSet()

    /**
     * Consecutive runs of maxColorsInOuterSlice cells go to one group, and groups are used
     * round-robin. For example, with 3 per slice and 2 animators, cells 0-2 go to group 0, 3-5 to
     * group 1 and 6-8 back to group 0. Both counts must be nonzero, or the integer division
     * throws.
     */
    private fun groupCellsForAnimations(
        cells: List<ColorWheelCellDrawable>,
        animatorCount: Int,
        maxColorsInOuterSlice: Int
    ): List<MutableList<ColorWheelCellDrawable>> {
        val groups = MutableList(animatorCount) { mutableListOf<ColorWheelCellDrawable>() }

        cells.indices.forEach {
            val index = (it / maxColorsInOuterSlice) % animatorCount
            groups[index].add(cells[it])
        }

        return groups
    }

    private fun createAnimator(startOffset: Int, isIn: Boolean): SlideAnimator {
        return SlideAnimator(startOffset.toLong(), isIn)
    }

    fun animate(visible: Boolean, selectedCell: ColorWheelCellDrawable?) {
        val animateSelectedCell = selectedCell != null
        // Outer cells go first because their result tells whether the reverse animation was
        // running. That result decides where the linear cells start.
        animateLinearCells(
            visible,
            animateOuterCells(
                visible,
                drawable,
                animateSelectedCell
            ),
            drawable,
            animateSelectedCell
        )
        val activeAnimatorSet = if (visible) showAnimatorSet else hideAnimatorSet
        val activeAnimators = if (visible) allShowSlideAnimators else allHideSlideAnimators

        if (visible) {
            hideAnimatorSet.cancel()
        } else {
            showAnimatorSet.cancel()
        }

        // Assigning the cell snapshots its position progress for the slide, and its scale is reset
        // before a new run.
        hideSelectedAnimator.cell = selectedCell
        selectedCell?.scaleUpBy(0f)
        hideSelectedAnimator.cancelAnimation()
        activeAnimatorSet.playTogether(activeAnimators)
        activeAnimatorSet.start()
    }

    /**
     * Here activeAnimators are the opposite direction's animators, which may still be running.
     * InactiveAnimators are the ones about to play. Index i pairs a show animator, a hide animator
     * and outer group i. Returns whether any opposite animator was running.
     */
    private fun animateOuterCells(
        visible: Boolean,
        drawable: CopicWheelDrawable,
        animateSelectedCell: Boolean
    ): Boolean {
        val (activeAnimators, inactiveAnimators) = if (visible) {
            outerHideAnimators to outerShowAnimators
        } else {
            outerShowAnimators to outerHideAnimators
        }
        val animationActive = activeAnimators.any { it.isRunning }
        val activeAnimationStartFrom = activeAnimators.map { animator ->
            if (animationActive) {
                // Read before cancelling, so the new animator continues from the exact offset
                // reached.
                animator.animatedValue as Float
            } else {
                // Without a running reversal, showing starts fully out at 1 and hiding starts at
                // rest at 0.
                if (visible) 1f else 0f
            }
        }

        if (animationActive) {
            activeAnimators.forEach {
                it.cancel()
            }
        }

        inactiveAnimators.forEachIndexed { i, animator ->

            val startValue = activeAnimationStartFrom[i]
            animator.fromValue(startValue)

            if (visible) {
                // Cells stay hidden until their group's animator reports its start, so delayed
                // groups do not appear before moving.
                outerCellsGroups[i].forEach {
                    it.setVisible(false, false)
                }
            }

            // The animators are reused, so old listeners must go. Otherwise closures holding an
            // earlier visible flag would also run.
            animator.removeAllUpdateListeners()

            animator.addUpdateListener {
                val value = it.animatedValue as Float

                outerCellsGroups[i].indices.forEach { cellIndex ->
                    val cell = outerCellsGroups[i][cellIndex]
                    // While hiding with a selected cell, highlighted cells are left in place for
                    // SelectedColorAnimator to move.
                    if (visible || !cell.highlight || !animateSelectedCell) {
                        cell.move(value)
                    }
                }
                drawable.invalidateSelf()
            }

            animator.removeAllListeners()

            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    outerCellsGroups[i].forEach {
                        // While hiding with a selected cell, a highlighted cell is not made
                        // visible by the group animator.
                        if (it.highlight && animateSelectedCell && !visible) {
                            // do not make visible  in case we are animating selected cell, as it should remain hidden
                            return@forEach
                        }
                        it.setVisible(true, false)
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Only hiding ends with cells invisible. A highlighted cell stays visible when
                    // the selected cell is animated.
                    if (!visible) {
                        outerCellsGroups[i].forEach {
                            if (it.highlight && animateSelectedCell) {
                                // do not make invisible in case we are animating selected cell, as it should remain visible
                                return@forEach
                            }
                            it.setVisible(false, false)
                        }
                    }
                }
            })
        }
        return animationActive
    }

    /**
     * Follows the same scheme as the outer groups with a single animator pair. The decision to
     * reverse comes from the outer groups' state, not from this pair.
     */
    private fun animateLinearCells(
        visible: Boolean,
        animationActive: Boolean,
        drawable: CopicWheelDrawable,
        animateSelectedCell: Boolean
    ) {
        if (visible) {
            // As with the outer groups, linear cells are hidden until the show animator starts.
            linearCells.forEach { it.setVisible(false, false) }
        }
        val (activeAnimator, inactiveAnimator) = if (visible) {
            linearHideSlideAnimator to linearShowSlideAnimator
        } else {
            linearShowSlideAnimator to linearHideSlideAnimator
        }
        if (animationActive) {
            activeAnimator.cancel()
        }
        val activeAnimationStartFrom = if (animationActive) {
            activeAnimator.animatedValue as Float
        } else {
            if (visible) 1f else 0f
        }

        inactiveAnimator.fromValue(activeAnimationStartFrom)
        inactiveAnimator.removeAllUpdateListeners()
        inactiveAnimator.addUpdateListener {
            val value = it.animatedValue as Float

            linearCells.indices.forEach { index ->
                if (visible || !linearCells[index].highlight || !animateSelectedCell) {
                    linearCells[index].move(value)
                }
            }
            drawable.invalidateSelf()
        }

        inactiveAnimator.removeAllListeners()
        inactiveAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Unlike the outer groups, every linear cell is made visible here, including a
                // highlighted one while hiding.
                linearCells.forEach {
                    it.setVisible(true, false)
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!visible) {
                    linearCells.forEach {
                        if (it.highlight && animateSelectedCell) {
                            return@forEach
                        }
                        it.setVisible(false, false)
                    }
                }
            }
        })
    }

    /**
     * True while either set is running.
     */
    fun isRunning(): Boolean {
        return showAnimatorSet.isRunning || hideAnimatorSet.isRunning
    }
}
