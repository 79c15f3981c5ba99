/*
 * XR-mode behavior that ignores every lifecycle, canvas, focus, keyboard and touch event, so the
 * system bars are never hidden or shown from here. Its only action is switching the activity to
 * edge-to-edge drawing in onCreate.
 */
package com.dalvavel.concepts.utility

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.dalvavel.concepts.common.utility.ImmersiveBehavior

class ImmersiveBehaviorXr : ImmersiveBehavior {
    override fun onStartup() {
    }

    override fun onEnterCanvas() {
    }

    override fun onResume(inCanvas: Boolean) {
    }

    override fun onMultiWindowModeChanged(inMultiWindowMode: Boolean) {
    }

    override fun onSystemUiVisibility(visible: Boolean) {
    }

    override fun onActivityFocused(focused: Boolean, inCanvas: Boolean) {
    }

    override fun onKeyboardClosed() {
    }

    override fun onTouchDown(inGallery: Boolean) {
    }

    override fun onExitCanvas() {
    }

    override fun onCreate(mainActivity: AppCompatActivity) {
        mainActivity.enableEdgeToEdge()
    }
}
