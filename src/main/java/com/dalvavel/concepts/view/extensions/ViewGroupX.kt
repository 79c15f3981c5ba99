package com.dalvavel.concepts.view.extensions

import android.view.View
import android.view.ViewGroup
import androidx.transition.AutoTransition
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.dalvavel.concepts.common.view.TransitionListenerAdapter

/**
 * A snapshot of the direct children, in drawing order.
 */
fun ViewGroup.children(): List<View> = (0 until childCount).map { getChildAt(it) }

/**
 * Animates the layout changes made right after this call (moves, resizes, visibility). A
 * non-empty listensTo limits the transition to those views; afterTransition runs once it has ended.
 */
fun ViewGroup.animateTransition(duration: Long = 300L, listensTo: List<View> = emptyList(), afterTransition: (() -> Unit)? = null) {
    val transition = AutoTransition().setDuration(duration)
    listensTo.forEach { transition.addTarget(it) }
    afterTransition?.let {
        transition.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                it()
            }
        })
    }
    TransitionManager.beginDelayedTransition(this, transition)
}

/**
 * As animateTransition, with a start delay; afterToggle runs once the transition has ended.
 */
fun ViewGroup.animateTransitionCustom(duration: Long, startDelay: Long, afterToggle: (() -> Unit)? = null) {
    val transition = AutoTransition().setDuration(duration).setStartDelay(startDelay)
    afterToggle?.let {
        transition.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                it()
            }
        })
    }
    TransitionManager.beginDelayedTransition(this, transition)
}

/**
 * The children of container show previousValues, one a child. When one value was replaced (see
 * oneEntryChanged), the child that showed it is moved to the index of the new value in this list,
 * animated, so the edited child slides into its new place.
 */
fun List<String>.animateSwapChildren(previousValues: List<String>, container: ViewGroup) {
    val removed = previousValues.toMutableList().apply { this@animateSwapChildren.forEach { remove(it) } }
    val added = toMutableList().apply { previousValues.forEach { remove(it) } }
    if (removed.size != 1 || added.size != 1) return
    val from = previousValues.indexOf(removed[0])
    val to = indexOf(added[0])
    if (from == to || from >= container.childCount || to >= container.childCount) return
    val child = container.getChildAt(from)
    TransitionManager.beginDelayedTransition(container, ChangeBounds())
    container.removeViewAt(from)
    container.addView(child, to)
}

/**
 * Gives the two children the ids idA and idB by their order in this group: in horizontal the
 * earlier one gets idA, otherwise idB. Setting the same orientation again changes nothing.
 */
fun ViewGroup.swapViewId(horizontal: Boolean, idA: Int, idB: Int) {
    val viewA = findViewById<View>(idA) ?: return
    val viewB = findViewById<View>(idB) ?: return
    val (first, second) = if (indexOfChild(viewA) <= indexOfChild(viewB)) viewA to viewB else viewB to viewA
    first.id = if (horizontal) idA else idB
    second.id = if (horizontal) idB else idA
}
