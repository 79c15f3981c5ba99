/*
 * Sizes the dialog's window when it starts and again on every configuration change. On large-width
 * screens it sets a fixed resource width and full screen height, then applies the background
 * effect. Otherwise it uses the window width and fills the parent's height.
 */
package com.dalvavel.concepts.fragment

import android.content.res.Configuration
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dalvavel.concepts.common.R
import com.dalvavel.concepts.extensions.isLargeScreenWidth
import com.dalvavel.concepts.extensions.windowWidthPx

open class ConceptsFullDialogFragment : DialogFragment() {

    override fun onStart() {
        super.onStart()
        setDialogSize()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setDialogSize()
    }

    @Suppress("DEPRECATION", "UNNECESSARY_SAFE_CALL")
    private fun setDialogSize() {
        if (resources.isLargeScreenWidth()) {
            // large screen width
            val attrs = dialog?.window?.attributes
            attrs?.width = resources.getDimensionPixelSize(R.dimen.dialog_xlarge_content_width)
            // Converts the configuration's screen height from dp to pixels, so 800 dp at density
            // 2.0 gives 1600 px.
            attrs?.height =
                (resources.configuration.screenHeightDp * resources.displayMetrics.density).toInt()

            if (attrs != null) {
                dialog?.window?.applyBackgroundEffect(attrs)
            }

            dialog?.window?.attributes = attrs
        } else {
            // window width and full height
            val width = resources.windowWidthPx()
            dialog?.window?.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

}
