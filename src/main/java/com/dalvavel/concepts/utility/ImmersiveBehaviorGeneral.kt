package com.dalvavel.concepts.utility

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.dalvavel.concepts.common.utility.ImmersiveBehavior
import timber.log.Timber

/**
 * Class responsible for reacting to application lifecycle state, user actions, and other events
 * to hide the navigation and status bars at the right time.
 */
class ImmersiveBehaviorGeneral(
    private val activity: AppCompatActivity,
) : ImmersiveBehavior {
    /**
     * Entering the canvas and closing the keyboard both just reapply the multi-window rule in
     * onResume.
     */
    override fun onEnterCanvas() = onResume(true)

    override fun onKeyboardClosed() = onResume(true)

    override fun onStartup() {
        if (!activity.isInMultiWindowMode) {
            hideSystemUi(activity)
        }
    }

    override fun onCreate(mainActivity: AppCompatActivity) {
        // nothing
    }

    override fun onExitCanvas() {
    }

    /**
     * Hides the system UI outside of multi-window mode and shows it inside.
     */
    override fun onResume(inCanvas: Boolean) {
        // A NullPointerException from these calls is logged and not rethrown to the caller.
        try {
            if (!activity.isInMultiWindowMode) {
                hideSystemUi(activity)
                return
            }

            showSystemUi(activity)
        } catch (e: NullPointerException) {
            Timber.e(e)
        }
    }

    /**
     * The passed mode is not used; onResume reads activity.isInMultiWindowMode itself.
     */
    override fun onMultiWindowModeChanged(inMultiWindowMode: Boolean) = onResume(false)

    private var systemUiVisible = false
    override fun onSystemUiVisibility(visible: Boolean) {
        // Re-hide the system UI after 2 seconds unless a touch happened in the meantime.
        systemUiVisible = visible
        // Clears any earlier pending re-hide, so only the latest visibility change schedules one.
        handler.removeCallbacksAndMessages(null)
        noTouches = true
        handler.postDelayed({
            if (noTouches && systemUiVisible && activityFocused) onResume(false)
        }, 2000L)
    }

    private var activityFocused = false
    override fun onActivityFocused(focused: Boolean, inCanvas: Boolean) {
        // Stored so the delayed re-hide is skipped while the activity is unfocused.
        activityFocused = focused
        if (focused) {
            onResume(inCanvas)
        }
    }

    /**
     * A touch cancels the pending re-hide; in the gallery it hides the visible system UI at once.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var noTouches = false
    override fun onTouchDown(inGallery: Boolean) {
        noTouches = false
        handler.removeCallbacksAndMessages(null)
        if (systemUiVisible && inGallery) {
            onResume(false)
        }
    }
}
