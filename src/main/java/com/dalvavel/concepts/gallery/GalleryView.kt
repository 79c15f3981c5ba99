/*
 * A FrameLayout that keeps its bottom padding equal to the navigation bar inset. Inset callbacks
 * write the inset into a state flow, and a coroutine started on attach applies it as padding after
 * a 100 ms debounce. Rapid inset changes therefore settle into a single padding update.
 */
package com.dalvavel.concepts.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout

import androidx.core.view.WindowInsetsCompat

import com.dalvavel.concepts.common.view.viewScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts at 0, and a StateFlow drops equal values, so repeated identical insets cause no new
     * padding.
     */
    private val bottomPadding = MutableStateFlow(0)

    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets? {
        val rootInsets = super.onApplyWindowInsets(insets)
        if (rootInsets != null) {
            val insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(rootInsets, this)
            // While the keyboard is visible the update is skipped, so the padding keeps the last
            // navigation-bar value.
            if (!insetsCompat.isVisible(WindowInsetsCompat.Type.ime())) {
                bottomPadding.update {
                    insetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                }
            }
        }
        return rootInsets
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewScope.launch {
            bottomPadding.debounce(100).collect {
                setPadding(paddingLeft, paddingTop, paddingRight, it)
            }
        }
    }
}
