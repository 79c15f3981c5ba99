/*
 * A horizontal search bar that publishes its state as a StateFlow of GallerySearchEvent, starting
 * and resetting to Closed. Tapping the icon opens the box only when isExpandable is true. Typing
 * or the keyboard search action submits the trimmed text, and queries under two characters are
 * published as empty.
 */
package com.dalvavel.concepts.gallery

import android.animation.LayoutTransition
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.dalvavel.concepts.common.view.GallerySearchEvent
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.gallery.databinding.SearchViewContentBinding
import com.dalvavel.concepts.view.extensions.doneEvent
import com.dalvavel.concepts.view.extensions.setControlBackground
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.view.hideKeyboard
import com.dalvavel.concepts.view.showKeyboard

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class HeaderSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Read at each icon tap; a layout is requested only when the value actually changes.
     */
    var isExpandable = false
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    private val binding = SearchViewContentBinding.inflate(LayoutInflater.from(context), this)
    private val searchEvent = MutableStateFlow<GallerySearchEvent>(GallerySearchEvent.Closed)

    val searchEventFlow: StateFlow<GallerySearchEvent> = searchEvent.asStateFlow()

    init {
        orientation = HORIZONTAL
        clipChildren = true
        clipToOutline = true
        layoutTransition = LayoutTransition()
        // When not expandable, the box and clear button get hidden, yet an empty Submitted event
        // is still published.
        binding.searchIcon.setOnClickListener {
            binding.searchBox.visible(isExpandable)
            binding.clearButton.visible(isExpandable)

            if (isExpandable) {
                binding.searchBox.requestFocus()
                context.showKeyboard(binding.searchBox)
            }

            submitSearch("")
        }

        binding.clearButton.setOnClickListener {
            binding.searchBox.setText("", TextView.BufferType.EDITABLE)
            binding.searchBox.requestFocus()
            context.showKeyboard(binding.searchBox)
        }

        // Starts hidden in the Closed state.
        close()

        // Submits once more on the IME search action, although afterTextChanged already sent this
        // text, and then drops focus.
        binding.searchBox.doneEvent(EditorInfo.IME_ACTION_SEARCH) { tv ->
            submitSearch(tv.text.toString().trim())
            context.hideKeyboard(binding.searchBox)
            binding.searchBox.clearFocus()
        }

        binding.searchBox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Every edit re-submits, including setText from the clear button. For example, "ab "
            // trims to "ab" and is sent, while "a" sends an empty query.
            override fun afterTextChanged(text: Editable?) {
                val query = text.toString().trim()

                binding.clearButton.isEnabled = query.isNotEmpty()

                submitSearch(query)
            }

        })
    }

    /**
     * setText fires afterTextChanged and emits Submitted(""), which close() then overwrites with
     * Closed.
     */
    fun clear() {
        binding.searchBox.setText("", TextView.BufferType.EDITABLE)
        close()
    }

    fun updateBackground(tintColors: TintColors) {
        setControlBackground(tintColors)
    }

    private fun close() {
        closeSearch()
        binding.searchBox.visible(false)
        binding.clearButton.visible(false)
    }

    /**
     * "c" and "" both become Submitted(""), while "ca" passes through unchanged.
     */
    private fun submitSearch(query: String) {
        if (query.length >= 2) {
            searchEvent.update { GallerySearchEvent.Submitted(query) }
        } else {
            searchEvent.update { GallerySearchEvent.Submitted("") }
        }
    }

    private fun closeSearch() {
        searchEvent.update { GallerySearchEvent.Closed }
    }
}
