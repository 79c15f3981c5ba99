/*
 * Shows a popup overlay listing sort or grouping choices, built from a list of Entry rows and
 * reporting the user's choice as events. setOptions fills an inner vertical list with rows, and
 * show places that list at a point and slides it in. update bolds and selects the rows that match
 * the active mode and order, and hide slides the list out. A tap on an action row emits
 * SortingChanged with the row's id, while a press outside the rows or a call to
 * otherControlInteraction emits SortingDismissed. Call setOptions before show, because show and
 * update only act on rows it created.
 */
package com.dalvavel.concepts.gallery.view

import android.content.Context
import android.graphics.Point
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.databinding.SortingHeadingBinding
import com.dalvavel.concepts.gallery.R
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.intrinsicCompoundDrawables
import com.dalvavel.concepts.view.extensions.slideVerticalIn
import com.dalvavel.concepts.view.extensions.slideVerticalOut
import com.dalvavel.concepts.view.extensions.visible
import kotlinx.coroutines.flow.Flow

class SortingView(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet),
    View.OnClickListener {

    /**
     * Used both as the height of each action row and as the vertical offset for the slide-in and
     * slide-out animations.
     */
    private val itemHeight =
        resources.getDimensionPixelSize(R.dimen.gallery_actions_item_height)
    private val spacerHeight =
        resources.getDimensionPixelSize(com.dalvavel.concepts.R.dimen.gallery_spacer_height)
    private val bottomPadding =
        resources.getDimensionPixelSize(com.dalvavel.concepts.R.dimen.default_margin_small)
    private val horzMargin =
        resources.getDimensionPixelSize(com.dalvavel.concepts.R.dimen.actions_horz_margin)
    private val vertMargin =
        resources.getDimensionPixelSize(com.dalvavel.concepts.R.dimen.sort_vert_margin)

    /**
     * Built while the properties initialize and added to this overlay at once, so it is the
     * overlay's only child. The layout params it gets here are the ones show later casts to set
     * the popup position.
     */
    private val list = LinearLayout(context).apply {
        this@SortingView.addView(
            this,
            FrameLayout.LayoutParams(
                resources.getDimensionPixelSize(com.dalvavel.concepts.R.dimen.gallery_actions_width),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        setPadding(0, 0, 0, bottomPadding)
        // Clips the rows to the outline of the background drawable set below.
        clipToOutline = true
        orientation = LinearLayout.VERTICAL
        setBackgroundResource(com.dalvavel.concepts.R.drawable.gallery_actions_view_background)
        elevation = resources.getDimension(com.dalvavel.concepts.R.dimen.popup_elevation)
    }

    /**
     * Holds only the action rows, not titles or spacers, so show and update never touch the
     * non-clickable rows.
     */
    private val optionViews = mutableListOf<TextView>()

    private val _events = MutableEventFlow<Event>()
    val events: Flow<Event> = _events.flow

    sealed class Event {
        data class SortingChanged(val id: Int) : Event()
        data object SortingDismissed : Event()
    }

    sealed class Entry {
        data class SortingAction(@IdRes val id: Int, @StringRes val title: Int, @DrawableRes val icon: Int) : Entry()
        data class Title(@StringRes val labelResId: Int) : Entry()
        data object Spacer : Entry()
    }

    fun setOptions(entries: List<Entry>) {
        // One hover handler is shared by every row built in this call.
        val hover = HandHover(context)
        // Clearing both the views and the list lets setOptions be called again without duplicating
        // rows or keeping stale ones.
        list.removeAllViews()
        optionViews.clear()
        entries.forEach { entry ->
            val (view, height) = when (entry) {
                is Entry.SortingAction -> {
                    (View.inflate(context, com.dalvavel.concepts.R.layout.sorting_option_item_view, null) as TextView).apply {
                        setOnClickListener(this@SortingView)
                        setOnHoverListener(hover)
                        setText(entry.title)
                        // The view id is the value onClick reports and update compares against.
                        // Both option lists reuse optionAscending and optionDescending, so the
                        // order rows keep the same ids in either list.
                        id = entry.id
                        isFocusable = true
                        intrinsicCompoundDrawables(entry.icon, end = R.drawable.form_check)
                        optionViews.add(this)
                    } to itemHeight
                }
                Entry.Spacer -> View(context).apply {
                    setBackgroundColor(context.getColor(R.color.secondaryBackground))
                    isClickable = false
                    isFocusable = false
                } to spacerHeight
                is Entry.Title -> {
                    // Inflating against list without attaching it lets the XML layout attributes
                    // resolve, and the row is added below with explicit params.
                    SortingHeadingBinding.inflate(LayoutInflater.from(context), list, false).apply {
                        itemView.setText(entry.labelResId)
                    }.root to ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            // The height is itemHeight for actions, spacerHeight for spacers, or WRAP_CONTENT for
            // titles.
            list.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        }
    }

    override fun onClick(v: View) {
        _events.add(Event.SortingChanged(v.id))
    }

    /**
     * Only touches that no child consumed reach this method. Returning false leaves them
     * unconsumed, and only ACTION_DOWN emits a dismiss.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN)
            _events.add(Event.SortingDismissed)
        return false
    }

    fun show(activeMode: Int, activeOrder: Int, position: Point, hideMode: Int? = null) {
        // Positioning and animation happen only on the first show. A repeat call while the popup
        // is open just refreshes which rows are visible and selected. For example, with position.y
        // at -50 and vertMargin at 8, the top margin is clamped from -42 to 0.
        if (visibility != View.VISIBLE) {
            (list.layoutParams as LayoutParams).setMargins(
                maxOf(0, position.x + horzMargin),
                maxOf(0, position.y + vertMargin),
                0,
                0
            )
            list.requestLayout()
            list.slideVerticalIn(-itemHeight)
            this@SortingView.hidden(false)
        }
        optionViews.forEach {
            // The row whose id equals hideMode is hidden, and a null hideMode shows every row.
            it.visible(hideMode == null || hideMode != it.id)
        }
        update(activeMode, activeOrder)
    }

    fun update(activeMode: Int, activeOrder: Int) {
        optionViews.forEach {
            // A row counts as selected if it matches either value. For example, with mode
            // sortingOptionAlphabetical and order optionAscending, both of those rows are bold.
            val selected = activeMode == it.id || activeOrder == it.id
            it.isSelected = selected
            it.typeface = if (selected) { Typeface.DEFAULT_BOLD } else { Typeface.DEFAULT }
        }
    }

    fun hide() {
        if (visibility == View.VISIBLE) {
            // The overlay is only marked hidden when the animation finishes, so visibility stays
            // VISIBLE while the list slides out.
            list.slideVerticalOut(-itemHeight) { this@SortingView.hidden(true) }
        }
    }

    fun notVisible() = visibility != View.VISIBLE

    fun otherControlInteraction() {
        // When the popup is not shown, no dismiss event is sent.
        if (notVisible()) return
        _events.add(Event.SortingDismissed)
    }

    fun consumeEvent(event: Event) {
        // Hands the event back to the flow so it is marked as consumed.
        _events.consumed(event)
    }

    companion object {
        /**
         * These are ready-made entry lists for setOptions: sorting uses creation date, modified
         * date and alphabetical order, and grouping adds folder and none. Both end with a spacer
         * followed by the shared ascending and descending rows.
         */
        val sortingOptions = listOf(
            Entry.Title(R.string.popup_heading_sorting),
            Entry.SortingAction(R.id.sortingOptionDateCreated, R.string.sorting_option_date_created, R.drawable.sort_date),
            Entry.SortingAction(R.id.sortingOptionDateModified, R.string.sorting_option_date_modified, R.drawable.sort_date),
            Entry.SortingAction(R.id.sortingOptionAlphabetical, R.string.sorting_option_alphabetical, R.drawable.sort_alphabetically),
            Entry.Spacer,
            Entry.SortingAction(R.id.optionAscending, R.string.sorting_option_ascending, R.drawable.sort_ascending),
            Entry.SortingAction(R.id.optionDescending, R.string.sorting_option_descending, R.drawable.sort_descending)
        )

        val groupingOptions = listOf(
            Entry.Title(R.string.popup_heading_grouping),
            Entry.SortingAction(R.id.groupingOptionDateCreated, R.string.sorting_option_date_created, R.drawable.sort_date),
            Entry.SortingAction(R.id.groupingOptionDateModified, R.string.sorting_option_date_modified, R.drawable.sort_date),
            Entry.SortingAction(R.id.groupingOptionFolder, R.string.grouping_option_folder, R.drawable.sort_folder),
            Entry.SortingAction(R.id.groupingOptionNone, R.string.grouping_option_none, R.drawable.menu_close),
            Entry.Spacer,
            Entry.SortingAction(R.id.optionAscending, R.string.sorting_option_ascending, R.drawable.sort_ascending),
            Entry.SortingAction(R.id.optionDescending, R.string.sorting_option_descending, R.drawable.sort_descending)
        )
    }
}
