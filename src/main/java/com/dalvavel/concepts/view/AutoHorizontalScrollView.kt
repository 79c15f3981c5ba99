/*
 * Lays out items in one horizontal row inside a scrolling view and spaces them from the measured
 * width. Items go into an inner LinearLayout, the scroll view's only child. After each layout
 * pass, onLayout asks ScrollerItemAutoPadding for a spacing from the first item's width and the
 * visible width, and splits it into side margins when it changes. Selection lives in the items'
 * isSelected flags, matched by each view's tag.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.dalvavel.concepts.common.R
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.layout.ScrollerItemAutoPadding
import com.dalvavel.concepts.view.extensions.children
import kotlin.math.roundToInt

class AutoHorizontalScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : HorizontalScrollView(context, attrs, defStyle) {

    private val linearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
    }

    private lateinit var autoPadding: ScrollerItemAutoPadding
    /**
     * Last spacing applied; a change in it is what triggers margin rewriting, and the NaN that
     * addItem sets never compares equal to anything, so it always forces one rewrite.
     */
    private var itemPadding: Float = 0f

    var autoPaddingEnabled: Boolean = true

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoHorizontalScrollView)
        val contentOffsetStart = typedArray.getDimensionPixelSize(R.styleable.AutoHorizontalScrollView_contentOffsetStart, 0)
        autoPaddingEnabled = typedArray.getBoolean(R.styleable.AutoHorizontalScrollView_autoPaddingEnabled, true)
        typedArray.recycle()

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )

        layoutParams.setMargins(contentOffsetStart, 0, 0, 0)

        addView(linearLayout, layoutParams)

        if (contentOffsetStart > 0) {
            // The end padding is the start offset plus 20dp: a 32px offset, with 20dp at 40px,
            // gives 72px after the last item.
            val paddingEnd = contentOffsetStart + 20.dpToPx()
            linearLayout.setPadding(
                linearLayout.paddingLeft,
                linearLayout.paddingTop,
                paddingEnd,
                linearLayout.paddingBottom
            )
        }
    }

    fun getContainerView(): View {
        return linearLayout
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (linearLayout.childCount == 0 || !autoPaddingEnabled) {
            return
        }

        // Only the first item's width is passed in, and the resulting spacing is applied to all
        // items alike.
        autoPadding = ScrollerItemAutoPadding(linearLayout.getChildAt(0).width)
        autoPadding.setContainerSize(width - paddingLeft - paddingRight)

        if (this.itemPadding != autoPadding.itemPadding) {
            this.itemPadding = autoPadding.itemPadding
            containerChildren().forEach { child ->
                val layoutParams = child.layoutParams as LinearLayout.LayoutParams
                @Suppress("MagicNumber")
                layoutParams.leftMargin = (itemPadding / 2).roundToInt()
                @Suppress("MagicNumber")
                layoutParams.rightMargin = (itemPadding / 2).roundToInt()
            }
            linearLayout.requestLayout()
        }
    }

    fun addItem(item: View, layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.MATCH_PARENT
    )) {
        linearLayout.addView(item, layoutParams)
        // Forces the next layout pass to rewrite margins so the new item gets them too. With no
        // padding, margins are not rewritten, so those the caller gave stay.
        if (itemPadding != 0f) itemPadding = Float.NaN
    }

    fun getSelectedTag(): Any? {
        return containerChildren().firstOrNull { it.isSelected }?.tag
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getChildWithTag(tag: Any): T {
        return containerChildren().firstOrNull { it.tag == tag } as T
    }

    /**
     * A null tag selects the children that have no tag. When onlyIfEnabled is set, matching but
     * disabled children stay unselected. Scrolling happens only when smoothScrollTo is set and the
     * tag differs from the one selected before.
     */
    fun setSelectedTag(tag: Any?, smoothScrollTo: Boolean = false, onlyIfEnabled: Boolean = false) {
        val containerChildren = containerChildren()
        val oldSelectedItem = getSelectedView(containerChildren)
        val tagAlreadySelected = (tag == oldSelectedItem?.tag)
        containerChildren.forEach {
            it.isSelected = (it.tag == tag) && (!onlyIfEnabled || it.isEnabled)
        }

        if (!tagAlreadySelected && smoothScrollTo) {
            scrollToSelected(true)
        }
    }

    /**
     * Scrolls the selected item's left edge to the start, but only when its right edge lies past
     * the view's width in container coordinates; items within the first screen width never cause a
     * scroll.
     */
    fun scrollToSelected(animate: Boolean = false) {
        getSelectedView()?.let {
            if (it.right > width) {
                if (animate) {
                    smoothScrollTo(it.left, 0)
                } else {
                    scrollTo(it.left, 0)
                }
            }
        }
    }

    private fun getSelectedView(linearLayoutChildren: Iterable<View> = containerChildren()): View? {
        return linearLayoutChildren.firstOrNull {
            it.isSelected
        }
    }

    fun clearItems() {
        linearLayout.removeAllViews()
    }

    fun containerChildren(): Iterable<View> {
        return linearLayout.children()
    }

    /**
     * Moves the first matching child to index start, counted after its removal: A, B, C with a
     * matcher for C and start 0 gives C, A, B. No match leaves the order as it is.
     */
    fun moveChildTo(childMatcher: (View) -> Boolean, start: Int) {
        val index = linearLayout.children().indexOfFirst { childMatcher(it) }

        if (index != -1) {
            val child = linearLayout.getChildAt(index)
            linearLayout.removeViewAt(index)
            linearLayout.addView(child, start)
        }
    }
}
