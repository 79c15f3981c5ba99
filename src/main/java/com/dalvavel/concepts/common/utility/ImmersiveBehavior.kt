package com.dalvavel.concepts.common.utility

import android.os.Build

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import timber.log.Timber

/**
 * Hooks for deciding when system bars are hidden. The hide and show helpers are shared defaults.
 */
interface ImmersiveBehavior {

    companion object {
        /**
         * This is a getter, so the combined mask of system bars and gesture areas is rebuilt on
         * each access.
         */
        val types: Int
            get() = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.systemGestures()
    }

    fun onStartup()
    fun onCreate(mainActivity: AppCompatActivity)
    fun onTouchDown(inGallery: Boolean)
    fun onResume(inCanvas: Boolean)
    fun onActivityFocused(focused: Boolean, inCanvas: Boolean)
    fun onEnterCanvas()
    fun onExitCanvas()
    fun onSystemUiVisibility(visible: Boolean)
    fun onMultiWindowModeChanged(inMultiWindowMode: Boolean)
    fun onKeyboardClosed()

    fun hideSystemUi(activity: AppCompatActivity) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // From Build.VERSION_CODES.VANILLA_ICE_CREAM SetDecorFitsSystemWindows has not effect in edge to edges
                // From Android 15, all apps target SDK 35 render edge-to-edge windows. Apps continue to opt out of
                // edge-to-edge in SDK levels lower than 35.
                WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            }
            val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            // A swipe from an edge shows the bars only briefly; they stay hidden as far as the
            // controller is concerned.
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(types)
        } catch (e: NullPointerException) {
            Timber.e(e, "Hiding system UI")
        }
    }

    fun showSystemUi(activity: AppCompatActivity) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // From Build.VERSION_CODES.VANILLA_ICE_CREAM SetDecorFitsSystemWindows has not effect in edge to edges
                // From Android 15, all apps target SDK 35 render edge-to-edge windows. Apps continue to opt out of
                // edge-to-edge in SDK levels lower than 35.
                WindowCompat.setDecorFitsSystemWindows(activity.window, true)
            }
            val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            controller.show(types)
        } catch (e: NullPointerException) {
            Timber.e(e, "Showing system UI")
        }
    }
}
