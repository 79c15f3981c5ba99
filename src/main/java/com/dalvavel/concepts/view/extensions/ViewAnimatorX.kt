/*
 * Switches a ViewAnimator's displayed child by view, id or index, and assigns displayedChild only
 * when the target differs from the current child.
 */
package com.dalvavel.concepts.view.extensions

import android.view.View
import android.widget.ViewAnimator
import kotlin.math.max

fun ViewAnimator.displayedView(view: View?) {
    if (view != null) {
        // A view that is not a child gives -1, which is clamped to the first child.
        val index = max(0, indexOfChild(view))
        if (index != displayedChild) displayedChild = index
    }
}

fun ViewAnimator.displayedViewId(viewId: Int) {
    // When no child has the id, find returns null and nothing changes.
    displayedView(children().find { it.id == viewId })
}

fun ViewAnimator.displayedChild(index: Int) {
    if (index != displayedChild) displayedChild = index
}
