/*
 * A layer-list row that inflates its content layout into itself and mirrors or compacts that
 * layout on demand. It also applies colour tints, thumbnails and icons, and turns taps on the
 * background into callbacks carrying the row's layer index. Touches on the background go through a
 * GestureDetector and the nested GestureListener to onTapped or onDoubleTapped, then to the
 * TapListener. Callers must set the tap listener and an Int tag before the first touch. Drag
 * feedback scales the whole row up, and resetDragged later scales it back through a shared
 * runnable.
 */
package com.dalvavel.concepts.layers.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.drawable.RoundRectColorDrawable
import com.dalvavel.concepts.layers.R
import com.dalvavel.concepts.layers.databinding.LayersItemViewContentBinding
import com.dalvavel.concepts.layers.drawable.LayerItemBackground
import com.dalvavel.concepts.view.extensions.centerPosition
import com.dalvavel.concepts.view.extensions.clearHorz
import com.dalvavel.concepts.view.extensions.connectToParentHorz
import com.dalvavel.concepts.view.extensions.connectToSiblingHorz
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible
import kotlin.math.roundToInt

@SuppressLint("ClickableViewAccessibility")
class LayerItemView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    private val binding: LayersItemViewContentBinding
    private val padding: Int
    private val radius: Float
    /**
     * These three cache the last arguments to setContainerProperties. They start as null so that
     * the first call never matches and always builds the layout.
     */
    private var side: Boolean? = null
    private var compact: Boolean? = null
    private var name: String? = null
    private val defaultMargin: Int
    private val gestureDetector: GestureDetector

    // Kept as a single instance so that the pending callback can be removed again
    private val resetScaleRunnable = Runnable { resetScale() }

    /**
     * A tap before setTapListener has been called throws, because this is lateinit.
     */
    private lateinit var tapListener: TapListener

    val visibilityButton: LayerVisibilityButton

    val backgroundView: LayerItemBackgroundView
    val layerName: TextView
    val layerOpacity: TextView
    val layerDetailsContainer: LinearLayout
    val layerPreviewFrame: LayerPreviewFrameView

    init {
        binding = LayersItemViewContentBinding.inflate(LayoutInflater.from(context), this)
        padding = context.resources.getDimensionPixelSize(R.dimen.layer_item_gap)
        radius = context.resources.getDimension(R.dimen.layer_item_background_corner_radius)
        backgroundView = binding.backgroundView
        layerName = binding.layerName
        layerOpacity = binding.layerOpacity
        layerDetailsContainer = binding.layerDetailsContainer
        visibilityButton = binding.visibilityButton
        layerPreviewFrame = binding.layerPreviewFrame
        setPadding(0, padding, 0, padding)
        binding.lockedIcon.hidden(true)
        binding.backgroundView.setOnHoverListener(HandHover(context))
        defaultMargin = context.resources.getDimensionPixelSize(R.dimen.layer_item_margin)
        gestureDetector = GestureDetector(
            context,
            GestureListener(::onTapped, ::onDoubleTapped)
        )
        // The detector's result is returned, so the background consumes the touch stream once
        // onDown has claimed it.
        backgroundView.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
    }

    /**
     * The answer depends on the icon state left by the last call to showGridIcon,
     * showMeasurementIcon or setThumbnail.
     */
    fun isGridLayer(): Boolean {
        return binding.layerGridIcon.visibility == View.VISIBLE
    }

    fun setTapListener(tapListener: TapListener) {
        this.tapListener = tapListener
    }

    fun setState(state: LayerActiveState, highlighted: Boolean, darkBackground: Boolean, foregroundColor: Int) {
        isSelected = state == LayerActiveState.Active
        // Grid layers are never highlighted, so showGridIcon should come before setState for the
        // highlight to be correct.
        binding.backgroundView.highlighted = !isGridLayer() && highlighted
        binding.layerPreviewFrame.setState(state, darkBackground, foregroundColor)
        binding.layerName.typeface = if (state == LayerActiveState.Active) {
            Typeface.DEFAULT_BOLD
        } else {
            Typeface.DEFAULT
        }
    }

    /**
     * The same alpha is applied to the details, the background, the preview and the visibility
     * button, so they fade together.
     */
    fun setContentAlpha(alpha: Float) {
        binding.layerDetailsContainer.alpha = alpha
        binding.backgroundView.alpha = alpha
        binding.layerPreviewFrame.alpha = alpha
        // ImageView alpha is an int from 0 to 255. For example, 0.5 becomes 127.5, which rounds to
        // 128.
        binding.visibilityButton.imageAlpha = (alpha * 255).roundToInt()
    }

    fun setContainerProperties(side: Boolean, compact: Boolean, name: String) {
        // Nothing is done when side, compact and name all match the last call, which skips a
        // ConstraintSet rebuild on every bind.
        if (this.side == side && this.compact == compact && this.name == name) return
        this.side = side
        this.compact = compact
        this.name = name

        // With side set, the text aligns to the end, matching the mirrored chain built below.
        val gravity = if (side) Gravity.END else Gravity.START

        (binding.layerName.layoutParams as LinearLayout.LayoutParams).gravity = gravity

        (binding.layerOpacity.layoutParams as LinearLayout.LayoutParams).gravity = gravity

        // The constraints are cloned from the current children, cleared horizontally and rebuilt,
        // so the same view can switch sides any number of times.
        val set = ConstraintSet()
        set.clone(this)
        set.clearHorz(
            R.id.lockedIcon, R.id.visibilityButton, R.id.layerPreview,
            R.id.layerDetailsContainer, R.id.backgroundView
        )
        // The locked icon is anchored to the parent edge that side selects. The visibility button,
        // preview and details container are then chained off it in that order, with a padding gap
        // before the preview.
        set.connectToParentHorz(side, R.id.lockedIcon, 0)
        set.connectToSiblingHorz(side, R.id.visibilityButton, R.id.lockedIcon, 0)
        set.connectToSiblingHorz(side, R.id.layerPreview, R.id.visibilityButton, padding)
        // The details container is also pinned to the opposite parent edge. The horizontal bias
        // below then pushes it to the end when side is set and to the start otherwise.
        set.connectToParentHorz(!side, R.id.layerDetailsContainer)
        set.connectToSiblingHorz(
            side,
            R.id.layerDetailsContainer, R.id.layerPreview, if (compact) 0 else padding
        )
        // The background spans from the preview's outer edge to the far edge of the details
        // container, whichever way the row faces.
        if (side) {
            set.connect(R.id.backgroundView, ConstraintSet.END, R.id.layerPreview, ConstraintSet.END)
            set.connect(R.id.backgroundView, ConstraintSet.START, R.id.layerDetailsContainer, ConstraintSet.START)
        } else {
            set.connect(R.id.backgroundView, ConstraintSet.END, R.id.layerDetailsContainer, ConstraintSet.END)
            set.connect(R.id.backgroundView, ConstraintSet.START, R.id.layerPreview, ConstraintSet.START)
        }
        set.setHorizontalBias(R.id.layerDetailsContainer, if (side) 1.0f else 0.0f)

        set.applyTo(this)

        // For a long name the margin grows by a tenth per character. With defaultMargin 10 and a
        // 10-character name, 10 × (1 + 1.0) gives 20, and a 5-character name gives 15.
        val margin = if (compact) {
            defaultMargin
        } else {
            // Make margin bigger when the text is long
            (defaultMargin * (1.0f + name.length / 10.0f)).toInt()
        }

        // The extra margin goes on the start side when side is set and on the end side otherwise.
        // The vertical padding set in init is kept.
        setPadding(
            if (side) margin else 0, paddingTop, if (side) 0 else margin, paddingBottom
        )
    }

    fun setBackgroundTint(tintColors: TintColors, canvasColor: Int) {
        binding.backgroundView.background = LayerItemBackground.create(context, tintColors)

        // Setting the alpha byte to 0xff keeps the canvas colour's RGB but makes the preview
        // background opaque even when canvasColor is translucent.
        val foregroundColor = tintColors.foregroundColor

        // Canvas color drawn fully opaque
        binding.layerPreview.background = RoundRectColorDrawable(
            0xff000000.toInt() or canvasColor, radius
        )

        binding.layerName.setTextColor(foregroundColor)
        binding.layerOpacity.setTextColor(foregroundColor)
        binding.containsSelection.setTintColor(foregroundColor)
        binding.visibilityButton.setForegroundColor(foregroundColor)
        binding.visibilityButton.setBackgroundEffect(
            tintColors.backgroundColor,
            tintColors.borderColor
        )
        binding.lockedIcon.setTintColor(foregroundColor)
        binding.focusedIcon.setTintColor(foregroundColor)
    }

    fun setLocked(isLocked: Boolean) {
        binding.lockedIcon.hidden(!isLocked)
    }

    fun setFocusedLayer(isFocused: Boolean) {
        binding.focusedIcon.hidden(!isFocused)
    }

    /**
     * Both icons are hidden first. A null bitmap leaves the previous preview image in place.
     */
    fun setThumbnail(bitmap: Bitmap?) {
        binding.layerGridIcon.visible(false)
        binding.layerMeasurementIcon.visible(false)
        bitmap?.let {
            binding.layerPreview.setImageBitmap(bitmap)
        }
    }

    /**
     * The grid and measurement icons are shown over an empty bitmap, and the two are never visible
     * together.
     */
    fun showGridIcon(tintColor: Int, emptyBitmap: Bitmap) {
        binding.layerPreview.setImageBitmap(emptyBitmap)
        binding.layerMeasurementIcon.visible(false)
        binding.layerGridIcon.visible(true)
        binding.layerGridIcon.setTintColor(tintColor)
    }

    fun showMeasurementIcon(tintColor: Int, emptyBitmap: Bitmap) {
        binding.layerPreview.setImageBitmap(emptyBitmap)
        binding.layerMeasurementIcon.visible(true)
        binding.layerMeasurementIcon.setTintColor(tintColor)
        binding.layerGridIcon.visible(false)
    }

    fun showAsDragged() {
        // The pivot sits at the visibility button's centre, so the row grows away from that point.
        pivotX = binding.visibilityButton.centerPosition().x.toFloat()
        // A reset still pending from an earlier resetDragged is cancelled, so a fast re-drag is
        // not undone 50 ms later.
        removeCallbacks(resetScaleRunnable)
        animate().cancel()
        animate().scaleX(ZoomScale)
            .scaleY(ZoomScale)
            .setDuration(ZoomDuration)
            .start()
    }

    /**
     * The scale-down is delayed by 50 ms and can be cancelled by showAsDragged or by detaching.
     */
    fun resetDragged() {
        postDelayed(resetScaleRunnable, 50L)
    }

    override fun onDetachedFromWindow() {
        // Removing the pending reset stops it from animating a detached view.
        removeCallbacks(resetScaleRunnable)
        super.onDetachedFromWindow()
    }

    fun setContainsSelection(containsSelection: Boolean) {
        binding.containsSelection.visible(containsSelection)
    }

    private fun resetScale() {
        animate().cancel()
        animate().scaleX(1.0f)
            .scaleY(1.0f)
            .setDuration(ZoomDuration)
            .start()
    }

    /**
     * GestureDetector fires onSingleTapUp for the first tap of a double tap. A double tap
     * therefore gives onTapped and then onDoubleTapped.
     */
    private class GestureListener(
        private val onTapped: () -> Unit,
        private val onDoubleTapped: () -> Unit
    ) : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onTapped()
            return true
        }

        /**
         * This is called for the down, move and up events of the second tap. Acting only on
         * ACTION_UP fires the callback once per double tap.
         */
        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            if (e.action == MotionEvent.ACTION_UP) {
                onDoubleTapped()
                return true
            } else return super.onDoubleTapEvent(e)
        }

        override fun onDown(e: MotionEvent): Boolean {
            // NOTE: Without capturing down, other events aren't being triggered.
            return true
        }
    }

    internal fun onTapped() {
        // The tag must hold the layer index as an Int. A missing or non-Int tag throws here.
        tapListener.onTapped(tag as Int)
    }

    internal fun onDoubleTapped() {
        tapListener.onDoubleTapped(tag as Int)
    }

    interface TapListener {
        fun onTapped(layerIndex: Int)
        fun onDoubleTapped(layerIndex: Int)
    }

    companion object {
        /**
         * The dragged row is scaled up by 5.5 %, and both directions of the animation take 100 ms.
         */
        private const val ZoomScale = 1.055f
        private const val ZoomDuration = 100L
    }
}
