package com.dalvavel.concepts.store.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.dalvavel.concepts.databinding.StoreBannerBinding
import com.dalvavel.concepts.store.R
import com.dalvavel.concepts.view.extensions.visible

/**
 * A view that is shown above store items.  Shows the banner in a color congruous with the store item.
 */
@SuppressLint("ViewConstructor")
class StoreBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.LinearLayoutCompat(context, attrs, defStyleAttr) {

    /** State values for the banner view. */
    sealed class State {
        object NotVisible : State()
        data class Visible(val bannerColor: Int, val imageResId: Int) : State()
    }

    private val binding = StoreBannerBinding.inflate(LayoutInflater.from(context), this)

    init {
        // This is the "veil" at the top - the bg below will be the color of the banner
        setBackgroundResource(R.color.black_15pc)
    }

    /**
     * NotVisible only hides the view and leaves the previous strip, icon and text in place. The
     * description is used only for Visible.
     */
    fun configure(state: State, description: String) {
        when (state) {
            State.NotVisible ->
                this.visible(false)
            is State.Visible -> {
                // bannerColor is passed to setBackgroundResource, so it must be a color resource
                // id, not an ARGB value.
                this.binding.highlightStrip.setBackgroundResource(state.bannerColor)
                this.binding.iconView.setImageResource(state.imageResId)
                this.binding.description.text = description
                // Shown only after all three children are filled, so it never shows with stale
                // content.
                this.visible(true)
            }
        }
    }
}
