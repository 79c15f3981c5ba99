/*
 * Shows a notification toast as an overlay: `handleEvent` turns each view-model notification event
 * into a message, link, icon, colours or progress, then calls `show` or `hide`. `show` works out a
 * vertical position, either just below the header bar or inside a gap in it, starts the autohide
 * timer and animates the frame in with a scene transition. While the frame is visible, every touch
 * is intercepted and passed to a gesture detector: dragging moves the frame, and a release, an
 * upward fling or a tap then dismisses it or fires its action. A show requested before the first
 * layout is stored and replayed from `onLayout`, because positioning needs a non-zero width.
 */
package com.dalvavel.concepts.view

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.transition.Scene
import androidx.transition.TransitionManager
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.TouchUpGestureDetector
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.databinding.NotificationViewContentBinding
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.makeLink
import com.dalvavel.concepts.view.extensions.scale
import com.dalvavel.concepts.view.extensions.setControlBackground
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.view.extensions.withinView
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import kotlin.math.abs
import kotlin.math.max

/**
 * View for showing the notification toast. Touch is intercepted here while a notification is visible, to handle
 * dismissal by dragging or flinging it away and to detect a single tap that fires the notification's action.
 */
class NotificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * `autohide` chooses the timer, `code` identifies the notification for `hideIfOneOf`, and
     * `headerBarSpace` is the horizontal span (first, second) of a gap in the header bar, or null
     * when there is none.
     */
    data class ShowDetails(val autohide: Autohide, val code: Int, val headerBarSpace: Pair<Int, Int>?)

    private val headerBarHeight = context.resources.getDimensionPixelSize(R.dimen.header_bar_height)
    private val margin = context.resources.getDimensionPixelSize(R.dimen.notification_margin)
    private val binding = NotificationViewContentBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Code of the most recently shown notification. It is kept after hiding, so a later
     * `hideIfOneOf` match just calls `hide`, which does nothing on a hidden frame.
     */
    private var code: Int = 0
    private var centerGap: Pair<Int, Int>? = null
    /**
     * Runs during construction, when width is 0. With a null gap the result is `headerBarHeight +
     * 2 * margin` whatever the measured size.
     */
    private var verticalPosition = calculateVerticalPositionFromGap(null)
    /**
     * Added to the gap-based position. A new offset only reaches the screen the next time
     * `verticalPosition` is applied to the frame (`show`, `updateHeaderBarSpace` or a bounce-back
     * in `onUp`).
     */
    private var verticalOffset = 0
    /**
     * This rect and the point below are reused on every touch event, so hit-testing allocates
     * nothing.
     */
    private val interceptRect = Rect()
    private val interceptPointF = PointF()
    private var gesterDetector: TouchUpGestureDetector
    /**
     * Invoked at most once per arming: `fireAction` clears it after calling it.
     */
    var actionPrimary: (() -> Unit)? = null
    private var useLightText: Boolean = false
    private val colorLink = context.getColor(R.color.link_color)
    private val colorLight = context.getColor(R.color.white)
    /**
     * Posts autohide callbacks on the main thread. Every `show` cancels the pending ones, and so
     * does detaching.
     */
    private val autohideHandler = Handler(Looper.getMainLooper())
    /**
     * Holds only the latest show requested while width is still 0; an earlier pending one is
     * overwritten.
     */
    private var pendingShow: ShowDetails? = null

    init {
        isFocusable = false
        // CHANGING animates the container's size when its content changes, for example a new
        // message or the progress bar appearing.
        binding.notificationContainer.layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }

        binding.notificationFrame.hidden(true)

        // Progress is read as a percentage. `setProgressIndicator` hides the bar for negative
        // values.
        with(binding.progressIndicator) {
            min = 0
            max = 100
        }

        gesterDetector = TouchUpGestureDetector(context, object : TouchUpGestureDetector.TouchUpOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                // Return true to indicate we want to handle the event
                return true
            }

            // The frame's `translationY` captured at the first scroll event of a drag. Later
            // scroll events offset from it, and `onUp` resets it.
            private var scrollStart: Float? = null

            override fun onUp(e: MotionEvent) {
                // Decide to either dismiss or bounce back
                if (abs(binding.notificationFrame.translationY - verticalPosition) > binding.notificationFrame.height / 2) {
                    hide()
                } else {
                    // The scene transition is started before the translation changes, so the move
                    // back to `verticalPosition` is animated.
                    TransitionManager.go(Scene(this@NotificationView), NotificationTransitionIn())
                    binding.notificationFrame.translationY = verticalPosition.toFloat()
                }
                scrollStart = null
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (actionPrimary != null) {
                    fireAction()
                    return true
                }
                return super.onSingleTapConfirmed(e)
            }

            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // A negative Y velocity is an upward fling, which dismisses the frame. Downward
                // flings fall through to the default handling.
                if (velocityY < 0) {
                    hide()
                    return true
                }
                return super.onFling(e1, e2, velocityX, velocityY)
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // Sets the scroll start which is then applied to the translation.
                e1?.let {
                    // Example: the drag starts with the frame at 80 and the finger down at y 200.
                    // With the finger now at 150, the translation becomes 80 - 50 = 30. There is
                    // no clamp, so dragging down moves the frame down too.
                    val originPosition = scrollStart ?: binding.notificationFrame.translationY.also {
                        scrollStart = it
                    }
                    binding.notificationFrame.translationY = originPosition - (e1.y - e2.y)
                }
                return false
            }

            override fun onMultitouch(e: MotionEvent) = Unit

        }, null)
        // Applies the default window-background and text colours before any event arrives.
        clearCustomBackground()

    }

    fun handleEvent(
        event: FragmentsViewModel.NotificationEvent,
        viewModel: FragmentsViewModel,
        headerBarCenterGap: Pair<Int, Int>?
    ) {
        // Any event that sets new text clears or replaces `actionPrimary` before showing, so a tap
        // never fires the previous notification's action.
        when (event) {
            is FragmentsViewModel.NotificationEvent.None -> Unit
            is FragmentsViewModel.NotificationEvent.Hide -> hide()
            is FragmentsViewModel.NotificationEvent.ShowId -> {
                binding.progressIndicator.visible(false)
                actionPrimary = null
                setMessage(
                    message = context.resources.getString(event.messageResId)
                )
                show(ShowDetails(event.autohide, event.code, headerBarCenterGap))
            }
            is FragmentsViewModel.NotificationEvent.TextAction -> {
                binding.progressIndicator.visible(false)
                actionPrimary = null
                setMessage(context.resources.getString(event.msgResId))
                show(ShowDetails(Autohide.Short, 0, headerBarCenterGap))
            }
            is FragmentsViewModel.NotificationEvent.Download -> {
                // While the frame is visible, a Download event only updates the progress, keeping
                // the current message and timer. Otherwise it shows with `Autohide.None`, so the
                // toast stays until it is hidden or replaced.
                if (binding.notificationFrame.visibility == View.VISIBLE) {
                    setProgressIndicator(event.progress)
                } else {
                    actionPrimary = null
                    show(ShowDetails(Autohide.None, event.code, headerBarCenterGap))
                    setMessage(context.getString(R.string.downloading_image))
                    setProgressIndicator(event.progress)
                }
            }
            is FragmentsViewModel.NotificationEvent.Show -> {
                binding.progressIndicator.visible(false)
                setMessage(event.message, event.title, event.iconId)
                // Always non-null for Show events, even without an `actionEvent`, so tapping such
                // a toast goes through `fireAction` and hides it.
                actionPrimary = { event.actionEvent?.let { viewModel.fireEvent(it) } }
                show(ShowDetails(event.autohide, event.code, headerBarCenterGap))
            }
            is FragmentsViewModel.NotificationEvent.HideIfOneOf -> hideIfOneOf(event.dialogOrdinals)
            is FragmentsViewModel.NotificationEvent.ClearCustomBackground -> clearCustomBackground()
            is FragmentsViewModel.NotificationEvent.CustomBackground -> setCustomBackground(
                TintColors(
                    event.currentBackgroundColor,
                    context.conceptsText(event.currentBackgroundColor.lightColor()),
                    event.borderColor,
                ),
                event.useLightText
            )

        }
    }

    private fun setProgressIndicator(progress: Int) {
        // A negative progress hides the bar. `max` keeps the stored value at 0 or above, and the
        // update is not animated.
        val showProgress = progress >= 0
        binding.progressIndicator.visible(showProgress)
        binding.progressIndicator.setProgress(max(0, progress), false)
    }

    /**
     * While the frame is visible, children never receive touches; every event comes to
     * `onTouchEvent` here.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (binding.notificationFrame.visibility == VISIBLE) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false on ACTION_DOWN outside the container declines the whole gesture, so
        // touches beside the toast reach the views behind it.
        if (binding.notificationFrame.visibility == VISIBLE && event.action == MotionEvent.ACTION_DOWN) {
            if (!event.withinView(binding.notificationContainer, interceptRect, frameTopLeft())) {
                return false
            }
        }
        return if (binding.notificationFrame.visibility == VISIBLE) {
            gesterDetector.onTouchEvent(event)
        } else {
            val result = !event.withinView(binding.notificationContainer, interceptRect, frameTopLeft()) &&
                    binding.notificationFrame.visibility == VISIBLE
            result
        }
    }

    // Current top left of the notification frame, reusing the same point instance
    private fun frameTopLeft(): PointF {
        // The frame's `x` and `y` include its translation, so the hit test follows the frame while
        // it is dragged or positioned.
        interceptPointF.set(binding.notificationFrame.x, binding.notificationFrame.y)
        return interceptPointF
    }

    fun setCustomBackground(tintColors: TintColors, useLightText: Boolean) {
        binding.notificationContainer.setControlBackground(tintColors)
        val conceptTextColor = context.conceptsText(!useLightText)
        binding.messageTextView.setTextColor(conceptTextColor)
        binding.notificationIcon.setTintColor(conceptTextColor)

        binding.progressIndicator.setIndicatorColor(conceptTextColor)
        // Stored so that `linkColor` picks the light colour for links built after this call.
        this.useLightText = useLightText
    }

    private fun clearCustomBackground() {
        val backgroundColor = context.getColor(R.color.windowBackground)
        binding.notificationContainer.setControlBackground(TintColors(backgroundColor))
        val conceptTextColor = context.getColor(R.color.text_color_default)
        binding.messageTextView.setTextColor(conceptTextColor)
        binding.notificationIcon.setTintColor(conceptTextColor)
        useLightText = false
    }

    fun setMessage(message: String?, actionTitle: String? = null, iconResId: Int? = null) {
        iconResId?.let { binding.notificationIcon.setImageResource(it) }
        binding.notificationIcon.visible(iconResId != null)

        // With a message only, it is shown as plain text. With an action title only, the whole
        // title becomes a link. With both, the text is "message title" and only the title part is
        // linked. If both are blank, the previous text stays.
        if (actionTitle.isNullOrBlank() && !message.isNullOrBlank()) {
            // Add the primary message.
            binding.messageTextView.text = message
        } else if (!actionTitle.isNullOrBlank() && message.isNullOrBlank()) {
            // Use action title to replace message title when only action title is available
            with(SpannableString(actionTitle)) {
                makeLink(
                    actionTitle,
                    actionTitle,
                    linkColor
                ) {
                    // Tapping the link hides the toast and runs the action, the same as a tap on
                    // the frame.
                    fireAction()
                }
                binding.messageTextView.text = this
                binding.messageTextView.movementMethod = LinkMovementMethod.getInstance()
            }
        } else if (!actionTitle.isNullOrBlank()) {
            // Concatenate the message and link text.
            val linkText = "$message $actionTitle"
            with(SpannableString(linkText)) {
                makeLink(
                    linkText,
                    actionTitle,
                    linkColor
                ) {
                    fireAction()
                }
                binding.messageTextView.text = this
                binding.messageTextView.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    internal fun fireAction() {
        // Hides first, then invokes the action, then clears it so a second tap cannot run the
        // action again.
        hide()
        actionPrimary?.invoke()
        actionPrimary = null
    }

    /**
     * Read when `setMessage` builds the spans. A colour change made afterwards does not recolour a
     * link that is already set.
     */
    private val linkColor: Int
        get() = if (useLightText) colorLight else colorLink

    // After layout when our width is determined to the approximate size of the notification (although not
    // known location) show the notification if it needs to be shown
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // By now width is non-zero, so `show` positions and animates the deferred request instead
        // of deferring it again.
        pendingShow?.let { pendingShow ->
            show(pendingShow)
            this.pendingShow = null
        }
    }

    fun show(show: ShowDetails) {
        // If the layout hasn't been done yet, because the widget won't animate based on calculations of a size
        // of 0, defer til the first layout completes.
        if (width == 0) {
            pendingShow = show
        } else {
            centerGap = show.headerBarSpace
            updateVerticalPosition()
            code = show.code

            // Cancels the previous notification's timer so it cannot hide this newer one early.
            autohideHandler.removeCallbacksAndMessages(null)
            if (show.autohide != Autohide.None) {
                autohideHandler.postDelayed(
                    { hide() },
                    when (show.autohide) {
                        // Unreachable because of the check above, but the `when` must cover every
                        // `Autohide` value. Short waits 3500 ms and Long waits 7000 ms.
                        Autohide.None -> throw IllegalStateException("Illegal autohide state")
                        Autohide.Short -> 3500
                        Autohide.Long -> 7000
                    }
                )
            }

            // Replaces a visible toast in place: running transitions end, the message starts at
            // 0.9 scale, and the NotificationChanged scene animates it back to full size and to
            // the new position.
            if (binding.notificationFrame.visibility == View.VISIBLE) {
                TransitionManager.endTransitions(this)
                binding.messageTextView.scale(0.9f)
                TransitionManager.go(Scene(this), NotificationChanged())
                binding.notificationFrame.translationY = verticalPosition.toFloat()
                binding.messageTextView.scale(1f)
                binding.notificationFrame.hidden(false)
            } else {
                // Starts the frame above its place by the container's height, which
                // `calculateVerticalPositionFromGap` has just measured, so the transition slides
                // it down into view.
                binding.notificationFrame.translationY = -binding.notificationContainer.measuredHeight.toFloat()
                TransitionManager.go(Scene(this), NotificationTransitionIn())
                binding.notificationFrame.translationY = verticalPosition.toFloat()
                binding.notificationFrame.hidden(false)
            }
        }
    }

    /**
     * While the frame is visible it jumps to the new position without a transition. Otherwise the
     * gap is only stored for the next `show`.
     */
    fun updateHeaderBarSpace(centerGap: Pair<Int, Int>?) {
        this.centerGap = centerGap
        if (binding.notificationFrame.visibility == View.VISIBLE) {
            updateVerticalPosition()
            binding.notificationFrame.translationY = verticalPosition.toFloat()
        }
    }

    fun updateVerticalOffset(offset: Int) {
        this.verticalOffset = offset
        updateVerticalPosition()
    }

    private fun updateVerticalPosition() {
        verticalPosition = verticalOffset + calculateVerticalPositionFromGap(centerGap)
    }

    /**
     * Measures the container at most our width and at free height, then treats it as centred.
     * Example: width 1000 and measured width 400 give left 300 and right 700. A gap of (250, 750)
     * fits, so the position is `margin`. A gap of (350, 900) does not, because 300 is not above
     * 350, so the position is `headerBarHeight + 2 * margin`. Touching an edge counts as not
     * fitting.
     */
    private fun calculateVerticalPositionFromGap(headerBarSpace: Pair<Int, Int>?): Int {
        binding.notificationContainer.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        return when (headerBarSpace) {
            null -> headerBarHeight + margin * 2
            else -> {
                val gap = headerBarSpace.let {
                    val left = width / 2 - binding.notificationContainer.measuredWidth / 2
                    val right = width / 2 + binding.notificationContainer.measuredWidth / 2
                    left > headerBarSpace.first && right < headerBarSpace.second
                }

                when (gap) {
                    false -> headerBarHeight + margin * 2
                    else -> margin
                }
            }
        }
    }

    fun hide() {
        // Does nothing when the frame is not visible. Otherwise it hides the progress bar and
        // slides the frame up by its own height.
        if (binding.notificationFrame.visibility == View.VISIBLE) {
            setProgressIndicator(-1)
            TransitionManager.go(Scene(this), NotificationTransitionOut())
            binding.notificationFrame.translationY = -binding.notificationFrame.height.toFloat()
            binding.notificationFrame.hidden(true)
        }
    }

    private fun hideIfOneOf(codes: List<Int>) {
        // Hides when the current code matches any listed code, and stops at the first match.
        codes.forEach {
            if (this.code == it) {
                hide()
                return
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Drops pending autohide callbacks so none runs after the view leaves the window, and
        // releases the action lambda.
        autohideHandler.removeCallbacksAndMessages(null)
        actionPrimary = null
        super.onDetachedFromWindow()
    }
}
