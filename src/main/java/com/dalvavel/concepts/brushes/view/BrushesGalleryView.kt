/*
 * Container for the brush gallery screen. It inflates its content layout and exposes the close
 * button and the no-network banner for callers to wire up.
 */
package com.dalvavel.concepts.brushes.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.recyclerview.widget.ConcatAdapter
import com.dalvavel.concepts.brushes.databinding.BrushesGalleryViewContentBinding
import com.dalvavel.concepts.view.NoNetworkBanner

class BrushesGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: BrushesGalleryViewContentBinding = BrushesGalleryViewContentBinding.inflate(
        LayoutInflater.from(context), this, true)

    val closeBtn: ImageButton = binding.closeBtn

    val noNetworkBanner: NoNetworkBanner = binding.noNetworkBanner

    /**
     * A ConcatAdapter lets several adapters feed the single gallery list in sequence.
     */
    fun setAdapter(adapter: ConcatAdapter) {
        binding.brushesGalleryListView.adapter = adapter
    }
}
