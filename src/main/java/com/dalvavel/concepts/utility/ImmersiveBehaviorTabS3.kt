/*
 * Hides the system bars only while a canvas is shown and the activity is not in multi-window mode,
 * and shows them otherwise. The inCanvas flag keeps the last state passed to onResume, so startup
 * and keyboard-close can reapply it. Multi-window changes and touches are ignored.
 */
package com.dalvavel.concepts.utility

import androidx.appcompat.app.AppCompatActivity
import com.dalvavel.concepts.common.utility.ImmersiveBehavior

class ImmersiveBehaviorTabS3(
    private val activity: AppCompatActivity
) : ImmersiveBehavior {
    private var systemUiVisible = false
    private var inCanvas = false

    override fun onCreate(mainActivity: AppCompatActivity) {}
    override fun onStartup() {
        // inCanvas starts false, so startup hides nothing unless onResume or onEnterCanvas has
        // already run.
        if (!activity.isInMultiWindowMode && inCanvas) {
            hideSystemUi(activity)
        }
    }

    override fun onEnterCanvas() = onResume(true)

    override fun onExitCanvas() {
        showSystemUi(activity)
        inCanvas = false
    }

    /**
     * Reuses the remembered canvas state instead of assuming the canvas is open.
     */
    override fun onKeyboardClosed() = onResume(inCanvas)

    override fun onResume(inCanvas: Boolean) {
        this.inCanvas = inCanvas
        if (inCanvas) {
            if (!activity.isInMultiWindowMode) {
                hideSystemUi(activity)
            }
        } else {
            showSystemUi(activity)
        }
    }

    override fun onMultiWindowModeChanged(inMultiWindowMode: Boolean) =
        Unit

    override fun onSystemUiVisibility(visible: Boolean) {
        systemUiVisible = visible
    }

    override fun onActivityFocused(focused: Boolean, inCanvas: Boolean) {
        if (focused) onResume(inCanvas)
    }

    override fun onTouchDown(inGallery: Boolean) {}
}
