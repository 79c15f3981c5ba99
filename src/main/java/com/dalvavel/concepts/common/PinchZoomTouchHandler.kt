/*
 * Turns pinch gestures into a value kept inside a range and reports it to a listener.
 * ScaleGestureDetector passes each step's scale factor to scaleEvent. scaleEvent multiplies the
 * stored scaleFactor, clamps it to scaleRange, and converts it into valueRange before calling
 * onScaled. If the listener rejects the change, the previous factor is restored. When the gesture
 * ends, the last accepted value is reported, and updateScale resyncs the factor when the value
 * changes elsewhere.
 */
package com.dalvavel.concepts.common

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.dalvavel.concepts.extensions.asProgress
import com.dalvavel.concepts.extensions.asValue
import com.dalvavel.concepts.extensions.bounded
import kotlin.ranges.ClosedRange

class PinchZoomTouchHandler(
    context: Context,
    private val scaleRange: ClosedRange<Float>,
    private val valueRange: ClosedRange<Float> = scaleRange,
    initialValue: Float = valueRange.start,
    private val scaleEventListener: ScaleEventListener,
) {

    interface ScaleEventListener {
        fun onScaleEnded(scale: Float)
        fun onScaled(scale: Float): Boolean
    }

    /**
     * Held in scaleRange units, not valueRange units, so the initial value is converted once at
     * construction.
     */
    private var scaleFactor: Float = initialValue.toScale()

    /**
     * Finds the value's position in valueRange with asProgress, then reads the same position in
     * scaleRange; toValue runs the same steps in the reverse direction.
     */
    private fun Float.toScale(): Float {
        val progress = asProgress(valueRange)
        return progress.asValue(scaleRange)
    }

    private fun Float.toValue(): Float {
        val progress = asProgress(scaleRange)
        return progress.asValue(valueRange)
    }

    private val scaleListener = object : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean = true

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scaleEvent(detector.scaleFactor)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            scaleEventListener.onScaleEnded(scaleFactor.toValue())
        }
    }

    /**
     * With stylus and quick (double-tap-drag) scaling off, only multi-finger pinches start a
     * scale.
     */
    private val scaleGestureDetector = ScaleGestureDetector(context, scaleListener).apply {
        isStylusScaleEnabled = false
        isQuickScaleEnabled = false
    }

    /**
     * Returns true only while a pinch is underway, so callers can tell whether the event went to
     * zooming.
     */
    fun onTouch(event: MotionEvent): Boolean {
        scaleGestureDetector.onTouchEvent(event)
        return scaleGestureDetector.isInProgress
    }

    /**
     * Example: factor 2 and scaledBy 1.5 with scaleRange 1..2.5 gives 3, which is clamped to 2.5
     * before conversion and reporting.
     */
    internal fun scaleEvent(scaledBy: Float) {
        val oldScaleFactor = scaleFactor
        scaleFactor *= scaledBy
        scaleFactor = scaleFactor.bounded(scaleRange.start, scaleRange.endInclusive)
        val handled = scaleEventListener.onScaled(scaleFactor.toValue())
        // Restoring the factor from before the multiplication makes the next step apply to the
        // last accepted value.
        if (!handled) {
            scaleFactor = oldScaleFactor
        }
    }

    fun pinching() = scaleGestureDetector.isInProgress

    fun updateScale(value: Float) {
        scaleFactor = value.toScale()
    }
}
