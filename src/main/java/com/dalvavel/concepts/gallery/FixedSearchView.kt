/*
 * Turns a horizontal row of search icon, text box and clear button into GallerySearchEvent values,
 * published through a read-only StateFlow that starts as Closed. Icon taps, the keyboard search
 * action and text edits all go through submitSearch. Text edits only count once clear() has
 * enabled the watcher, and clear() itself resets the box without emitting anything.
 */
package com.dalvavel.concepts.gallery

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.dalvavel.concepts.common.view.GallerySearchEvent
import com.dalvavel.concepts.gallery.databinding.SearchViewContentBinding
import com.dalvavel.concepts.view.hideKeyboard
import com.dalvavel.concepts.view.showKeyboard
import com.dalvavel.concepts.view.extensions.doneEvent

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class FixedSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    private val binding: SearchViewContentBinding
    /**
     * Starts false and only clear() sets it true, so edits made before the first clear() neither
     * submit a search nor toggle the clear button.
     */
    private var textChangedListenerEnabled: Boolean = false
    private val searchEvent = MutableStateFlow<GallerySearchEvent>(GallerySearchEvent.Closed)
    val searchEventFlow: StateFlow<GallerySearchEvent> = searchEvent.asStateFlow()

    init {
        binding = SearchViewContentBinding.inflate(LayoutInflater.from(context), this)
        orientation = HORIZONTAL
        // Zero width with weight 1 lets the box fill whatever horizontal space the icon and clear
        // button leave.
        binding.searchBox.layoutParams =
            LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
                gravity = Gravity.CENTER_VERTICAL
            }
        binding.searchIcon.setOnClickListener {
            binding.searchBox.requestFocus()
            getContext().showKeyboard(binding.searchBox)
            // Emits an empty query rather than the box's current text.
            submitSearch("")
        }
        binding.clearButton.setOnClickListener {
            // When the watcher is enabled, this empty text passes through afterTextChanged, which
            // disables the clear button and submits an empty search.
            binding.searchBox.setText("", TextView.BufferType.EDITABLE)
            binding.searchBox.requestFocus()
            getContext().showKeyboard(binding.searchBox)
        }
        binding.searchBox.doneEvent(EditorInfo.IME_ACTION_SEARCH) {
            submitSearch(it.text.toString().trim())
            context.hideKeyboard(binding.searchBox)
            binding.searchBox.clearFocus()
        }
        binding.searchBox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                if (textChangedListenerEnabled) {
                    // Because of the trim, whitespace-only input such as three spaces counts as
                    // empty: the clear button is disabled and an empty search is sent.
                    val text = s.toString().trim()
                    binding.clearButton.isEnabled = text.isNotEmpty()
                    submitSearch(text)
                }
            }
        })
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only this view's own visibility changes are handled; the box is disabled while INVISIBLE
        // or GONE.
        if (changedView == this) {
            binding.searchBox.isEnabled = visibility == View.VISIBLE
        }
    }

    fun clear() {
        textChangedListenerEnabled = false
        binding.searchBox.setText("", TextView.BufferType.EDITABLE)
        textChangedListenerEnabled = true
    }

    // Queries shorter than two characters are submitted as an empty search
    private fun submitSearch(query: String) {
        // Example: typing "a" sends Submitted(""), while "ab" sends Submitted("ab").
        if (query.length >= 2) {
            searchEvent.update { GallerySearchEvent.Submitted(query) }
        } else {
            searchEvent.update { GallerySearchEvent.Submitted("") }
        }
    }

    fun focusTextField() {
        binding.searchBox.requestFocus()
        context.showKeyboard(binding.searchBox)
    }
}
