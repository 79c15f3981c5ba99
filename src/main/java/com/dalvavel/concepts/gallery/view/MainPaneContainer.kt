/*
 * Arranges a side panel and the gallery pager inside a ConstraintLayout. onFinishInflate looks up
 * both children by id, so showSidePanel must be called only after inflation finishes.
 * showSidePanel applies one GalleryViewModel.SidePanelVisibility in order: panel width,
 * background, the pager's start constraint, and then the panel visibility with an optional
 * transition.
 */
package com.dalvavel.concepts.gallery.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalvavel.concepts.R
import com.dalvavel.concepts.view.extensions.animateTransitionCustom
import com.dalvavel.concepts.view.extensions.isVisible
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.viewmodel.GalleryViewModel

class MainPaneContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var sidePanel: View
    private lateinit var mainPane: View

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Throws if the inflated layout lacks either id.
        sidePanel = findViewById<View>(R.id.sidePanel)!!
        mainPane = findViewById<View>(R.id.galleryPager)!!
    }

    fun showSidePanel(visibility: GalleryViewModel.SidePanelVisibility, closeAnimationComplete: () -> Unit) {
        sidePanel.layoutParams.width = visibility.sidePanelMaxWidth
        val sidePanelOpen = visibility.sidePanelOpen
        // The panel is opaque only when it overlaps the pager, so the pager does not show through
        // it.
        sidePanel.setBackgroundResource(
            if (visibility.showOverlapping)
                R.color.gallery_background else
                android.R.color.transparent
        )
        (mainPane.layoutParams as ConstraintLayout.LayoutParams).apply {
            // When the panel is open and overlapping, the pager starts at the parent edge under
            // the panel; otherwise it starts at the panel's end. Each branch unsets the other
            // constraint so only one start constraint holds.
            if (visibility.showOverlapping && sidePanelOpen) {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                startToEnd = ConstraintLayout.LayoutParams.UNSET
            } else {
                startToEnd = sidePanel.id
                startToStart = ConstraintLayout.LayoutParams.UNSET
            }
            mainPane.layoutParams = this
        }

        // Acts only on a real change. The transition starts before the visibility toggle, and
        // closeAnimationComplete is passed only when closing; without animation, it is not called
        // here.
        if (sidePanel.isVisible() != sidePanelOpen) {
            if (visibility.animateSidePanelChange) {
                animateTransitionCustom(
                    300L,
                    0L,
                    afterToggle = if (sidePanelOpen) null else closeAnimationComplete
                )
            }
            sidePanel.visible(sidePanelOpen)
        }
    }
}
