package com.dalvavel.concepts.fragment

import android.content.res.Resources
import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.dalvavel.concepts.extensions.isLargeScreen

/** Sets this dialog's style to a frameless [theme] only if the screen is not large. */
fun DialogFragment.setFullscreenThemeForPhones(resources: Resources, theme: Int) {
    if (!resources.isLargeScreen()) {
        // setStyle only has an effect before the dialog is created, so call this early, e.g. from
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, theme)
    }
}

/**
 * Apply background blur for the dialog.
 * If blur is not available and dontDimBehind is true then the background is not dimmed.
 * */
fun Window.applyBackgroundEffect(layoutParams: WindowManager.LayoutParams, dontDimBehind: Boolean = false) {
    // Blur needs API 31 and cross-window blur to be enabled. Dimming is cleared so the blur is not
    // darkened.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && windowManager.isCrossWindowBlurEnabled) {
        addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Only the layoutParams are edited here. The caller must assign them back to the window
        // for the radius and dim amount to apply.
        layoutParams.setBlurBehindRadius(20)
        layoutParams.dimAmount = 0.0f
    } else if (dontDimBehind) {
        layoutParams.dimAmount = 0.0f
        clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
}
