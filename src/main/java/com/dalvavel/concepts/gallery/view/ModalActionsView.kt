/*
 * Hosts an ActionsView in a frame and places it either at the top-left below the header bar or
 * centred near the bottom, sliding the whole frame in and out when its visibility changes. The
 * hosted view's action flow is exposed directly. Clipboard change notifications are subscribed
 * only while the hosted view reports itself visible, so the paste option is refreshed on each show
 * and on each clipboard change while shown. Call setAtTopLeft or setAtBottomCentre before showing,
 * because the last one called decides the slide direction.
 */
package com.dalvavel.concepts.gallery.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import com.dalvavel.concepts.common.controller.ControlsSection
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.gallery.R
import com.dalvavel.concepts.gallery.view.ActionsView.Action
import com.dalvavel.concepts.gallery.view.ActionsView.Entry
import com.dalvavel.concepts.gallery.view.ActionsView.VisibilityChangedListener
import com.dalvavel.concepts.importsupport.ClipboardAdapter
import com.dalvavel.concepts.view.extensions.slideVerticalIn
import com.dalvavel.concepts.view.extensions.slideVerticalOut
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@AndroidEntryPoint
class ModalActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_ModalActionsView(context, attrs, defStyleAttr), ControlsSection, ClipboardAdapter.ClipboardChangedListener {

    val actions: Flow<Action>
    private val actionsView: ActionsView
    private val fabHeight = context.resources.getDimensionPixelSize(R.dimen.design_fab_size_normal)
    private val fabMargin = context.resources.getDimensionPixelSize(com.dalvavel.concepts.R.dimen.gallery_fab_margin)
    private val horzMargin = resources.getDimensionPixelSize(com.dalvavel.concepts.R.dimen.actions_horz_margin)
    /**
     * Top offset for the top-left placement: header bar height plus the extra actions margin.
     */
    private val vertMargin = resources.getDimensionPixelSize(com.dalvavel.concepts.R.dimen.header_bar_height) +
            resources.getDimensionPixelSize(com.dalvavel.concepts.R.dimen.actions_vert_margin)
    private val itemHeight = context.resources.getDimensionPixelSize(R.dimen.gallery_actions_item_height)
    private var actioned = false
    /**
     * Set by the last setAtTopLeft or setAtBottomCentre call; it flips the sign of the slide
     * offset in setVisibility.
     */
    private var atTop = false

    @Inject
    lateinit var clipboardAdapter: ClipboardAdapter

    override fun onClipboardChanged() {
        updatePasteButton()
    }

    /**
     * Reads the clipboard's MIME types and passes the paste action id to updateOptions only when
     * the clipboard holds none; otherwise an empty list is passed.
     */
    private fun updatePasteButton() {
        val mimeTypes = clipboardAdapter.mimeTypesOnClipboard()
        actionsView.updateOptions(if (mimeTypes.isEmpty()) listOf(R.id.actionPasteFromClipboard) else listOf())
    }

    override fun setVisibility(visibility: Int) {
        // Calls with the current value do nothing, so a running slide is not restarted.
        if (visibility != getVisibility()) {
            // 0 is View.VISIBLE: the frame becomes visible first so the slide-in can be drawn,
            // offset by one item height, negated when placed at the top.
            if (visibility == 0) {
                super.setVisibility(visibility)
                slideVerticalIn(if (atTop) -this.itemHeight else this.itemHeight)
                return
            }
            // The visibility is only applied once the slide-out animation has finished
            slideVerticalOut(if (atTop) -this.itemHeight else this.itemHeight) { super.setVisibility(visibility) }
        }
    }

    init {
        actionsView = ActionsView(context)
        this.actions = this.actionsView.actions
        // Width comes from a dimension resource; height -2 is LayoutParams.WRAP_CONTENT.
        addView(
            this.actionsView,
            LayoutParams(
                resources.getDimensionPixelSize(com.dalvavel.concepts.R.dimen.gallery_actions_width),
                -2
            )
        )
        this.actionsView.animatedVisibility = false
        // On show the listener is set and the paste option refreshed at once, since the clipboard
        // may have changed while hidden; on hide the listener is cleared.
        this.actionsView.visibilityChangedListener = object : VisibilityChangedListener {
            override fun visibilityChanged(visible: Boolean) {
                if (visible) {
                    clipboardAdapter.clipboardChangedListener = this@ModalActionsView
                    updatePasteButton()
                    return
                }

                this@ModalActionsView.clipboardAdapter.clipboardChangedListener = null
            }
        }
    }

    fun setEntryOptions(actions: List<Entry>) {
        this.actionsView.setEntries(actions)
    }

    fun setAtTopLeft() {
        this.atTop = true
        this.actioned = false
        // Reuses the layout params set in init, so they must still be FrameLayout params;
        // requestLayout applies the new gravity and margins.
        val params = this.actionsView.getLayoutParams() as LayoutParams
        params.gravity = Gravity.TOP or Gravity.START
        params.leftMargin = this.horzMargin
        params.rightMargin = this.horzMargin
        params.topMargin = this.vertMargin
        params.bottomMargin = 0
        this.actionsView.requestLayout()
    }

    fun setAtBottomCentre() {
        this.atTop = false
        this.actioned = false
        val params = this.actionsView.getLayoutParams() as LayoutParams
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        params.rightMargin = this.fabMargin
        params.leftMargin = this.fabMargin
        // Leaves one FAB height plus a margin on each side below the actions, e.g. margin 16 and
        // height 56 give 88 px.
        params.bottomMargin = (this.fabMargin * 2) + this.fabHeight
        params.topMargin = 0
        this.actionsView.requestLayout()
    }

    /**
     * True for both INVISIBLE and GONE; during a slide-out it stays false until the animation
     * ends.
     */
    fun notVisible(): Boolean {
        return getVisibility() != 0
    }

    override fun otherControlInteractionStarted() {
        this.actionsView.otherControlInteractionStarted()
    }

    fun setThemeColors(tintColors: TintColors) {
        this.actionsView.setThemeColors(tintColors)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A down touch reaching this frame dismisses the hosted actions; returning false leaves
        // the gesture unconsumed, so its later events are not delivered here.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            this.actionsView.dismiss()
        }
        return false
    }

    fun consumeEvent(action: Action) {
        this.actionsView.consumeEvent(action)
    }
}
