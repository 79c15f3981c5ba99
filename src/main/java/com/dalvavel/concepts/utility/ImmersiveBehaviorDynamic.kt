/*
 * Routes every immersive-mode callback to one of two delegates, chosen per call by the latest
 * Boolean the XR flow emitted: true sends the call to the XR behavior, false to the general one.
 * Both delegates are built up front and live as long as this object, so switching modes only
 * changes where later calls go. The general delegate's focus and visibility flags are not updated
 * while calls go to the XR side.
 */
package com.dalvavel.concepts.utility

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dalvavel.concepts.common.utility.ImmersiveBehavior
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ImmersiveBehaviorDynamic(
    activity: AppCompatActivity,
    private val xrActiveFlow: Flow<Boolean>
) : ImmersiveBehavior {
    private val general = ImmersiveBehaviorGeneral(activity)
    private val xr = ImmersiveBehaviorXr()

    /**
     * Starts false, so any callback made before the flow's first emission, onCreate included,
     * takes the general path. The collector below overwrites it on each emission.
     */
    var xrActive = false
    init {
        // Collection runs in the activity's lifecycle scope and stops when that scope is cancelled
        // at destruction. Each value only replaces the flag and triggers no callback itself.
        activity.lifecycleScope.launch {
            xrActiveFlow.collect {
                xrActive = it
            }
        }
    }

    override fun onStartup() {
        if (xrActive) {
            xr.onStartup()
        } else {
            general.onStartup()
        }
    }

    override fun onEnterCanvas() {
        if (xrActive) {
            xr.onEnterCanvas()
        } else {
            general.onEnterCanvas()
        }
    }

    override fun onExitCanvas() {
        if (xrActive) {
            xr.onExitCanvas()
        } else {
            general.onExitCanvas()
        }
    }

    override fun onResume(inCanvas: Boolean) {
        if (xrActive) {
            xr.onResume(inCanvas)
        } else {
            general.onResume(inCanvas)
        }
    }

    override fun onMultiWindowModeChanged(inMultiWindowMode: Boolean) {
        if (xrActive) {
            xr.onMultiWindowModeChanged(inMultiWindowMode)
        } else {
            general.onMultiWindowModeChanged(inMultiWindowMode)
        }
    }

    override fun onSystemUiVisibility(visible: Boolean) {
        if (xrActive) {
            xr.onSystemUiVisibility(visible)
        } else {
            general.onSystemUiVisibility(visible)
        }
    }

    override fun onActivityFocused(focused: Boolean, inCanvas: Boolean) {
        if (xrActive) {
            xr.onActivityFocused(focused, inCanvas)
        } else {
            general.onActivityFocused(focused, inCanvas)
        }
    }

    override fun onKeyboardClosed() {
        if (xrActive) {
            xr.onKeyboardClosed()
        } else {
            general.onKeyboardClosed()
        }
    }

    override fun onTouchDown(inGallery: Boolean) {
        if (xrActive) {
            xr.onTouchDown(inGallery)
        } else {
            general.onTouchDown(inGallery)
        }
    }

    override fun onCreate(mainActivity: AppCompatActivity) {
        if (xrActive) {
            xr.onCreate(mainActivity)
        } else {
            general.onCreate(mainActivity)
        }
    }
}
