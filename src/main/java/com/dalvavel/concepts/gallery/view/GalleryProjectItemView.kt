/*
 * Grid cell for a project whose image keeps a width-driven aspect ratio and whose title, subtitle
 * and icon hide in minimal mode. Child views are looked up in onFinishInflate, so setMinimal
 * throws if called before then.
 */
package com.dalvavel.concepts.gallery.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.dalvavel.concepts.gallery.R
import com.dalvavel.concepts.view.extensions.visible

class GalleryProjectItemView(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {
    private lateinit var titleTextView: View
    private lateinit var subtitleTextView: View
    private lateinit var iconView: View
    private var ratio: Float = 1f

    fun setRatio(ratio: Float) {
        // An unchanged ratio skips the layout update.
        if (this.ratio == ratio) return
        this.ratio = ratio
        // "H,1.5:1" lets width set the height: a 150 px wide image becomes 100 px tall.
        findViewById<View>(R.id.imageView)?.let { iv ->
            iv.updateLayoutParams<ConstraintLayout.LayoutParams> { dimensionRatio = "H,$ratio:1" }
        }
    }

    fun setMinimal(isMinimal: Boolean, showIcon: Boolean = true) {
        titleTextView.visible(!isMinimal)
        subtitleTextView.visible(!isMinimal)
        // The icon appears only when the cell is not minimal and showIcon is true.
        iconView.visible(!isMinimal && showIcon)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // These lookups throw at inflation when the layout lacks any of these ids.
        titleTextView = findViewById<View>(R.id.titleTextView)!!
        subtitleTextView = findViewById<View>(R.id.subtitleTextView)!!
        iconView = findViewById<View>(R.id.supportingIcon)!!
    }
}
