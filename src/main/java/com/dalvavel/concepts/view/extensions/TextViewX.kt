/*
 * Extension functions that attach keyboard callbacks, touch gestures, compound drawables, padding,
 * styled spans and tints to TextView and View. The keyboard helpers install both an editor-action
 * listener and a key listener, so the callback fires from the soft keyboard or from a released
 * Enter key. The gesture helper sends raw touches through a TouchUpGestureDetector whose listener
 * keeps a drag flag that suppresses taps while a drag is under way. The span helpers rebuild the
 * text as a SpannableString, find each target by its first occurrence and skip targets that are
 * absent.
 */
package com.dalvavel.concepts.view.extensions

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.dalvavel.concepts.common.R
import com.dalvavel.concepts.common.TouchUpGestureDetector
import com.dalvavel.concepts.extensions.lightColor
import kotlin.math.roundToInt

/**
 * Both listeners replace any that were set on this view before. Enter's ACTION_DOWN returns false,
 * so only the release runs lambda and is consumed.
 */
fun TextView.nextEvent(lambda: (TextView) -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        val handled = actionId == EditorInfo.IME_ACTION_NEXT
        if (handled) lambda(this)
        handled
    }
    setOnKeyListener { _, _, event ->
        val handled = event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP
        if (handled) lambda(this)
        handled
    }
}

/**
 * This works like nextEvent, but the matched editor action can be chosen and defaults to
 * IME_ACTION_DONE.
 */
fun TextView.doneEvent(imeAction: Int = EditorInfo.IME_ACTION_DONE, onDone: (TextView) -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        val handled = actionId == imeAction
        if (handled) onDone(this)
        handled
    }
    setOnKeyListener { _, _, event ->
        val handled = event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP
        if (handled) onDone(this)
        handled
    }
}

/**
 * This replaces the view's touch listener and makes the view clickable. Tap callbacks get the
 * touch point rounded to ints. onDrag gets the scroll delta x, the down x and true while dragging,
 * then (0, downX, false) once on release.
 */
fun View.setClicksListener(
    onClick: ((Int, Int) -> Unit)?,
    onDoubleClick: ((Int, Int) -> Unit)? = null,
    onLongClick: ((Int, Int) -> Unit)? = null,
    onDrag: ((Float, Float, Boolean) -> Unit)? = null
) {
    val listener = object : TouchUpGestureDetector.TouchUpOnGestureListener() {
        // This holds the x of the latest down event, so every drag report carries where the
        // gesture began.
        private var downX: Float = 0.toFloat()
        // This is set only when onDrag exists and is cleared in onUp. While it is true, single
        // taps and long presses are ignored.
        private var scrolling = false

        override fun onDown(e: MotionEvent): Boolean {
            downX = e.x
            return super.onDown(e)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            onDoubleClick?.invoke(e.x.roundToInt(), e.y.roundToInt())
            // The double tap counts as consumed only when a handler exists.
            return onDoubleClick != null
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            scrolling = onDrag != null
            onDrag?.invoke(distanceX, downX, true)
            return scrolling
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (!scrolling) {
                onClick?.invoke(e.x.roundToInt(), e.y.roundToInt())
            }
            return !scrolling && onClick != null
        }

        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)
            if (!scrolling) {
                onLongClick?.invoke(e.x.roundToInt(), e.y.roundToInt())
            }
        }

        // This ends a drag with a zero-delta final report and resets the flag, so taps in the next
        // gesture work again.
        override fun onUp(e: MotionEvent) {
            if (scrolling) {
                onDrag?.invoke(0f, downX, false)
                scrolling = false
            }
        }

        override fun onMultitouch(e: MotionEvent) = Unit
    }

    val detector =
        TouchUpGestureDetector(context, listener, null)
    isClickable = true
    setOnTouchListener { _, event ->
        detector.onTouchEvent(event)
    }
}

/**
 * The drawable goes on one absolute side, and the other side plus top and bottom are cleared. For
 * example, right=true puts it on the right and removes any left drawable.
 */
fun TextView.drawableSide(right: Boolean, drawable: Drawable?) {
    val drawableRight: Drawable?
    val drawableLeft: Drawable?
    if (right) {
        drawableLeft = null
        drawableRight = drawable
    } else {
        drawableLeft = drawable
        drawableRight = null
    }
    setCompoundDrawablesWithIntrinsicBounds(
        drawableLeft,
        null,
        drawableRight,
        null
    )
}

fun TextView.drawableLeft(drawable: Drawable?) {
    drawableSide(false, drawable)
}

fun TextView.drawableRight(drawable: Drawable?) {
    drawableSide(true, drawable)
}

/**
 * These are drawable resource ids, and 0 leaves that slot empty.
 */
fun TextView.intrinsicCompoundDrawables(start: Int = 0, top: Int = 0, end: Int = 0, bottom: Int = 0) {
    setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom)
}

fun TextView.intrinsicCompoundDrawables(
    start: Drawable? = null,
    top: Drawable? = null,
    end: Drawable? = null,
    bottom: Drawable? = null
) {
    setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom)
}

fun View.paddingAll(all: Int = 0) {
    setPadding(all, all, all, all)
}

/**
 * The underline runs from start to the end of the current text. start must lie within 0..length,
 * or setSpan throws.
 */
fun TextView.underline(start: Int = 0) {
    val str = SpannableString(text)
    str.setSpan(UnderlineSpan(), start, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = str
}

/**
 * Only the first occurrence is bolded. For example, in "Pay now now" with "now", the span covers
 * 4..7. If the substring is absent, the text is reassigned unchanged.
 */
fun TextView.bold(substring: String) {
    val str = SpannableString(text)
    if (text.indexOf(substring) >= 0) {
        str.setSpan(StyleSpan(Typeface.BOLD),
            text.indexOf(substring),
            text.indexOf(substring) + substring.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = str
}

/**
 * The text is replaced with fullText, and the first occurrence of linkText becomes clickable and
 * coloured. A click passes this TextView to clickListener. If linkText is absent, the text stays
 * plain but the movement method is still set.
 */
fun TextView.styleSingleLink(
    fullText: String,
    linkText: String,
    linkColor: Int,
    underlineText: Boolean = true,
    boldText: Boolean = false,
    clickListener: (TextView) -> Unit
) {

    val spannable = SpannableString(fullText)

    val clickableSpan = object : ClickableSpan() {

        override fun onClick(textView: View) {
            clickListener.invoke(this@styleSingleLink)
        }

        // super applies the paint's link colour and underline. The underline is then overridden by
        // the flag, and the colour is covered by the ForegroundColorSpan.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = underlineText

            if (boldText) ds.typeface = Typeface.DEFAULT_BOLD
        }
    }


    fullText.indexOf(linkText).let { linkStart ->
        if (linkStart >= 0) {
            spannable.setSpan(clickableSpan, linkStart, linkStart + (linkText.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(linkColor), linkStart, linkStart + (linkText.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    // setMovementMethod makes the view focusable, which is why focusability is turned off only
    // after it.
    movementMethod = LinkMovementMethod.getInstance()
    text = spannable
    isFocusable = false
}

/**
 * Each entry gets its own span, and a click reports that entry's list index. Duplicate entries
 * land on the same first occurrence, so their spans overlap.
 */
fun TextView.styleLinks(
    fullText: String,
    linkTextArray: List<String>,
    linkColor: Int,
    underlineIndex: Int? = null,
    clickListener: (Int) -> Unit
) {

    val spannable = SpannableString(fullText)

    linkTextArray.forEachIndexed { index, linkText ->
        val clickableSpan = object : ClickableSpan() {

            override fun onClick(textView: View) {
                clickListener.invoke(index)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // When underlineIndex is null, each index is compared with itself, so every link
                // is underlined. With underlineIndex=1, only the second link is underlined.
                ds.isUnderlineText = index == (underlineIndex
                    ?: index)
            }
        }

        fullText.indexOf(linkText).let { linkStart ->
            if (linkStart >= 0) {
                spannable.setSpan(clickableSpan, linkStart, linkStart + (linkText.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ForegroundColorSpan(linkColor), linkStart, linkStart + (linkText.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

    }

    movementMethod = LinkMovementMethod.getInstance()
    text = spannable
    isFocusable = false
}

fun TextView.setDrawableTint(color: Int) {
    // Each drawable is mutated before filtering, so other users of the same resource are not
    // tinted. SRC_IN keeps the drawable's shape and replaces its colour, and null slots are
    // skipped.
    compoundDrawables.forEach {
        it?.mutate()
        it?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}

fun TextView.setDrawableTintRelative(color: Int) {
    compoundDrawablesRelative.forEach {
        it?.mutate()
        it?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}

fun TextView.tintEditText(backgroundColor: Int, foregroundColor: Int) {
    setTextColor(foregroundColor)
    // lightColor decides whether the light or the dark edit-text background is used.
    setBackgroundResource(if (backgroundColor.lightColor()) R.drawable.dialog_edit_text_light else R.drawable.dialog_edit_text_dark)
}

fun TextView.tintButton(backgroundColor: Int, foregroundColor: Int) {
    setTextColor(foregroundColor)
    setBackgroundResource(if (backgroundColor.lightColor()) R.drawable.button_ripple_rounded_secondary_light else R.drawable.button_ripple_rounded_secondary_dark)
    setDrawableTintRelative(foregroundColor)
    setDrawableTint(foregroundColor)
}

/**
 * The first matching state wins, so the negated state_enabled entry supplies disabledColor
 * whenever the view is disabled.
 */
fun TextView.setTextColorStateful(enabledColor: Int, disabledColor: Int) {
    setTextColor(
        ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled)
            ),
            intArrayOf(disabledColor, enabledColor)
        )
    )
}

/**
 * With right=true, start and end are swapped onto right and left. For example, start 8 and end 16
 * give left 16 and right 8. Top and bottom stay unchanged.
 */
fun View.sidedPadding(right: Boolean, paddingStart: Int, paddingEnd: Int) {
    if (right) setPadding(paddingEnd, paddingTop, paddingStart, paddingBottom)
    else setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
}
