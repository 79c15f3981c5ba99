/*
 * Shows a measurements popup above a status bar view and forwards every edit from either view to
 * engineBindings. The popup is built in init and added to the container hidden. It opens through
 * the status bar's onShowPopup or through onEditBegan, and closes through closePopups with a
 * slide-out animation. Two pieces of state shape these transitions: isDismissing drops edits while
 * the popup closes, and closeTime blocks reopening for 200 ms after a close. Listener registration
 * is paired in onStart and onStop, and drawingReady pushes the first state. After
 * cleanupViewReferences, the non-null view getters throw.
 */
package com.dalvavel.concepts.controller

import android.content.Context
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.controller.ControlsSection
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.controls.ControlsLayout
import com.dalvavel.concepts.controls.view.MeasurementsStatusBarView
import com.dalvavel.concepts.core.ui.CanvasStatusBarElement
import com.dalvavel.concepts.core.ui.StatusBarDimension
import com.dalvavel.concepts.core.ui.StatusBarGroup
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.pxToDp
import com.dalvavel.concepts.measurement.MeasurementsPopupView
import com.dalvavel.concepts.view.TapToDismissContainerView
import com.dalvavel.concepts.view.extensions.slideVerticalIn
import com.dalvavel.concepts.view.extensions.slideVerticalOut
import com.dalvavel.concepts.view.extensions.visible

import kotlin.math.max

import timber.log.Timber

/**
 * Both nullable view arguments must be non-null at construction, because init dereferences them.
 */
class MeasurementsUIController(
    context: Context,
    private val engineBindings: MeasurementPropertyBindings,
    private val infoTapped: () -> Unit,
    private var _container: TapToDismissContainerView?,
    private var _measurementsStatusBarView: MeasurementsStatusBarView?
) : ControlsSection, CanvasStatusBarElement.Listener, MeasurementsPopupView.Listener {
    private var _measurementsPopupView: MeasurementsPopupView? = null

    private var controlsLayout: ControlsLayout? = null

    /**
     * This getter and container use !!, so they throw once cleanupViewReferences has nulled the
     * backing fields. sizeChanged and parts of showPopup read the nullable fields instead.
     */
    private val measurementsStatusBarView: MeasurementsStatusBarView get() = _measurementsStatusBarView!!

    private val container: TapToDismissContainerView get() = _container!!

    private val headerBarHeight: Int = context.resources.getDimensionPixelSize(R.dimen.header_bar_height)
    private val defaultMargin: Int = context.resources.getDimensionPixelSize(R.dimen.default_margin_small)
    private val popupPanelMargin = context.resources.getDimensionPixelSize(R.dimen.snap_options_popup_margin)
    private val measurementPopupView: MeasurementsPopupView get() = _measurementsPopupView!!

    /**
     * The popup is created hidden before it joins the container. onShowPopup passes the distance
     * from the status bar's right edge to the container's right edge. For example, with a
     * container 1200 px wide and a status bar ending at 1100, that distance is 100.
     */
    init {
        _measurementsPopupView = MeasurementsPopupView(context, this)
        measurementPopupView.visible(false)
        measurementPopupView.elevation = context.resources.getDimension(R.dimen.popup_elevation)
        measurementsStatusBarView.scrubbingEnabled = false
        measurementsStatusBarView.onShowPopup = {
            showPopup(container.width - measurementsStatusBarView.right)
        }
        _container!!.addView(
            measurementPopupView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    /**
     * Set by closePopups while a visible popup slides out, and cleared when the slide-out ends or
     * by showPopup. While true, dimensionChanged and activatePreset are dropped, so edits arriving
     * during the close never reach the engine.
     */
    private var isDismissing = false

    /**
     * Chooses which top margin showPopup uses.
     */
    private var xrInterfaceActive = false

    /**
     * Added to the non-XR top margin. It takes effect at the next showPopup.
     */
    private var roundedCornerVerticalOffset = 0

    /**
     * The right edge from the last showPopup. sizeChanged reuses it to recompute the margin.
     */
    private var measurementsRightEdge = 0

    override fun dimensionScrubUpdated(value: Float) = engineBindings.dimensionScrubUpdated(value)

    override fun dimensionScrubEnded() = engineBindings.dimensionScrubEnded()

    override fun dimensionChangeStarted(dimension: StatusBarDimension) = engineBindings.dimensionChangeStarted(dimension)

    override fun dimensionChangedEnded() = engineBindings.dimensionChangedEnded()

    override fun dimensionChanged(newValue: String) {
        if (!isDismissing)
            engineBindings.dimensionChanged(newValue)
    }

    override fun activatePreset(statusBarGroup: StatusBarGroup, index: Int, newValue: String?) {
        if (!isDismissing)
            engineBindings.activatePreset(statusBarGroup, index, newValue)
    }

    override fun measurementsRatioToggled(checked: Boolean) = engineBindings.measurementsRatioToggled(checked)

    override fun rotateLockToggled(checked: Boolean) = engineBindings.rotateLockToggled(checked)

    override fun zoomLockToggled(checked: Boolean) = engineBindings.zoomLockToggled(checked)

    /**
     * Runs the callback passed to the constructor first, then closes the popup.
     */
    override fun infoTapped() {
        infoTapped.invoke()
        closePopups()
    }

    fun xrInterfaceActive(active: Boolean) {
        xrInterfaceActive = active
    }

    /**
     * When the engine is enabled, both popupState and inlineState must be non-null here, or the !!
     * throws.
     */
    fun drawingReady(controlsLayout: ControlsLayout) {
        this.controlsLayout = controlsLayout

        if (engineBindings.enabled) {
            val popupState = engineBindings.popupState!!
            measurementPopupView.setState(popupState, engineBindings::popupDisplayString)

            val inlineState = engineBindings.inlineState!!
            measurementsStatusBarView.setState(inlineState, engineBindings::statusBarDisplayString)
        }
    }

    fun setControlBackground(tintColors: TintColors) {
        measurementPopupView.setThemeColors(tintColors)
    }

    /**
     * A height of 0 means the popup has never been measured. Measuring it unconstrained gives it a
     * size before it is first laid out in showPopup.
     */
    private fun measurePopupFirst() {
        if (measurementPopupView.height == 0) {
            measurementPopupView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
        }
    }

    /**
     * The references are captured now, but the body is posted to run later. If the views were
     * already cleaned up, the body does nothing; otherwise it recomputes the right margin from the
     * saved right edge.
     */
    fun sizeChanged() {
        val container = _container
        val statusBarView = _measurementsStatusBarView
        measurementPopupView.post {
            if (container != null && statusBarView != null) {
                val popUpParams = measurementPopupView.layoutParams as FrameLayout.LayoutParams
                popUpParams.rightMargin = measurementPopupRightMargin(container, measurementsRightEdge)
                measurementPopupView.requestLayout()
            }
        }
    }

    /**
     * Opens only when both states exist and the popup is not already visible. Calls within 200 ms
     * of the last finished close are ignored. For example, a close that ends at 5000 followed by a
     * call at 5150 gives 150, which is not above 200, so nothing opens.
     */
    private fun showPopup(rightEdge: Int) {
        measurementsRightEdge = rightEdge
        val state = engineBindings.popupState
        val inlineState = engineBindings.inlineState
        if (state != null && inlineState != null && measurementPopupView.visibility != View.VISIBLE) {
            val timeNow = time()
            if (timeNow - closeTime > 200) {
                isDismissing = false
                val view = measurementPopupView
                val popUpParams = view.layoutParams as FrameLayout.LayoutParams

                measurePopupFirst()
                // In XR mode the popup sits a small margin from the top. Otherwise it clears the
                // panel margin, the header bar and the rounded-corner offset.
                popUpParams.topMargin = if (xrInterfaceActive) {
                    defaultMargin
                } else {
                    popupPanelMargin + headerBarHeight + roundedCornerVerticalOffset
                }

                popUpParams.gravity = Gravity.END or Gravity.TOP
                // Falls back to 0 if the container reference is gone.
                popUpParams.rightMargin = _container?.let { container -> measurementPopupRightMargin(container, rightEdge) } ?: 0

                // The lambda given to show calls closePopups.
                _container?.show(view) { closePopups() }

                measurementPopupView.setState(state, engineBindings::popupDisplayString)
                measurementsStatusBarView.setState(inlineState, engineBindings::statusBarDisplayString)
                // Slides in from 60 dp above its resting position.
                view.slideVerticalIn(-60.dpToPx())

                view.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Containers wider than 600 dp get half the right edge, but no less than popupPanelMargin. For
     * example, with rightEdge 100 and a margin of 24, max(50, 24) gives 50. Narrower containers
     * get 0.
     */
    private fun measurementPopupRightMargin(container: View, rightEdge: Int) = when {
        container.width.pxToDp() > 600 -> max(rightEdge / 2, popupPanelMargin)
        else -> 0
    }

    /**
     * Set when a slide-out finishes, and read by showPopup's 200 ms check.
     */
    private var closeTime = 0L

    /**
     * Returns whether the popup was visible. Hiding the view, container.hide and the closeTime
     * update all happen only when the slide-out completes. Until then the popup still reports
     * VISIBLE, so showPopup does not reopen it.
     */
    fun closePopups(): Boolean {
        val wasShowing = measurementPopupView.visibility == View.VISIBLE

        if (wasShowing) {
            isDismissing = true
            measurementPopupView.isClosing()
            measurementPopupView.slideVerticalOut(-60.dpToPx()) {
                measurementPopupView.visibility = View.GONE
                isDismissing = false
                _container?.hide(measurementPopupView)
                closeTime = time()
            }
        }

        return wasShowing
    }

    override fun otherControlInteractionStarted() {
        closePopups()
    }

    /**
     * Paired with onStop so the controller receives status bar callbacks only between the two.
     */
    fun onStart() {
        engineBindings.addStatusBarListener(this)
    }

    fun onStop() {
        engineBindings.removeStatusBarListener(this)
    }

    fun shutdown() {
        engineBindings.disable()
    }

    /**
     * Refreshes each view only when the engine currently provides its state.
     */
    override fun onStateChanged() {
        engineBindings.popupState?.let { measurementPopupView.setState(it, engineBindings::popupDisplayString) }
        engineBindings.inlineState?.let { measurementsStatusBarView.setState(it, engineBindings::statusBarDisplayString) }
    }

    /**
     * An inline edit focuses the status bar unless the status bar is in minimum mode. Otherwise
     * the popup is opened if hidden and the field is focused there. The focus call runs even when
     * showPopup declines to open.
     */
    override fun onEditBegan(dimension: StatusBarDimension, isInlineEdit: Boolean) {
        Timber.d("onEditBegan: $dimension $isInlineEdit")
        if (isInlineEdit && !measurementsStatusBarView.getInMinimumMode()) {
            measurementsStatusBarView.focusProperty(dimension)
        } else {
            if (measurementPopupView.visibility != View.VISIBLE) {
                showPopup(container.width - measurementsStatusBarView.right)
            }
            measurementPopupView.focusProperty(dimension)
        }
    }

    /**
     * Clears focus on the popup if it is visible, otherwise on the status bar. isInlineEdit is not
     * consulted.
     */
    override fun onEditEnded(dimension: StatusBarDimension, isInlineEdit: Boolean) {
        if (measurementPopupView.visibility == View.VISIBLE) {
            measurementPopupView.clearFocusProperty(dimension)
        } else {
            measurementsStatusBarView.clearFocusProperty(dimension)
        }
    }

    /**
     * The popup view reference is kept; only the status bar and container references are dropped.
     */
    fun cleanupViewReferences() {
        _measurementsStatusBarView = null
        _container = null
    }

    fun updateRoundedCornerVerticalPadding(padding: Int) {
        roundedCornerVerticalOffset = padding
    }

    /**
     * Uptime keeps increasing regardless of wall-clock changes, so the 200 ms gap in showPopup
     * cannot go negative.
     */
    private fun time() = SystemClock.uptimeMillis()
}
