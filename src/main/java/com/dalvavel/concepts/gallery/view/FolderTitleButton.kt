/*
 * Icon-plus-label button whose image and text come from its XML attributes, with a fallback for
 * each when missing. It inflates its layout into itself and reads the FolderTitleButton styleable
 * once during construction.
 */
package com.dalvavel.concepts.gallery.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dalvavel.concepts.gallery.R
import com.dalvavel.concepts.gallery.databinding.FolderTitleButtonBinding
import com.dalvavel.concepts.view.extensions.visible

class FolderTitleButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val binding =
        FolderTitleButtonBinding.inflate(LayoutInflater.from(context), this)

    fun setText(text: String) {
        binding.label.text = text
    }

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.FolderTitleButton
        )
            .apply {
                orientation = HORIZONTAL
                // With no icon attribute the image view is hidden rather than left empty.
                getDrawable(R.styleable.FolderTitleButton_folder_button_icon)?.run {
                    binding.icon.setImageDrawable(this)
                } ?: binding.icon.visible(false)

                // Sets the "None" placeholder first, so it stays only when the label attribute is
                // absent.
                setText("None")
                getString(R.styleable.FolderTitleButton_folder_button_label)?.run {
                    setText(this)
                }
                // Returns the TypedArray after reading; its values can't be read after this.
                recycle()
            }

    }
}
