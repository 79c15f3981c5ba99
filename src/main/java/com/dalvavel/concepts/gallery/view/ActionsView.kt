package com.dalvavel.concepts.gallery.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.controller.ControlsSection
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.databinding.ActionsViewHeadingBinding
import com.dalvavel.concepts.databinding.GalleryActionsItemViewBinding
import com.dalvavel.concepts.drawable.extensions.rippleDrawable
import com.dalvavel.concepts.utility.add
import com.dalvavel.concepts.view.extensions.children
import com.dalvavel.concepts.view.extensions.setDrawableTint
import com.dalvavel.concepts.view.extensions.setPopupBackground
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.slideVerticalIn
import com.dalvavel.concepts.view.extensions.slideVerticalOut
import com.dalvavel.concepts.view.extensions.visible

import java.util.UUID

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * ActionsView displays a list of [Entry] items in a vertical list. The list is contained within
 * a [ScrollView][ActionsView] and each option is clickable.
 */
class ActionsView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr), ControlsSection {

	/** [Action] subclasses are the events that happen in the [ActionsView]. */
	sealed class Action(val id: String = UUID.randomUUID().toString()) {
		/** A click event from the View. */
		data class Clicked(val clickedId: Int): Action()

		/** A dismiss event was requested. */
		data object Dismissed : Action()
	}

	/** [Entry] subclasses are items that can be displayed in the [ActionsView]. */
	sealed class Entry {
		/** Displays a Title in action view. */
		data class Title(val labelResId: Int, val actionId: Int? = null) : Entry()

		/** Option is a clickable line item with a label and icon. */
		data class Option(val id: Int, val title: Int, val icon: Int) : Entry()

		/** Spacer item for visually separating sections. */
		data object Spacer : Entry()
	}

	var visibilityChangedListener: VisibilityChangedListener? = null
	var animatedVisibility: Boolean = true
	private var hiding = false

	/**
	 * Each Action gets a random id when created, but the Dismissed object is created once, so
	 * every queued Dismissed shares one id.
	 */
	private val _actions = MutableStateFlow<List<Action>>(listOf())
	/**
	 * Emits only the head of the queue. The head stays current until consumeEvent removes it, so
	 * the next queued action then follows.
	 */
	val actions = _actions.asStateFlow()
		.filter { it.isNotEmpty() }
		.map { it.first() }

	private val spacerHeight = resources.getDimensionPixelSize(R.dimen.gallery_spacer_height)
	private val itemHeight = resources.getDimensionPixelSize(com.dalvavel.concepts.gallery.R.dimen.gallery_actions_item_height)

	private val list = LinearLayout(context).also {
		// ScrollView accepts a single child, so every row goes into this one vertical list.
		addView(it, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
	}.apply {
		val margin = resources.getDimensionPixelSize(R.dimen.default_margin_small)
		setPadding(0, margin, 0, margin)
	}

	init {
		clipToOutline = true
		list.orientation = LinearLayout.VERTICAL
		setBackgroundResource(R.drawable.gallery_actions_view_background)
		elevation = resources.getDimension(R.dimen.popup_elevation)
	}

	override fun onVisibilityChanged(changedView: View, visibility: Int) {
		super.onVisibilityChanged(changedView, visibility)
		visibilityChangedListener?.visibilityChanged(visibility == VISIBLE)
	}

	/** Sets the entries to be displayed in the list. */
	fun setEntries(actions: List<Entry>) {
		val inflater = LayoutInflater.from(context)
		val hoverListener = HandHover(context)
		// Clears rows from earlier calls, so each call replaces the whole list instead of
		// appending.
		list.removeAllViews()

		actions.forEach { entry ->
			when (entry) {
				is Entry.Option -> {
					val listItem = GalleryActionsItemViewBinding.inflate(inflater)

					// it.id is read at click time, when it holds entry.id set below, so the
					// emitted id matches the Option's id.
					listItem.root.setOnClickListener { _actions.add { Action.Clicked(it.id) } }
					listItem.root.setOnHoverListener(hoverListener)

					listItem.labelView.setText(entry.title)
					listItem.root.id = entry.id
					listItem.root.isFocusable = true

					listItem.icon.setImageResource(entry.icon)

					list.addView(
						listItem.root,
						LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight)
					)
				}
				is Entry.Spacer -> {
					val spacer = View(context)
					spacer.setBackgroundColor(context.getColor(com.dalvavel.concepts.gallery.R.color.secondaryBackground))

					spacer.isClickable = false
					spacer.isFocusable = false

					list.addView(
						spacer,
						LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, spacerHeight)
					)
				}
				is Entry.Title -> {
					ActionsViewHeadingBinding.inflate(inflater, list, false).let {
						it.itemView.setText(entry.labelResId)
						if(entry.actionId != null) {
							// A Title's button emits only when actionId is set; otherwise the
							// button is hidden below.
							it.infoBtn.setOnClickListener { _actions.add { Action.Clicked(entry.actionId) } }
						}
						it.infoBtn.visible(entry.actionId != null)
						list.addView(
							it.root,
							LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
						)
					}
				}
			}
		}
	}

	/** Updates the options based on the id of those that should be disabled. */
	fun updateOptions(disabledList: List<Int>) {
		// Only direct rows are checked. Spacers and titles keep their own ids, so they stay
		// enabled unless the list names those ids. Disabled rows are drawn at half opacity.
		list.children().forEach {
			val disabled = disabledList.contains(it.id)
			it.isEnabled = !disabled
			it.alpha = if (!disabled) 1.0f else .5f
		}
	}

	override fun setVisibility(visibility: Int) {
		// Skipping a repeat call keeps a second slide animation from starting for a state that is
		// already set. A show during the slide-out is no repeat, as the view is about to be hidden.
		if (visibility == this.visibility && !(hiding && visibility == VISIBLE)) {
			return
		}

		hiding = animatedVisibility && visibility != VISIBLE
		if (!animatedVisibility) super.setVisibility(visibility)
		else if (visibility == VISIBLE) {
			super.setVisibility(visibility)
			slideVerticalIn(-itemHeight)
		}
		else slideVerticalOut(-itemHeight) {
			if (hiding) {
				hiding = false
				super.setVisibility(visibility)
			}
		}
	}

	private fun notVisible() = visibility != VISIBLE

	/**
	 * This function will be called when ever a control other than the actionsView begins user interaction.
	 * We will assume that if that is happening the user no longer wants to see the actions, and fire the
	 * [Action.Dismissed] event.
	 */
	override fun otherControlInteractionStarted() {
		// Queues no Dismissed while hidden, so a later show doesn't find a stale dismissal.
		if (notVisible()) return
		_actions.add { Action.Dismissed }
	}

	/** sets the theme colors for the ActionView. */
	fun setThemeColors(tintColors: TintColors) {
		setPopupBackground(tintColors.backgroundColor)
		tintView(list, tintColors)
	}

	/** Assigns the [tintColors] to the views of [container]. */
	private fun tintView(container: ViewGroup, tintColors: TintColors) {
		container.children().forEach {
			val color = tintColors.foregroundColor
			val background = rippleDrawable(color)

			if (it.javaClass != View::class.java) it.background = background

			// Branch order matters. LinearLayout must come before the general ViewGroup case,
			// because nested lists are recursed into rather than searched for a label and icon.
			when (it) {
				is AppCompatTextView -> {
					it.setDrawableTint(color)
					it.setTextColor(color)
				}
				is ImageButton ->
					it.setTintColor(tintColors.subduedTextColor)
				is LinearLayout -> {
					tintView(it, tintColors)
				}
				is ViewGroup -> {
					it.findViewById<AppCompatTextView>(R.id.labelView)?.setTextColor(color)
					it.findViewById<AppCompatImageView>(R.id.icon)?.setTintColor(color)
				}
			}
		}
	}

	/** Emits an [Action.Dismissed] event on the [actions] flow. */
	fun dismiss() {
		_actions.add { Action.Dismissed }
	}

	/** Removes the action with the same id as the one provided. */
	fun consumeEvent(action: Action) {
		// Removes every queued action with this id. For Dismissed that is all queued dismissals at
		// once.
		_actions.update { it.filter { e -> e.id != action.id } }
	}

	interface VisibilityChangedListener {
		/** Called when the ActionsView's visibility has changed. */
		fun visibilityChanged(visible: Boolean)
	}
}
