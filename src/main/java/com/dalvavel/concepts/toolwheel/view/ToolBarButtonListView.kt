/*
 * Shows up to eight tool slots as a vertical column of ToolBarButtonViews inside a rounded border.
 * updateToolSlots fills one button per slot with a thickness label, a color and an icon. The next
 * button becomes an add button, and the buttons after it are hidden. Taps come back from the
 * buttons as this view's listener calls: the button's tag gives the slot index, and long-tap
 * points are shifted into the parent's coordinates. setToolIcons must run before updateToolSlots
 * whenever a slot has a tool id, and setSlotBackground sets the background color that fixed tool
 * colors are resolved against.
 */
package com.dalvavel.concepts.toolwheel.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import com.dalvavel.concepts.brushes.BrushPackMetaData
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.core.ToolValue
import com.dalvavel.concepts.drawable.RoundRectBorderColorDrawable
import com.dalvavel.concepts.toolwheel.R
import com.dalvavel.concepts.utility.toolId

class ToolBarButtonListView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet), ToolBarButtonView.Listener {

    /**
     * Shared by the background and foreground border drawables.
     */
    private val cornerRadius =
        resources.getDimension(R.dimen.section_title_background_radius)

    private lateinit var toolSlots: List<ToolBarSlotStateUI>
    private val buttons: List<ToolBarButtonView>

    /**
     * Lateinit, so updateToolSlots throws if it meets a tool id before this has been set.
     */
    private lateinit var toolIcons: Map<BrushId, Bitmap>

    var listener: Listener? = null

    private var side: Boolean = false

    /**
     * Stays 0 until setSlotBackground, and is passed to fixedToolColor.
     */
    private var bgColor: Int = 0

    private var displayString : ((ToolValue, Boolean) -> String)? = null

    init {
        clipToOutline = true
        // The rounded background supplies the outline, so the buttons are clipped to the rounded
        // corners.
        outlineProvider = ViewOutlineProvider.BACKGROUND

        orientation = VERTICAL

        // Each button's tag holds its index, 0 to 7, which buttonTapped reads back as the slot
        // index.
        buttons = (0 until 8).map {
            ToolBarButtonView(context).apply {
                tag = it
                listener = this@ToolBarButtonListView
            }
        }

        val size = resources.getDimensionPixelSize(R.dimen.toolbar_button_cell_size)

        setWillNotDraw(false)
        buttons.forEach {
            addView(it, LayoutParams(size, size))
        }
    }

    interface Listener {
        fun toolTapped(index: Int)
        fun toolLongTapped(x: Int, y: Int)
    }

    override fun buttonTapped(view: View) {
        listener?.toolTapped(view.tag as Int)
    }

    override fun buttonLongTapped(x: Int, y: Int) {
        // Adds this view's offset within its parent, turning the point into parent coordinates.
        listener?.toolLongTapped(x + left, y + top)
    }

    fun setToolIcons(toolIcons: Map<BrushId, Bitmap>) {
        this.toolIcons = toolIcons
    }

    fun updateToolSlots(toolSlots: List<ToolBarSlotStateUI>, activeIndex: Int?, displayString: (ToolValue, Boolean) -> String) {
        this.displayString = displayString

        this.toolSlots = toolSlots
        // Each slot indexes buttons directly, so at most eight slots fit.
        this.toolSlots.forEachIndexed { index, toolSlot ->
            val toolButtonView = buttons[index]

            val toolId = toolSlot.tool.toolId()
            val thickness = toolSlot.thickness
            // A slot without a thickness gets no label.
            val size = if (thickness != null) displayString(thickness, false) else null
            // The tool's fixed color wins. After that comes the slot's own color, then 0.
            val color = BrushPackMetaData.fixedToolColor(toolId, bgColor) ?: toolSlot.color ?: 0

            // A slot without a tool id shows no icon. A tool id missing from toolIcons throws,
            // listing the known keys.
            val icon = if (toolId != null) {
                toolIcons[BrushId(toolId)]
                    ?: throw IllegalStateException("no brush id $toolId, in map ${toolIcons.keys.joinToString()}}")
            } else {
                null
            }

            toolButtonView.setToolState(
                thickness = size,
                currentColor = color,
                icon = icon,
                enabled = toolSlot.canBeActivated,
                selected = activeIndex != null && index == activeIndex,
                monoIcon = BrushPackMetaData.isMonoToolColor(toolId)
            )
        }
        // The first unused button becomes the add button. Buttons past it are hidden.
        buttons.forEachIndexed { index, button ->
            button.visibility = if (index <= toolSlots.size) View.VISIBLE else View.INVISIBLE
        }
        // For example, with 3 slots, buttons 0 to 2 show tools, button 3 is the visible add
        // button, and buttons 4 to 7 are invisible. With 8 slots, all buttons are visible and
        // there is no add button.
        if ((toolSlots.size) < 8) {
            buttons[toolSlots.size].setAsAddButton()
        }
    }

    fun setSlotBackground(backgroundColor: Int, borderColor: Int, useLightText: Boolean) {
        bgColor = backgroundColor

        background = RoundRectBorderColorDrawable(
            borderColor,
            cornerRadius
        )
        // The same border is also drawn as the foreground, so it stays on top of the buttons.
        foreground = RoundRectBorderColorDrawable(
            borderColor,
            cornerRadius
        )

        buttons.forEach {
            it.setSlotBackground(backgroundColor, borderColor, useLightText)
        }
    }

    fun setSide(right: Boolean) {
        // Stored here and passed on to every button.
        side = right
        buttons.forEach {
            it.setSide(right)
        }
    }
}
