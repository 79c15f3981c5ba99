/*
 * Draws one circular arc slider: a gradient-stroked track, a round handle and a value label beside
 * the handle. setArc supplies the radius and Angles; onLayout then derives the bounds, centre and
 * touch band, and setPercentage places the handle and label. Drags along the track are reported
 * through ArcListener.onArcChanged. Taps on the label go to a GestureDetector, which reports
 * onValueTapped, and setInEditMode hides the label during an edit. setArc must come before
 * setColors, and before any touch or drawing has an effect.
 */
package com.dalvavel.concepts.toolwheel.colorwheel.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.text.TextPaint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.dpToPxFloat
import com.dalvavel.concepts.extensions.distanceTo
import com.dalvavel.concepts.toolwheel.colorwheel.geometry.Angles
import com.dalvavel.concepts.toolwheel.colorwheel.geometry.correctForReadableText
import com.dalvavel.concepts.toolwheel.geometry.angleDegrees
import com.dalvavel.concepts.toolwheel.geometry.angleTo
import com.dalvavel.concepts.toolwheel.geometry.toDegrees
import com.dalvavel.concepts.toolwheel.geometry.toRadians
import com.dalvavel.concepts.toolwheel.geometry.vector
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.ranges.ClosedRange

// Size of the value label drawn beside each arc's handle, shared with the views that edit the value
internal val labelWidth = dpToPxFloat(48)
internal val labelHeight = dpToPxFloat(24)
internal val labelRadius = labelHeight / 2f
/**
 * Gap between the arc and the label: setPercentage puts the label centre at arcRadius +
 * labelOffsetX + labelWidth / 2, e.g. 100 + 8 + 24 = 132 px from the centre at density 1.
 */
internal val labelOffsetX = dpToPxFloat(8)

class ArcSliderView(
    context: Context,
    private val valueType: ArcValueType
) : View(context) {

    // onArcChanged carries the percentage, with incrementalChange true for moves and false on
    // finger up. onValueTapped gets the label bounds rounded outward to whole pixels.
    // onCancelValueEdit is sent on any down outside the label.
    interface ArcListener {
        fun onArcChanged(source: ArcSliderView, newValue: Float, incrementalChange: Boolean)
        fun onValueTapped(source: ArcSliderView, rect: Rect, valueType: ArcValueType)
        fun onCancelValueEdit(source: ArcSliderView)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val labelBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelTextPaint: Paint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private val arcBounds = RectF()
    private var arcRadius = 0f
    // Null until setArc is called; touch handling and drawing do nothing while it is null.
    private var arcAngles: Angles? = null;
    private var percentage = 0.0f
    private val dotSize = dpToPxFloat(8)
    private val dot = PointF()
    private val tempPoint = PointF()
    private val viewCentre = PointF()

    private val label = PointF()
    private val labelRect = RectF()

    // At down, startAngle holds the finger's angle and previousAngle the handle's angle, so a drag
    // moves the handle by the finger's change instead of snapping the handle under the finger.
    private var startAngle = 0.0f
    private var previousAngle = 0.0f
    private var currentAngle = 0.0f

    private var value: String = ""

    private var listener: ArcListener? = null

    // Set on an accepted down outside the label, so the rest of that gesture is still handled
    // after the finger leaves the track band; cleared on up or any other action.
    private var touchIsActive = false
    private var touchInLabel = false
    // While true, the label is not drawn and label touches are not passed to the gesture detector.
    private var labelEditActive = false

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (touchInLabel) {
                listener?.onValueTapped(
                    this@ArcSliderView,
                    Rect().also { labelRect.roundOut(it) },
                    valueType
                )
            }
            return touchInLabel
        }
    }

    private val labelTextPaintMetrics: Paint.FontMetrics
    private var rotateText = false

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = dpToPx(8).toFloat()

        dotPaint.style = Paint.Style.FILL
        dotPaint.color = Color.WHITE

        dotBorderPaint.style = Paint.Style.STROKE
        dotBorderPaint.color = Color.WHITE
        dotBorderPaint.strokeWidth = dpToPx(2).toFloat()

        labelBgPaint.style = Paint.Style.FILL
        labelBgPaint.color = Color.WHITE

        labelTextPaint.textAlign = Paint.Align.CENTER
        labelTextPaint.textSize = dpToPxFloat(15)
        labelTextPaint.typeface = Typeface.DEFAULT_BOLD

        labelTextPaintMetrics = labelTextPaint.fontMetrics
    }

    // Null until the first layout; until then no down on the track is accepted.
    private var touchRadiusRange: ClosedRange<Int>? = null
    private val detector = GestureDetector(context, gestureListener)

    fun setInEditMode(inEditMode: Boolean) {
        labelEditActive = inEditMode
        invalidate()
    }

    fun setListener(listener: ArcListener) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The view has no size of its own, so a parent that measures with an unspecified width or
        // height gets an exception.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ||
            MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
        ) {
            throw IllegalStateException("View must be laid out with a specific size as it doesn't support measuring itself")
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val arcSize = arcRadius * 2
        arcBounds.set(0f, 0f, arcSize, arcSize)
        // A square of side 2 * arcRadius centred in the view; e.g. radius 100 in a 300 x 240 view
        // gives bounds (50, 20) to (250, 220).
        arcBounds.offset((width - arcSize) / 2, (height - arcSize) / 2)

        viewCentre.set(width / 2f, height / 2f)

        // A down counts as on the track within ±5% of the radius: radius 200 gives 190..210.
        touchRadiusRange = (arcRadius * 0.95f).roundToInt()..(arcRadius * 1.05f).roundToInt()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val arcAngles = arcAngles
        if (!isEnabled || arcAngles == null) {
            return false
        }

        val consume = shouldHandleTouch(event)
        if (consume) {
            tempPoint.set(event.x, event.y)
            val radians = tempPoint.angleTo(viewCentre)
            val degrees = radians.toDegrees()


            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The down decides the kind of gesture: inside the label it is a tap
                    // candidate, and anywhere else it is a drag that also ends any value edit.
                    touchInLabel = labelRect.contains(tempPoint.x, tempPoint.y)
                    touchIsActive = !touchInLabel

                    if (!touchInLabel) {
                        setInEditMode(false)
                        listener?.onCancelValueEdit(this)
                    }

                    startAngle = degrees
                    previousAngle = currentAngle
                }
                MotionEvent.ACTION_MOVE -> {
                    sendChange(degrees, arcAngles, false)
                }
                MotionEvent.ACTION_UP -> {
                    sendChange(degrees, arcAngles, true)
                    touchIsActive = false
                }
                else -> {
                    // Cancel and other actions stop the drag without sending a final,
                    // non-incremental change.
                    touchIsActive = false
                }
            }

            // Label gestures reach the detector only while the label is shown, so onValueTapped
            // cannot fire during an edit.
            if (touchInLabel) {
                if (!labelEditActive) {
                    detector.onTouchEvent(event)
                }
            }
        }

        return consume
    }

    private fun sendChange(ofAngle: Float, arcAngles: Angles, gestureEnded: Boolean) {
        if (!touchInLabel) {
            // Applies the finger's angular change to the handle's angle at down: handle 200, down
            // at 190 and finger now at 220 give 200 - (190 - 220) = 230. Kotlin's % keeps the
            // sign, so -30 stays -30.
            val newAngle = previousAngle - (startAngle - ofAngle)
            val newPercent = arcAngles.calculatePercent(newAngle % 360)
            setPercentage(newPercent, notifyListener = true, incrementalChange = !gestureEnded)
        }
    }

    // The checks run in order: an active drag, then any event inside the label rect, then, on a
    // down only, a point inside the touch band that withinDegreesOf places within 4 degrees of the
    // arc.
    private fun shouldHandleTouch(event: MotionEvent): Boolean {
        tempPoint.set(event.x, event.y)

        if (touchIsActive) {
            return true
        }

        // touched in label area
        if (labelRect.contains(tempPoint.x, tempPoint.y)) {
            return true
        }

        if (event.action == MotionEvent.ACTION_DOWN) {
            // touched the arc track
            val r = touchRadiusRange
            if (r != null) {
                val d = tempPoint.distanceTo(viewCentre)

                if (d in r) {
                    val arcAngles = arcAngles
                    if (arcAngles != null) {
                        val touchAngle = tempPoint.angleDegrees(viewCentre)

                        if (arcAngles.withinDegreesOf(touchAngle, withinDegrees = 4f)) {
                            return true
                        }
                    }
                }
            }
        }

        return false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val arcAngles = arcAngles ?: return
        canvas.drawArc(arcBounds, arcAngles.start, arcAngles.sweep, false, paint)

        // The handle centre sits on the arc radius at currentAngle, shifted from the origin to the
        // view centre.
        vector(currentAngle.toRadians(), arcRadius.toFloat(), dot)
        dot.offset(viewCentre.x, viewCentre.y)
        canvas.drawCircle(dot.x, dot.y, dotSize, dotPaint)
        canvas.drawCircle(dot.x, dot.y, dotSize, dotBorderPaint)

        if (!labelEditActive) {
            if (rotateText) {
                canvas.save()
                val angle = currentAngle.correctForReadableText()
                canvas.rotate(angle, labelRect.centerX(), labelRect.centerY())
            }
            canvas.drawRoundRect(labelRect, labelRadius, labelRadius, labelBgPaint)
            canvas.drawText(
                value,
                labelRect.centerX(),
                labelRect.bottom - labelTextPaintMetrics.bottom - labelTextPaintMetrics.descent,
                labelTextPaint
            )
            if (rotateText) {
                canvas.restore()
            }
        }
    }

    private fun getCurrentAngle(arc: Angles, percentage: Float): Float {
        return arc.start + (arc.sweep * percentage)
    }

    // The listener is called before the handle and label move, and only when notifyListener is
    // set, so programmatic updates do not echo back. The angle is start + sweep * percentage, e.g.
    // start 135, sweep 270 and 0.5 give 270.
    fun setPercentage(percentage: Float, notifyListener: Boolean = false, incrementalChange: Boolean = true) {
        this.percentage = percentage
        if (notifyListener) {
            listener?.onArcChanged(
                this,
                newValue = this.percentage,
                incrementalChange = incrementalChange
            )
        }

        val arcAngles = arcAngles
        if (arcAngles != null) {
            currentAngle = getCurrentAngle(arcAngles, percentage)

            vector(
                currentAngle.toRadians(),
                arcRadius + labelOffsetX + labelWidth / 2f,
                label
            )
            label.offset(viewCentre.x, viewCentre.y)

            labelRect.set(
                label.x,
                label.y,
                label.x + labelWidth,
                label.y + labelHeight
            )
            labelRect.offset(-labelWidth / 2, -labelHeight / 2)
        }

        invalidate()
    }

    fun setDisplayValue(value: String) {
        this.value = value
        invalidate()
    }

    // Layout is requested in a post so that onLayout recomputes the bounds, centre and touch band
    // for the new radius. currentAngle and labelRect keep their old values until the next
    // setPercentage.
    fun setArc(radius: Float, arcAngles: Angles) {
        this.arcRadius = radius
        this.arcAngles = arcAngles

        post {
            requestLayout()
        }

        invalidate()
    }

    fun setHandleColor(colorInt: Int) {
        if (dotPaint.color != colorInt) {
            dotPaint.color = colorInt
            invalidate()
        }
    }

    fun setColors(colorsForShader: List<Int>) {
        setGradient(colorsForShader)
        invalidate()
    }

    fun setThemeColors(backgroundColor: Int, borderColor: Int, foregroundColor: Int) {
        labelTextPaint.color = foregroundColor
        dotBorderPaint.color = borderColor
        labelBgPaint.color = backgroundColor

        invalidate()
    }

    // Needs setArc first. The gradient is centred on the width and height at call time.
    private fun setGradient(colorsForShader: List<Int>) {
        val arcAngles = arcAngles ?: error("Must set arc before gradient")

        // 360 degree represent a complete gradient (even if colour is same at start/end there is a transition)
        // so we divide by one less than the total number of colours
        val positions = (colorsForShader.indices step 1).map {
            // For 3 colours over a sweep of 270 this gives 0, 0.375 and 0.75; max(1, ...) keeps a
            // single colour from dividing by zero.
            it * abs(arcAngles.sweep) / 360 / max(1, colorsForShader.size - 1)
        }
            .map {
                // need to invert when we reverse the gradient (otherwise all colours are clustered towards the start)
                if (arcAngles.sweep < 0) {
                    // For a sweep of -270 the same colours give 1, 0.625 and 0.25, which are
                    // sorted to 0.25, 0.625 and 1.
                    1 - it
                } else {
                    it
                }
            }
            .sorted() // SweepGradient expects ascending positions

        // reverse the colours for a negative sweep
        val colorList = if (arcAngles.sweep < 0) {
            colorsForShader.asReversed()
        } else {
            colorsForShader
        }

        val gradient = SweepGradient(
            width / 2f,
            height / 2f,
            colorList.toIntArray(),
            positions.toFloatArray())
        val matrix = Matrix()

        // The gradient starts at 3 o'clock, so offset it back to the start of our sweep
        // Percent sliders get a slight extra offset based on the sweep
        val sweepOffset = if (valueType == ArcValueType.Percent) {
            // E.g. a sweep of 270 adds -10.8 degrees of rotation.
            arcAngles.sweep * -0.04f
        } else {
            0f
        }
        // Rotating about the centre moves the shader's zero position to the arc's start, plus the
        // Percent offset.
        matrix.postRotate(arcAngles.start + sweepOffset, width / 2f, height / 2f)
        gradient.setLocalMatrix(matrix)
        paint.shader = gradient
    }
}
