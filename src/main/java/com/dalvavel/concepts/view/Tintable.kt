/*
 * Interface for views that recolour themselves from a background and a foreground colour. Its
 * default helpers walk a ViewGroup and tint each child according to its type, and style an
 * EditText for the given foreground.
 */
package com.dalvavel.concepts.view

import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.dalvavel.concepts.common.R
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.extensions.children
import com.dalvavel.concepts.view.extensions.setTintColor

interface Tintable {

    fun tintContent(backgroundColor: Int, foregroundColor: Int)

    fun ViewGroup.tintAllContent(backgroundColor: Int, foregroundColor: Int) {
        children().forEach {
            // when takes the first matching branch, so groups are recursed into before any other
            // check, and a CompoundButton, itself a TextView, gets a tint instead of a text
            // colour.
            when (it) {
                is ViewGroup -> it.tintAllContent(backgroundColor, foregroundColor)
                is CompoundButton -> it.setTintColor(foregroundColor)
                is Tintable -> it.tintContent(backgroundColor, foregroundColor)
                is ImageButton -> {
                    it.setTintColor(foregroundColor)
                    // The ripple colour follows whether the foreground is light.
                    it.tintRippleBackgroundBorderless(foregroundColor.lightColor())
                }
                is AppCompatTextView -> it.setTextColor(foregroundColor)
                is TextView -> it.setTextColor(foregroundColor)
            }
        }
    }

    fun EditText.tint(foregroundColor: Int, lightForegroundColor: Boolean = foregroundColor.lightColor()) {
        setTextColor(foregroundColor)
            // Always use hint alpha lower than regular text
        setHintTextColor(foregroundColor.alpha(127))
        // A light foreground selects the dark edit-text drawable and a dark foreground the light
        // one, so the field contrasts with its text.
        setBackgroundResource(if (lightForegroundColor) R.drawable.dialog_edit_text_dark else R.drawable.dialog_edit_text_light)
    }
}
