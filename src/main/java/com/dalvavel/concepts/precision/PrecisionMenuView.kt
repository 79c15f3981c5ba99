/*
 * Builds a precision settings panel: a title view above five option rows (snap, grid, guide,
 * measure, recognition) inflated into one container. Callers push data in through setState,
 * setSide and setControlBackground. Row toggles, row taps and title gestures go out to a single
 * SettingsListener. That listener is lateinit, so setSettingsListener must run before any of these
 * events fire. setState mutes onCheckedChanged while it writes the rows, so only user toggles
 * reach the listener.
 */
package com.dalvavel.concepts.precision

import android.animation.LayoutTransition
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.CompoundButton
import android.widget.FrameLayout
import com.dalvavel.concepts.common.view.ControlTitle
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.controls.R
import com.dalvavel.concepts.controls.databinding.PrecisionMenuContentBinding
import com.dalvavel.concepts.view.extensions.isDown
import com.dalvavel.concepts.view.extensions.linearLayoutParamsGravity

class PrecisionMenuView(context: Context) : FrameLayout(context),
    CompoundButton.OnCheckedChangeListener, ControlTitle.Listener {

    /**
     * Holds the last applied colours, which the non-null setSide reuses when it redraws the title.
     */
    var tintColors: TintColors = TintColors()

    /**
     * Lazy because binding is declared below it; an eager initializer would read binding before it
     * is assigned.
     */
    val titleView by lazy { binding.precisionTitleView }

    private val binding = PrecisionMenuContentBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Used only for bulk updates to background, side and visibility.
     */
    private val rows = listOf<PrecisionMenuItemView>(binding.snapRow, binding.gridRow, binding.guideRow, binding.measureRow, binding.recognitionRow)
    /**
     * Stays null until a setSide call assigns it.
     */
    var side: Boolean? = null
        private set

    /**
     * Runs on every down event seen by onInterceptTouchEvent, including touches aimed at child
     * rows.
     */
    var precisionInteraction: (() -> Unit)? = null

    private lateinit var settingsListener: SettingsListener
    private var showingTitle = true

    init {
        clipChildren = false
        // Only APPEARING is animated, so rows animate in when shown but vanish and resize without
        // animation.
        binding.container.layoutTransition = LayoutTransition().apply {
            disableTransitionType(LayoutTransition.CHANGING)
            disableTransitionType(LayoutTransition.CHANGE_APPEARING)
            disableTransitionType(LayoutTransition.DISAPPEARING)
            disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
            enableTransitionType(LayoutTransition.APPEARING)
        }
        binding.gridRow.setListeners(this) { settingsListener.gridTypeTapped() }
        binding.snapRow.setListeners(this) { settingsListener.snapOptionsTapped() }
        binding.guideRow.setListeners(this) { settingsListener.shapeTapped() }
        binding.measureRow.setListeners(this) { settingsListener.measureTapped() }
        binding.recognitionRow.setListeners(this) { settingsListener.recognitionOptionsTapped() }

        binding.gridRow.setTitle(R.string.grid)
        binding.snapRow.setTitle(R.string.snap)
        binding.guideRow.setTitle(R.string.guide)
        binding.measureRow.setTitle(R.string.measurement)
        binding.recognitionRow.setTitle(R.string.recognition)
        binding.precisionTitleView.drawableResId = R.drawable.ic_menu_precision
        binding.precisionTitleView.listener = this
    }

    /**
     * Stores the value only and leaves the layout, rows and gravity untouched; a non-null Boolean
     * argument resolves to the other overload instead.
     */
    fun setSide(side: Boolean?) {
        this.side = side
    }

    fun setSettingsListener(settingsListener: SettingsListener) {
        this.settingsListener = settingsListener
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returns the default result, so reporting a touch never takes it away from the children.
        if (event.isDown()) precisionInteraction?.invoke()
        return super.onInterceptTouchEvent(event)
    }

    /**
     * Force-unwraps side, so a setSide call with a non-null value must come first. Each row gets
     * the inverse of lightBackgroundColor as its second argument.
     */
    fun setControlBackground(tintColors: TintColors) {
        this.tintColors = tintColors
        binding.precisionTitleView.update(side!!, tintColors)
        rows.forEach {
            it.updateBackground(tintColors, !tintColors.lightBackgroundColor)
        }
    }

    fun setSide(right: Boolean) {
        side = right
        binding.precisionTitleView.update(right, tintColors)
        binding.precisionTitleView.linearLayoutParamsGravity(right)
        rows.forEach {
            it.setSide(right)
        }
        binding.container.gravity = if (right) Gravity.RIGHT else Gravity.LEFT
    }

    private var eventsEnabled = true

    fun setState(
        state: State
    ) {
        // Rows fire onCheckedChanged when their switches are set programmatically; this flag keeps
        // those echoes from reaching the listener.
        eventsEnabled = false
        binding.snapRow.setState(state.snapEnabled, R.string.precision_snap_options_short)
        binding.gridRow.setState(state.gridEnabled, state.gridText)
        binding.guideRow.setState(state.shapeGuideActive, state.currentShape, state.shapeGuideEnabled)
        binding.measureRow.setState(state.measureEnabled, state.measureText)
        // A null recognitionEnabled leaves the row unchecked with false as its last argument; true
        // or false passes that value as checked, with true as the last argument.
        binding.recognitionRow.setState(state.recognitionEnabled == true, R.string.recognition_options, state.recognitionEnabled != null)
        eventsEnabled = true
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Matches the sender against each row's optionEnabled; a button matching none of them is
        // ignored.
        if (!eventsEnabled) return
        when (buttonView) {
            binding.snapRow.optionEnabled -> settingsListener.precisionMenuChecked(PrecisionMenuOption.Snap, isChecked)
            binding.gridRow.optionEnabled -> settingsListener.precisionMenuChecked(PrecisionMenuOption.Grid, isChecked)
            binding.guideRow.optionEnabled -> settingsListener.precisionMenuChecked(PrecisionMenuOption.Guide, isChecked)
            binding.measureRow.optionEnabled -> settingsListener.precisionMenuChecked(PrecisionMenuOption.Measure, isChecked)
            binding.recognitionRow.optionEnabled -> settingsListener.precisionMenuChecked(PrecisionMenuOption.Recognition, isChecked)
        }
    }

    override fun swiped(leftRight: Boolean) {
        // Passes true when leftRight differs from side: with side true, leftRight false gives true
        // and leftRight true gives false. With side null, every swipe gives true.
        settingsListener.precisionTitleSwiped(leftRight != side)
    }

    override fun tapped() {
        settingsListener.precisionTitleTapped()
    }

    override fun longPressed() {
        settingsListener.precisionTitleLongPressed()
    }

    fun showTitle(show: Boolean) {
        showingTitle = show
        binding.precisionTitleView.setTitleText(R.string.precision, show)
    }

    fun showContents(show: Boolean) {
        val visibility = if (show) VISIBLE else GONE
        rows.forEach { it.visibility = visibility }
    }

    /**
     * Checking gridRow alone is enough because showContents gives every row the same visibility.
     */
    fun contentsShown() = binding.gridRow.visibility == VISIBLE

    fun setTitleTappable(tappable: Boolean) {
        // Disabling the title also clears its tooltip.
        binding.precisionTitleView.isEnabled = tappable
        binding.precisionTitleView.tooltipText = if (tappable) {
            context.getString(R.string.tap_to_show_precision)
        } else null
    }

    /**
     * Implemented by the owner to receive the row and title events that this view forwards.
     */
    interface SettingsListener {

        fun precisionMenuChecked(option: PrecisionMenuOption, isChecked: Boolean)

        fun gridTypeTapped()

        fun snapOptionsTapped()

        fun shapeTapped()

        fun precisionTitleSwiped(shown: Boolean)

        fun precisionTitleTapped()

        fun precisionTitleLongPressed()

        fun measureTapped()

        fun recognitionOptionsTapped()
    }

    /**
     * Snapshot applied all at once by setState.
     */
    data class State(
        val snapEnabled: Boolean,
        val gridEnabled: Boolean,
        val measureEnabled: Boolean,
        val recognitionEnabled: Boolean?,
        val gridText: String,
        val shapeGuideEnabled: Boolean,
        val shapeGuideActive: Boolean,
        val currentShape: String,
        val measureText: String,
    )

}
