/*
 * A full-screen overlay for editing one text label. show() loads the existing text, colours the
 * view from TintColors, wires the action buttons and a touch-to-finish handler, and shows a
 * "Cancel Editing" notification. Each edit goes through a text watcher to Listener.onTextChanged,
 * and editing ends in onSubmit or onCancelled. Layout callbacks pass the content area's bounds to
 * the background drawable and the crosshair view. show() must run first, because it supplies the
 * listener, header space and drawables that later callbacks read.
 */
package com.dalvavel.concepts.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doOnTextChanged
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.databinding.EnterTextDialogBinding
import com.dalvavel.concepts.drawable.EnterTextBackgroundDrawable
import com.dalvavel.concepts.view.Autohide
import com.dalvavel.concepts.view.NotificationView
import com.dalvavel.concepts.view.conceptsText
import com.dalvavel.concepts.view.showKeyboard
import com.dalvavel.concepts.view.updateBackground
import com.dalvavel.concepts.view.extensions.visible

/**
 * Handles its own touches as well as clicks from its three action buttons and layout changes from
 * the content container.
 */
@SuppressLint("ClickableViewAccessibility")
class EnterTextDialogView : ConstraintLayout, View.OnLayoutChangeListener, View.OnClickListener {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val binding = EnterTextDialogBinding.inflate(LayoutInflater.from(context), this)
    /**
     * existingText is the baseline and newText the latest edit; submit() compares the two to
     * choose between submitting and cancelling.
     */
    private var existingText = String()
    private var newText = String()

    /**
     * Runs on the main thread so the delayed focus call can touch views; hide() clears anything
     * still pending.
     */
    private val delayHandler = Handler(Looper.getMainLooper())
    private var buttons: List<ImageButton> = emptyList()

    private var backgroundDrawable: EnterTextBackgroundDrawable? = null
    /**
     * Supplies the header bar's space for the notification; it is asked again on every layout and
     * can return null.
     */
    private var headerBarSpace: (() -> Pair<Int, Int>?)? = null
    private var enterTextCrosshairView: EnterTextCrosshairView? = null
    private var textWatcher: TextWatcher? = null

    private var listener: Listener? = null

    /**
     * Can be called again on the same view: it replaces the listener, baseline text and drawable,
     * and swaps out the previous text watcher.
     */
    fun show(
        existingText: String,
        tintColors: TintColors,
        isLocked: Boolean,
        headerBarSpace: () -> Pair<Int, Int>?,
        enterTextCrosshairView: EnterTextCrosshairView,
        listener: Listener
    ) {
        this.headerBarSpace = headerBarSpace
        this.listener = listener

        this.existingText = existingText
        this.newText = this.existingText
        this.enterTextCrosshairView = enterTextCrosshairView

        // Puts the cursor after the last character, so for "abc" the selection is 3.
        if (this.existingText.isNotEmpty()) {
            binding.labelField.setText(this.existingText, TextView.BufferType.EDITABLE)
            binding.labelField.setSelection(this.existingText.length)
        } else {
            binding.labelField.setText("", TextView.BufferType.EDITABLE)
            binding.labelField.setSelection(0)
        }

        // Focus and keyboard wait 500 ms; if hide() runs before then, the request is dropped.
        delayHandler.postDelayed({
            binding.labelField.requestFocus()
            this.context?.let { it.showKeyboard(binding.labelField) }
        }, 500)

        // Removes the watcher from an earlier show() so one edit does not fire onTextChanged more
        // than once.
        textWatcher?.let { binding.labelField.removeTextChangedListener(it) }
        textWatcher = binding.labelField.doOnTextChanged { text, _, _, _ ->
            val newText = text.toString()
            // Only text that differs from the last recorded value is reported, so setting the same
            // text again sends no extra onTextChanged.
            if (newText != this.newText) {
                this.newText = newText
                this.listener?.onTextChanged(newText)
            }
        }

        // On a light background the hint and text use dark colours, and on a dark background light
        // ones.
        val containsLight = tintColors.lightBackgroundColor
        val contentForegroundColor = context.conceptsText(containsLight)

        binding.buttonsContainer.updateBackground(
            contentForegroundColor, tintColors
        )
        binding.labelField.setHintTextColor(
            context.getColor(
                if (containsLight) R.color.black_half_alpha else R.color.white_alpha
            )
        )
        binding.labelField.setTextColor(contentForegroundColor)

        val backgroundDrawable = EnterTextBackgroundDrawable(context, tintColors.backgroundColor)
        this.backgroundDrawable = backgroundDrawable
        background = backgroundDrawable

        binding.content.addOnLayoutChangeListener(this)

        buttons = listOf(binding.duplicateBtn, binding.lockBtn, binding.deleteBtn)
        buttons.forEach { button -> button.setOnClickListener(this) }

        // Any ACTION_DOWN that reaches this overlay, meaning one that no child consumed, finishes
        // editing. Returning true consumes the event.
        setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                submit()
                true
            } else false
        }

        binding.lockBtn.setImageResource(
            if (isLocked) R.drawable.ic_buttons_light_ui_filters_locked else R.drawable.ic_buttons_light_ui_filters_lock
        )

        binding.notification.setCustomBackground(tintColors, !containsLight)
        binding.notification.setMessage("", "Cancel Editing")
        binding.notification.actionPrimary = {
            submit(cancelled = true)
        }
        // Posted so the notification is shown after the pending layout pass, using the header
        // space known at that time.
        binding.root.post {
            binding.notification.show(
                NotificationView.ShowDetails(
                    Autohide.None,
                    0,
                    headerBarSpace.invoke()
                )
            )
        }

        (binding.content.layoutParams as LayoutParams).verticalBias =
            if (right - left > bottom - top) 0.4f else 0.3f

        visible(true)
    }

    /**
     * Removes the pending focus and keyboard request so the keyboard does not open after the
     * overlay is hidden.
     */
    fun hide() {
        delayHandler.removeCallbacksAndMessages(null)
        visible(false)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Becoming GONE drops the callbacks, so no later event can reach an old listener.
        if (visibility == View.GONE) {
            clearListeners()
        }
    }

    private fun clearListeners() {
        listener = null
        headerBarSpace = null
        binding.notification.actionPrimary = null
    }

    /**
     * An unchanged or blank text counts as a cancel. With baseline "Hi", a text of "Hi" or "  "
     * calls onCancelled, while "Hello" calls onSubmit("Hello").
     */
    private fun submit() {
        submit(newText == existingText || newText.isBlank())
    }

    private fun submit(cancelled: Boolean) {
        if (cancelled) {
            listener?.onCancelled()
        } else {
            listener?.onSubmit(newText)
        }
        // Clearing the listener makes sure one editing session reports at most one submit or
        // cancel, even if more touches arrive.
        listener = null
    }


    /**
     * The reported rectangle starts at the label field container's top, not at the content's top.
     * For example, a content top of 200 plus a container offset of 40 gives 240.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        binding.notification.updateHeaderBarSpace(headerBarSpace?.invoke())

        val contentBounds = Rect(binding.content.left, binding.content.top + binding.labelFieldContainer.top, binding.content.right, binding.content.bottom)
        val contentBoundsRect = RectF(contentBounds)
        backgroundDrawable?.setContentBounds(contentBoundsRect)
        enterTextCrosshairView?.setContentBounds(contentBoundsRect)
    }

    override fun onDetachedFromWindow() {
        clearListeners()
        buttons.forEach { button -> button.setOnClickListener(null) }

        super.onDetachedFromWindow()
    }

    /**
     * Repeats onLayout's calculation with the content view's new edges, so the drawable and
     * crosshair also follow resizes of the content alone.
     */
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val contentBounds = Rect(left, top + binding.labelFieldContainer.top, right, bottom)
        val contentBoundsRect = RectF(contentBounds)
        backgroundDrawable?.setContentBounds(contentBoundsRect)
        enterTextCrosshairView?.setContentBounds(contentBoundsRect)
    }

    /**
     * The buttons report an action but do not end editing. After a submit the listener is null, so
     * any further clicks are ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.root -> {
                submit()
            }

            binding.duplicateBtn -> {
                listener?.onTextAction(EnterTextAction.Duplicate)
            }

            binding.lockBtn -> {
                listener?.onTextAction(EnterTextAction.Lock)
            }

            binding.deleteBtn -> {
                listener?.onTextAction(EnterTextAction.Delete)
            }
        }
    }

    /**
     * Receives the outcome of an editing session. onTextChanged may fire many times, but only one
     * of onSubmit or onCancelled fires per show().
     */
    interface Listener {
        fun onSubmit(newText: String)
        fun onTextChanged(newText: String)
        fun onCancelled()
        fun onTextAction(action: EnterTextAction)
    }

    /**
     * Each action carries the string resource for the message that describes it.
     */
    enum class EnterTextAction(@StringRes val notificationStringId: Int) {
        Delete(R.string.text_deleted),
        Duplicate(R.string.text_duplicated),
        Lock(R.string.text_locked)
    }
}
