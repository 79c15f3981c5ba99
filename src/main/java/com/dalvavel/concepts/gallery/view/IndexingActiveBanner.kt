/*
 * A banner that starts hidden and whose message and compound drawable switch between an
 * indexing-active state and an experimental state. setIndexing sets the content and showBanner
 * sets the visibility, each independent of the other.
 */
package com.dalvavel.concepts.gallery.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalvavel.concepts.gallery.R
import com.dalvavel.concepts.gallery.databinding.IndexingActiveBannerBinding
import com.dalvavel.concepts.view.extensions.intrinsicCompoundDrawables
import com.dalvavel.concepts.view.extensions.visible

class IndexingActiveBanner(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    private val binding = IndexingActiveBannerBinding.inflate(LayoutInflater.from(context), this)

    init {
        showBanner(false)
    }

    /**
     * true picks the indexing message with the loading drawable, and false picks the experimental
     * message with the beta drawable, so text and icon always change together.
     */
    fun setIndexing(indexing: Boolean) {
        binding.message.setText(when (indexing) {
            true -> R.string.indexing_active_message
            else -> R.string.indexing_experimental_message
        })
        binding.message.intrinsicCompoundDrawables(when (indexing) {
            true -> R.drawable.menu_loading
            else -> R.drawable.feature_labs_experimental_beta
        })
    }

    fun showBanner(show: Boolean) {
        visible(show)
    }
}
