/*
 * Hosts the keyboard shortcut settings panel, inflating its content into itself and exposing the
 * enable-shortcuts view and edit button for callers to wire up. Its dependencies are injected by
 * Hilt through the generated base class. Tinting recolors the title text and picks a light or dark
 * ripple for the edit button. Hover events are handed to a HandHover helper.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.dalvavel.concepts.R
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.databinding.KeyboardContentBinding
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.viewmodel.FragmentsViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class KeyboardSettingsView(context: Context, attrs: AttributeSet) :
    Hilt_KeyboardSettingsView(context, attrs), Tintable, View.OnHoverListener {

    @Inject lateinit var colorStates: ColorStates
    /**
     * JvmSuppressWildcards keeps the Java value type plain, so Hilt can match this map binding.
     */
    @Inject lateinit var toolIcons: Map<BrushId, @JvmSuppressWildcards Bitmap>
    @Inject lateinit var viewModel: FragmentsViewModel
    @Inject lateinit var bugsnagStateRecorder: BugsnagStateRecorder

    private val handHover = HandHover(context)

    /**
     * Attached to this view immediately because attachToParent is true.
     */
    private val binding = KeyboardContentBinding.inflate(LayoutInflater.from(context), this, true)

    val enableKeyboardShortcuts = binding.enableKeyboardShortcuts
    val editKeyboardShortcuts = binding.editShortcuts

    /**
     * Title views that are tinted together; it holds one view.
     */
    private val titleViews: List<TextView> by lazy {
        listOf(
            binding.keyboardShortcutsTitle
        )
    }

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        titleViews.forEach {
            it.setTextColor(foregroundColor)
        }

        // A light background gets the light ripple drawable, and a dark one gets the dark
        // drawable.
        binding.editShortcuts.setBackgroundResource(if (backgroundColor.lightColor()) R.drawable.button_ripple_rounded_light else R.drawable.button_ripple_rounded_dark)
    }

    override fun onHover(view: View, event: MotionEvent): Boolean {
        // Returns HandHover's result, which tells the framework whether the event was consumed.
        return handHover.onHover(view, event)
    }
}
