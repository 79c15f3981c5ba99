package com.dalvavel.concepts.fragment

import android.content.res.Configuration
import android.content.res.Resources
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.dalvavel.concepts.common.R
import com.dalvavel.concepts.extensions.isLargeScreenWidth

/** A [DialogFragment] which always sets its own width based on resources, screen width and the [maxWidth] value. */
open class ConceptsFloatingDialog() : DialogFragment() {

    /**
     * Only matters on screens that are not large. When true the dialog fills the display width up
     * to maxWidth(); otherwise it wraps its content.
     */
    protected var fillWidthUpToMax = false

    @Suppress("DEPRECATION")
    override fun onStart() {
        super.onStart()
        updateDialogWidth()
    }

    @Suppress("DEPRECATION")
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateDialogWidth()
    }

    /** Override this function to set a different max width for this dialog. */
    open fun maxWidth() = resources.getDimensionPixelSize(R.dimen.dialog_content_width)

    @Suppress("DEPRECATION", "UNNECESSARY_SAFE_CALL")
    private fun updateDialogWidth() {
        // This is the width of the whole display from system resources, not of this dialog's
        // window.
        val displayWidth = Resources.getSystem().displayMetrics.widthPixels
        val attrs = dialog?.window?.attributes

        val width = when {
            resources.isLargeScreenWidth() -> maxWidth()
            fillWidthUpToMax -> kotlin.math.min(displayWidth, maxWidth())
            else -> WindowManager.LayoutParams.WRAP_CONTENT
        }

        attrs?.width = width

        if (attrs != null) {
            dialog?.window?.applyBackgroundEffect(attrs)
        }
        // The width and blur are written to a copy of the attributes, so they only take effect
        // once assigned back here.
        dialog?.window?.attributes = attrs
    }
}
