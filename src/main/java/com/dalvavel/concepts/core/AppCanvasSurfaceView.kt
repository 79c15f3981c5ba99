/*
 * Hosts the canvas on a SurfaceView: it hands the window surface to the canvas as the surface is
 * created and destroyed, sends touch, hover and generic motion input through an InputProxy, and
 * redraws after input that was handled. It also keeps the proxy's edge exclusion margins in step
 * with the gesture insets and view height, and keeps the canvas refresh rate in step with the
 * default display. `initialize` must run once before input or drawing does anything. The surface
 * may arrive before or after that call, and `hasSurface` covers both orders. `clearWindow` undoes
 * the display and hover registrations.
 */
package com.dalvavel.concepts.core

import android.content.Context
import android.graphics.Insets
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.AttributeSet
import android.view.Display
import android.view.MotionEvent
import android.view.PointerIcon
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.WindowInsets
import androidx.core.content.getSystemService
import com.dalvavel.concepts.core.extensions.HoverPreviewListener
import kotlin.math.max
import kotlin.math.min

class AppCanvasSurfaceView(context: Context, attrs: AttributeSet) :
        SurfaceView(context, attrs), SurfaceHolder.Callback2 {

    private var canvas: Canvas? = null
    private var inputProxy: InputProxy? = null
    /**
     * This is fixed at construction. Below Q touch stays buffered; otherwise each ACTION_DOWN
     * requests unbuffered dispatch for the gesture.
     */
    private val bufferInput = shouldBufferInput()
    private val hoverPreviewListener = HoverPreviewListener()
    /**
     * Set in `surfaceCreated` and cleared on destroy or `clearSurface`, so `initialize` can attach
     * a surface that was created before the canvas existed.
     */
    private var hasSurface = false
    private var isInitialized = false

    /**
     * The system gesture insets last applied to the view.
     */
    private var systemInsets: Insets? = null

    /**
     * The maximum height of the bottom exclusion zone. Only used on Android Q and later.
     */
    var maxGestureExclusionHeight = 0

    /**
     * A callback for when the state of the surface is changed.
     */
    var surfaceStateListener: SurfaceStateListener? = null

    init {
        holder.setFormat(PixelFormat.RGBX_8888)
        holder.addCallback(this)
    }

    /**
     * Debug builds assert a single call. `setFrameRate` runs before
     * `setRefreshRate(display.refreshRate)` below, so here the raw display rate, not the 60 Hz
     * floor, is what the canvas keeps.
     */
    fun initialize(canvas: Canvas) {
        thAssertDebug(!isInitialized)
        isInitialized = true
        this.canvas = canvas
        this.inputProxy = InputProxy(this, canvas, context.resources.displayMetrics.density)

        // If the surface came first, `surfaceCreated` had no canvas to give it to, so it is
        // attached here.
        if (hasSurface) {
            val surface = holder.surface
            thAssertDebug(surface != null)
            thAssertDebug(surface.isValid)

            canvas.setSurface(surface)
            setFrameRate(surface)
        }
        canvas.setTextRenderer(TextRenderer())

        val displayManager = context.getSystemService<DisplayManager>()!!
        // This registration stays until `clearWindow` unregisters it.
        displayManager.registerDisplayListener(displayListener, null)

        val displays = displayManager.displays
        thAssertDebug(displays.isNotEmpty())

        val display = displays[0]
        canvas.setRefreshRate(display.refreshRate)

        hoverPreviewListener.attach(canvas.elements.settingsElement().stylusElement())
    }

    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                insets != null) {
            // Gesture insets are taken ignoring visibility, so the margins still hold while system
            // bars are hidden.
            insets.getInsetsIgnoringVisibility(WindowInsets.Type.systemGestures())?.let {
                updateExclusionZones(it, height)
            }
        }
        return super.onApplyWindowInsets(insets)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Passing null reuses the stored insets with the new height.
            updateExclusionZones(systemInsets, h)
        }
        canvas?.resize(w, h)
    }

    private fun updateExclusionZones(systemInsets: Insets?, height: Int) {
        // A null argument falls back to the last insets. The result is stored so a later size
        // change can recompute the margins.
        val insets = systemInsets ?: this.systemInsets
        this.systemInsets = insets
        // Nothing is set until insets are known, the view has a height and `initialize` has
        // created the proxy.
        if (insets == null || height == 0 || inputProxy == null) {
            return
        }
        // The second value is a bottom y limit. For height 2000, bottom inset 48 and max 100, it
        // is 2000 − 48 = 1952. With `maxGestureExclusionHeight` 0 it stays 2000, so there is no
        // bottom zone. `max(0, …)` keeps it non-negative.
        inputProxy?.setEdgeExclusionMargins(
            insets.top,
            max(
                0,
                height - min(maxGestureExclusionHeight, insets.bottom)
            )
        )
    }

    override fun onHoverEvent(event: MotionEvent): Boolean {
        var processed = canvas?.isValid == true &&
                inputProxy?.onHoverEvent(event) == true
        // Hover redraws only while the preview is enabled, because otherwise nothing visible
        // changes.
        if (processed && hoverPreviewListener.isEnabled) {
            canvas?.draw()
        }
        return processed
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var processed = false
        inputProxy?.let {
            if (!bufferInput && event.actionMasked == MotionEvent.ACTION_DOWN) {
                requestUnbufferedDispatch(event)
            }
            processed = it.onTouchEvent(event)
        }
        if (processed) {
            // Prediction runs before drawing so the frame includes the predicted points.
            inputProxy?.predictTouchEvent()
            canvas?.draw()
        }
        return processed
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        return inputProxy?.onGenericMotionEvent(event) == true
    }

    override fun onResolvePointerIcon(event: MotionEvent, pointerIndex: Int): PointerIcon? {
        return if (hoverPreviewListener.isEnabled) {
            // TYPE_NULL hides the system pointer while the hover preview stands in for it.
            PointerIcon.getSystemIcon(context, PointerIcon.TYPE_NULL)
        } else {
            super.onResolvePointerIcon(event, pointerIndex)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        thAssertDebug(getHolder() === holder)

        val surface = holder.surface
        thAssertDebug(surface != null)
        thAssertDebug(surface.isValid)

        hasSurface = true
        canvas?.setSurface(surface)
        setFrameRate(surface)

        surfaceStateListener?.surfaceCreated()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        thAssertDebug(getHolder() === holder)
        // Changes made during creation are skipped, so the listener hears only later resizes.
        if (!holder.isCreating) {
            surfaceStateListener?.surfaceResized(width, height)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        thAssertDebug(getHolder() === holder)
        hasSurface = false
        canvas?.setSurface(null)
    }

    fun clearSurface() {
        // The canvas is suspended before the surface is detached.
        canvas?.suspend()
        hasSurface = false
        canvas?.setSurface(null)
    }

    override fun surfaceRedrawNeeded(holder: SurfaceHolder) {
        thAssertDebug(getHolder() === holder)
        canvas?.draw()
    }

    fun clearWindow() {
        val displayManager: DisplayManager = context.getSystemService<DisplayManager>()!!
        // After this, calls made through `canvas?.` elsewhere do nothing.
        displayManager.unregisterDisplayListener(displayListener)
        hoverPreviewListener.detach()
        canvas = null
    }

    private var displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {
            // Only the default display affects the refresh rate.
            if (displayId == Display.DEFAULT_DISPLAY) {
                updateRefreshRate()
            }
        }

        override fun onDisplayChanged(displayId: Int) {
            if (displayId == Display.DEFAULT_DISPLAY) {
                updateRefreshRate()
            }
        }

        override fun onDisplayRemoved(displayId: Int) = Unit

        private fun updateRefreshRate() {
            val displayManager = context.getSystemService<DisplayManager>()!!
            val display = displayManager.getDisplay(Display.DEFAULT_DISPLAY)
            canvas?.setRefreshRate(display.refreshRate)
        }
    }

    private fun setFrameRate(surface: Surface) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val displayManager = context.getSystemService<DisplayManager>()!!
            val displays = displayManager.displays
            thAssertDebug(displays.isNotEmpty())
            // The rate is floored at 60. A 48 Hz display gives 60, which goes to both the canvas
            // and the surface.
            val frameRate = max(displays[0].refreshRate, 60f)
            canvas?.setRefreshRate(frameRate)
            surface.setFrameRate(frameRate, 0)
        }
    }

    private fun shouldBufferInput(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    }

}
