/*
 * Builds a vertical section whose title row shows or hides one content view declared in XML, with
 * an animated chevron and a layout transition. The constructor inflates the title row and sets its
 * text, and onFinishInflate checks that exactly one content view was added at index 1. setOpen
 * runs on title clicks or from code, and must come after inflation finishes. It records the state
 * in a StateFlow that observers can follow.
 */
package com.dalvavel.concepts.view

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@AndroidEntryPoint
class CollapsableSection @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_CollapsableSection(context, attributeSet, defStyleAttr), Tintable {

    /**
     * Starts open; setOpen is the only writer, and isOpen exposes it read-only.
     */
    private val openState = MutableStateFlow(true)
    val isOpen: StateFlow<Boolean> = openState.asStateFlow()

    @Inject
    lateinit var colorStates: ColorStates

    /**
     * The same instance is taken off during non-animated changes and put back afterwards, so size
     * changes animate only when requested.
     */
    private val defaultLayoutTransition = LayoutTransition().apply {
        enableTransitionType(LayoutTransition.CHANGING)
    }
    private val sectionTitleContainer: View
    private val collapseIcon: ImageView
    private val titleView: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.collapsable_section_content, this)
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.CollapsableSection)
        sectionTitleContainer = findViewById<View>(R.id.sectionTitleContainer)!!
        collapseIcon = findViewById<ImageView>(R.id.collapseIcon)!!
        titleView = findViewById<TextView>(R.id.sectionTitle)!!
        // Index 0 of the CollapsableSection attributes is read as the title's string resource id;
        // the typed array must be recycled once read.
        titleView.setText(array.getResourceId(0, 0))
        array.recycle()

        sectionTitleContainer.setOnClickListener {
            setOpen(!isOpenValue())
        }
        sectionTitleContainer.setOnHoverListener(HandHover(context))
        layoutTransition = defaultLayoutTransition
    }

    fun isOpenValue() = openState.value

    fun setOpen(open: Boolean, animate: Boolean = true) {
        // Fails until XML children exist, so a call from a constructor throws.
        check(childCount == 2) { "call after onFinishInflate() as content won't be added until then" }

        openState.update { open }
        val isOpening = open == animate

        // With no transition, the visibility change at the end of this call is not animated; the
        // post below restores the transition only after this call returns.
        if (!animate) {
            layoutTransition = null
        }

        collapseIcon.setImageResource(
            if (isOpening) R.drawable.folder_grouping_chevron_in else R.drawable.collapse_anim_out
        )
        // The chevron must be an AnimatedVectorDrawable or the cast throws; reset shows its first
        // frame instead of playing it.
        if (animate) {
            ((collapseIcon.drawable) as AnimatedVectorDrawable).start()
        } else {
            ((collapseIcon.drawable) as AnimatedVectorDrawable).reset()
            post {
                layoutTransition = defaultLayoutTransition
            }
        }
        getChildAt(1).visible(open)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        check(childCount == 2) { "${javaClass.simpleName} must have a single subview to show and hide, found ${childCount - 1}" }
    }

    /**
     * The title text and the chevron take the foreground colour, and the title row's ripple uses a
     * lighter variant of it.
     */
    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        titleView.setTextColor(foregroundColor)
        collapseIcon.setTintColor(foregroundColor)
        sectionTitleContainer.tintRippleBackground(foregroundColor.lightColor())
    }
}
