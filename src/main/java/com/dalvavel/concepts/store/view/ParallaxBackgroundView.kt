/*
 * Builds a tilt-driven parallax background: when the device's preferred ABI is x86 it adds a
 * single center-cropped image, otherwise it installs a ParallaxDrawable of SVG layers.
 * Accelerometer readings reach the drawable through the listener built in init. The first reading
 * after registration or a size change becomes the tilt baseline, and later readings are turned
 * into a point inside the view and passed to offsetParallax, which normalizes it against the point
 * from center. setTouchAt feeds the same path with a touch point, but only while no baseline
 * exists, and registerSensor and unregisterSensor do nothing when the image fallback is in use.
 */
package com.dalvavel.concepts.store.view

import android.content.Context
import android.graphics.PointF
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.dalvavel.concepts.R
import com.dalvavel.concepts.extensions.asProgress
import com.dalvavel.concepts.sensors.Accelerometer
import com.dalvavel.concepts.view.extensions.center
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ParallaxBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_ParallaxBackgroundView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var accelerometer: Accelerometer

    private val sensorAccelerometer: SensorEventListener

    private var parallaxDrawable: ParallaxDrawable? = null
    /**
     * Baseline accelerometer reading in view axes; null until the first event arrives and again
     * after each size change, and while null, touch input drives the offset.
     */
    private var tiltStartValues: PointF? = null

    /**
     * Reused scratch points, so offsetParallax does not create new points for each sensor event.
     */
    private val tempCenterPoint = PointF()
    private val tempTouchPoint = PointF()

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ParallaxBackgroundView)
        // Attribute index 0 holds the Screen ordinal
        val screen = typedArray
            .getInt(0, 0)
        // Account layers are drawn rotated by -90 degrees about the bounds center; any other
        // screen value keeps them unrotated.
        val angle = if (screen == Screen.Account.ordinal) -90 else 0
        typedArray.recycle()

        createBackground(screen, context, angle)

        sensorAccelerometer = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent?) {
                if (event == null) return

                if (tiltStartValues == null) {
                    // The first reading only records the baseline and moves nothing.
                    tiltStartValues = PointF(sensorValueX(event.values), sensorValueY(event.values))
                } else {
                    tiltStartValues?.let {
                        // Each axis is passed through asProgress over the baseline ±3 window, and
                        // the result is scaled by the view size, so offsetParallax receives a
                        // point in view pixels just as a touch would.
                        val fractionalOffsetX =
                            sensorValueX(event.values).asProgress(it.x - 3f, it.x + 3f)
                        val fractionalOffsetY =
                            sensorValueY(event.values).asProgress(it.y - 3f, it.y + 3f)
                        offsetParallax(width * fractionalOffsetX, height * fractionalOffsetY)
                    }
                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, value: Int) {}
        }
    }

    private fun createBackground(screen: Int, context: Context, angle: Int) {
        // Only the first entry of SUPPORTED_ABIS is checked; in this branch parallaxDrawable stays
        // null.
        if (Build.SUPPORTED_ABIS[0].contains("x86", ignoreCase = true)) {
            // Use simple image based background on emulator
            val imageView = AppCompatImageView(context)
            val drawable = if (screen == Screen.Account.ordinal) {
                R.drawable.account_bg
            } else {
                R.drawable.store_bg
            }
            imageView.setImageResource(drawable)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            addView(imageView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        } else {
            // SVG vector drawables backgrounds
            val drawableList = if (screen == Screen.Account.ordinal) {
                // Lists are ordered for ParallaxDrawable, which draws them in order and gives
                // later entries larger movement, so the first entry is the fixed back layer.
                listOf(
                    R.drawable.account_bg_10,
                    R.drawable.account_bg_09,
                    R.drawable.account_bg_08,
                    R.drawable.account_bg_07,
                    R.drawable.account_bg_06,
                    R.drawable.account_bg_05,
                    R.drawable.account_bg_04,
                    R.drawable.account_bg_03,
                    R.drawable.account_bg_02,
                    R.drawable.account_bg_01
                )
            } else {
                listOf(
                    R.drawable.store_bg_1,
                    R.drawable.store_bg_2,
                    R.drawable.store_bg_3,
                    R.drawable.store_bg_4,
                    R.drawable.store_bg_5,
                    R.drawable.store_bg_6,
                    R.drawable.store_bg_7,
                    R.drawable.store_bg_8,
                    R.drawable.store_bg_9
                )
            }.map { SvgImageDef(it, angle) }

            parallaxDrawable = ParallaxDrawable(context, drawableList)
            background = parallaxDrawable
        }
    }

    /**
     * When width is greater than height, the first two sensor axes are swapped, so values[1] feeds
     * the view's x axis; sensorValueY mirrors this choice.
     */
    private fun sensorValueX(values: FloatArray) =
        if (width > height) {
            values[1]
        } else {
            values[0]
        }

    private fun sensorValueY(values: FloatArray) =
        if (width > height) {
            values[0]
        } else {
            values[1]
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Forces a new baseline, because sensorValueX and sensorValueY may pick different axes for
        // the new aspect ratio.
        tiltStartValues = null
    }

    fun registerSensor() {
        // A null drawable means the image fallback, which has nothing to animate.
        if (parallaxDrawable != null) {
            accelerometer.register(sensorAccelerometer)
        }
    }

    fun unregisterSensor() {
        if (parallaxDrawable != null) {
            accelerometer.unregister(sensorAccelerometer)
        }
    }

    fun setTouchAt(x: Float, y: Float) {
        // Touch drives the effect only before any tilt baseline exists.
        if (tiltStartValues == null) {
            offsetParallax(x, y)
        }
    }

    private fun offsetParallax(x: Float, y: Float) {
        val center = center(tempCenterPoint)

        val newOffset = tempTouchPoint.apply { set(x, y) }
        // Example: if center gives (500, 1000) and the point is (750, 1000), the offset is (250,
        // 0), which becomes (0.5, 0) after the division below.
        newOffset.offset(-center.x, -center.y)

        // Zero center coordinates are skipped, because the division below would otherwise produce
        // infinite or NaN offsets.
        if (center.x == 0f || center.y == 0f) return

        parallaxDrawable?.setOffset(newOffset.x / center.x, newOffset.y / center.y)
    }

    /**
     * Compared by ordinal against the integer attribute, so reordering entries changes which
     * screen an attribute value selects.
     */
    enum class Screen {
        Account,
        Store
    }
}
