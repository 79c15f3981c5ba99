/*
 * A two-state inline editor: child 0 is a read-only label and child 1 is an EditText. A click on
 * the label switches to the editor when editEnabled allows it. Losing focus or the done action
 * commits the trimmed text to the Listener and shows the label again. The label shows the new text
 * at once, but if updateValue does not arrive within 500 ms, the value from before the edit is put
 * back. The fields previousValue, pendingChange and committed carry this state between showEdit,
 * commitValue and updateValue.
 */
package com.dalvavel.concepts.gallery.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewSwitcher

import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.view.viewScope
import com.dalvavel.concepts.gallery.R
import com.dalvavel.concepts.gallery.databinding.GalleryTextFieldBinding
import com.dalvavel.concepts.view.extensions.doneEvent
import androidx.core.view.isVisible
import com.dalvavel.concepts.view.hideKeyboard
import com.dalvavel.concepts.view.showKeyboard

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import timber.log.Timber

class GalleryTextField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewSwitcher(context, attrs) {
    private enum class TextType {
        Heading,
        Description,
        Subfolder,
        SidebarFolder,
        GroupHeading
    }

    var listener: Listener? = null
    var editEnabled: Boolean = false
    private var previousValue: String? = null

    private val binding = GalleryTextFieldBinding.inflate(LayoutInflater.from(context), this)
    private var text: String = ""
    private var pendingChange = false
    private var committed = false

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.GalleryTextField)
        // The attribute is used as the enum ordinal, so the default 0 gives Heading; an integer
        // outside 0..4 throws.
        val type = TextType.values()[array.getInt(R.styleable.GalleryTextField_textType, 0)]
        val clickEditable = array.getBoolean(R.styleable.GalleryTextField_clickEditable, true)
        array.recycle()

        val (style, editStyle) = when (type) {
            TextType.Heading -> Pair(R.style.gallery_text_heading, R.style.gallery_text_heading_editable)
            TextType.Description -> Pair(R.style.gallery_text_description, R.style.gallery_text_description_editable)
            TextType.Subfolder -> Pair(R.style.gallery_text_subfolder, R.style.gallery_text_subfolder_editable)
            // SidebarFolder uses the same styles as Subfolder.
            TextType.SidebarFolder -> Pair(R.style.gallery_text_subfolder, R.style.gallery_text_subfolder_editable)
            TextType.GroupHeading -> Pair(R.style.gallery_grouping_text, R.style.gallery_grouping_text_editable)
        }

        if (clickEditable) binding.valueView.setOnHoverListener(HandHover(context))

        binding.valueView.setTextAppearance(style)
        binding.editView.setTextAppearance(editStyle)
        // Losing focus is the main commit path: it commits, returns to the label and moves focus
        // onto the label.
        binding.editView.setOnFocusChangeListener { view, hasFocus ->
            Timber.d("focusChange ${view.javaClass.simpleName} $hasFocus")
            if (view is EditText && view == binding.editView) {
                if (hasFocus) {
                    binding.editView.selectAll()
                } else {
                    commitValue()
                    showLabel()
                    binding.valueView.requestFocus()
                }
            }
        }

        // The done action commits only when the editor is focused and shown. Clearing focus
        // afterwards fires the focus listener too, whose second commitValue returns early because
        // committed is already set when a listener exists.
        binding.editView.doneEvent { view ->
            if (view.isFocused && view.isVisible) {
                commitValue()
                context.hideKeyboard(this)
                clearEditTextFocus()
            } else
                Timber.e("EditText not focused (${view.isFocused}) or not visible (${view.isVisible}) ")
        }

        if (clickEditable) {
            binding.valueView.setOnClickListener {
                showEdit()
            }

            // Long presses are reported only while the label is visible; returning false leaves
            // the event unconsumed.
            binding.valueView.setOnLongClickListener {
                if (binding.valueView.isVisible) {
                    listener?.longTapped(this)
                    true
                } else false
            }

        }
    }

    private fun commitValue() {
        val trimmedValue = binding.editView.text?.toString()?.trim() ?: ""
        // Skips a second commit in the same edit session, blank input, and unchanged input; for
        // example, "  Trip " trims to "Trip", and if that equals previousValue, nothing is sent.
        if (committed || trimmedValue.isEmpty() || previousValue == trimmedValue) return
        // Without a listener, committed stays false, so later commits in the same session are not
        // blocked.
        committed = listener != null
        Timber.d("sending $trimmedValue for $tag")
        binding.valueView.text = trimmedValue
        // Marks the label text as unconfirmed until updateValue clears the flag.
        pendingChange = true
        listener?.valueChanged(this, trimmedValue)
        // After 500 ms, revertValueChange restores previousValue only if pendingChange is still
        // true, meaning no updateValue came in between.
        viewScope.launch {
            delay(500)
            if (isActive) {
                // If no update has arrived in the meantime, restore the previous value.
                previousValue?.let { previousValue ->
                    revertValueChange(previousValue)
                }
            }
        }
    }

    private fun clearEditTextFocus() {
        if (binding.editView.hasFocus())
            binding.editView.clearFocus()

        showLabel()
    }

    /**
     * Applies a confirmed value. The label shows ifEmptyText when text is empty: text "" with
     * ifEmptyText "Untitled" gives a label "Untitled" and an empty editor.
     */
    fun updateValue(text: String, ifEmptyText: String? = null) {
        pendingChange = false
        this.text = text
        binding.valueView.text = text.ifEmpty { ifEmptyText.orEmpty() }
        // Clearing focus fires the focus listener, so commit and showLabel run before setText
        // replaces the editor contents.
        if (binding.editView.isFocused)
            binding.editView.clearFocus()

        binding.editView.setText(text, TextView.BufferType.EDITABLE)
    }

    private fun revertValueChange(value: String) {
        if (pendingChange) updateValue(value)
    }

    private fun showLabel() {
        // The editView will be the currently displayed child while we are editing the field.
        displayedChild = 0
        binding.editView.setText(text, TextView.BufferType.EDITABLE)
        binding.editView.isEnabled = false
    }

    /**
     * Changes only the stored text; the views pick it up at the next showLabel or updateValue.
     */
    fun revert() {
        previousValue?.let {
            text = it
        }
    }

    fun showEdit() {
        // No-op unless editing is allowed and the editor is not already shown; each new session
        // clears committed and snapshots the current text for revert.
        if (!editEnabled || displayedChild == 1) return
        committed = false
        previousValue = text
        displayedChild = 1
        binding.editView.apply {
            isEnabled = true
            requestFocus()
            selectAll()
            this@GalleryTextField.context.showKeyboard(this)
        }
    }

    /**
     * Only the label gets the style; the editor keeps its own text appearance.
     */
    fun setTypeface(itemTypeface: Int) {
        binding.valueView.setTypeface(null, itemTypeface)
    }

    interface Listener {
        fun valueChanged(sender: GalleryTextField, newValue: String)
        fun longTapped(sender: GalleryTextField)
    }

    /**
     * Base for callers that only need valueChanged; long taps are ignored.
     */
    abstract class SingleListener : GalleryTextField.Listener {
        override fun longTapped(sender: GalleryTextField) {}
    }
}
