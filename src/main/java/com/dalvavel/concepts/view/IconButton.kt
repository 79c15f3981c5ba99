/*
 * Lays out an optional icon beside a text label in a horizontal row, configured from XML
 * attributes when it is constructed. The label text, icon resource and highlight flag are read
 * once from the IconButton styleable. After that, setText and highlight change the label, and
 * tintContent recolors the ripple background and the icon.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.dalvavel.concepts.common.R
import com.dalvavel.concepts.common.databinding.IconButtonBinding
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible

/**
 * Button showing a label and an optional icon.
 *
 * The icon is hidden when no icon attribute is set.
 */
class IconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Tintable {
    private val binding = IconButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL

        // The attribute array must be recycled after reading, which happens at the end of this
        // block.
        val array = context.obtainStyledAttributes(attrs, R.styleable.IconButton, 0, 0)

        binding.message.text = array.getString(R.styleable.IconButton_label)

        // A resource id of 0 means the icon attribute is absent, so the image stays unset and the
        // icon is hidden.
        val iconDrawable = array.getResourceId(R.styleable.IconButton_icon, 0)
        if (iconDrawable != 0) {
            binding.icon.setImageResource(iconDrawable)
        }
        binding.icon.visible(iconDrawable != 0)

        val highlight = array.getBoolean(R.styleable.IconButton_highlight, false)
        highlight(highlight)

        array.recycle()
    }

    /**
     * Only the foreground color is used; the background color is ignored.
     */
    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        tintRippleBackground(foregroundColor.lightColor())
        setIconTint(foregroundColor)
    }

    /**
     * With emphasis the label is bold with the highlight color; without it, regular weight with
     * the link color.
     */
    fun highlight(emphasis: Boolean) {
        if (emphasis) {
            with(binding.message) {
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(this@IconButton.context.getColor(R.color.notification_highlight))
            }
        } else {
            with(binding.message) {
                typeface = Typeface.DEFAULT
                setTextColor(this@IconButton.context.getColor(R.color.link_color))
            }
        }
    }

    fun setText(text: String) {
        binding.message.text = text
    }

    private fun setIconTint(inactiveColor: Int) {
        binding.icon.setTintColor(inactiveColor)
    }
}
