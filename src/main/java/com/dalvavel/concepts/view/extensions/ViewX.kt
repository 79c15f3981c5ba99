/*
 * Extension helpers for Android views and touch events, covering hit-testing, geometry,
 * visibility, fades, elevation animation, one-shot layout callbacks and key and focus listeners.
 * The geometry helpers `rect`, `contains` and `withinView` use the parent's coordinate space
 * through `left` and `top`, while `center` uses the view's own space and `centerPosition` converts
 * between them. Several helpers fill an optional instance passed in instead of allocating a new
 * one. `showHide` and `fade` both drive the view's single `animate()` animator, and only `fade`
 * cancels a running animation first.
 */
package com.dalvavel.concepts.view.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import androidx.transition.Fade
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.dalvavel.concepts.common.R
import com.dalvavel.concepts.common.view.TransitionListenerAdapter
import com.dalvavel.concepts.extensions.scaleCentered
import kotlin.math.max

fun View.isZeroSized() = width <= 0 || height <= 0

fun View.scale(scale: Float): Unit {
  scaleX = scale
  scaleY = scale
}

/**
 * Takes x and y in the view's own coordinates, and the edge test is inclusive: with width 100 and
 * edgeSize 10, both x = 10 and x = 90 count as edge.
 */
fun View.inEdges(x: Int, y: Int, edgeSize: Int): Boolean {
  return x <= edgeSize
      || x >= width - edgeSize
      || y <= edgeSize
      || y >= height - edgeSize
}

/**
 * Compares the whole `action`, not `actionMasked`, so pointer-down and pointer-up codes that carry
 * a pointer index fall to the else branch.
 */
fun Int.asString(): String = when (this) {
  MotionEvent.ACTION_CANCEL -> "Cancel"
  MotionEvent.ACTION_DOWN -> "Down"
  MotionEvent.ACTION_UP -> "Up"
  MotionEvent.ACTION_MOVE -> "Move"
  else -> "Dunno ($this)"
}

inline
fun MotionEvent.isDown(): Boolean = action == MotionEvent.ACTION_DOWN

inline
fun MotionEvent.isUp(): Boolean = action == MotionEvent.ACTION_UP

inline
/**
 * `actionMasked` strips the pointer index, and `actionIndex > 0` keeps only pointers beyond the
 * first.
 */
fun MotionEvent.isMultitouchDown(): Boolean =
    actionMasked == MotionEvent.ACTION_POINTER_DOWN && actionIndex > 0

fun View.isVisible() = visibility == View.VISIBLE

/**
 * Hiding here uses GONE, so the view gives up its layout space, while `hidden` uses INVISIBLE and
 * keeps the space.
 */
fun View.visible(visible: Boolean) {
  visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.hidden(hide: Boolean) {
  visibility = if (hide) View.INVISIBLE else View.VISIBLE
}

/**
 * Integer division rounds down, so a width of 101 gives x = 50, while the PointF overload gives
 * 50.5.
 */
fun View.center(instance: Point = Point()) = instance.apply {
  set(this@center.width / 2, this@center.height / 2)
}

fun View.center(instance: PointF = PointF()): PointF = instance.apply {
  set(width / 2F, height / 2F)
}

/**
 * Adds `left` and `top` to the local center, which puts the point in the parent's coordinates.
 */
fun View.centerPosition(instance: Point = Point()) = center(instance).apply {
  x += left
  y += top
}

/**
 * The width grows to at least `minWidth` before any scaling, and `scaleCentered` is skipped when
 * the scale is 1.
 */
fun View.rect(
    rectInstance: Rect? = null,
    scale: Float = 1F,
    minWidth: Int = 0
): Rect {
  val rect = rectInstance ?: Rect()
  rect.set(
      left,
      top,
      left + max(minWidth, width),
      top + height)
  if (scale == 1F) return rect
  rect.scaleCentered(scale, minWidth)
  return rect
}

/**
 * The top edge is excluded through `top + 1`, and the bottom edge is excluded as well, so with top
 * 10 and bottom 20 only y values 11 to 19 match.
 */
fun View.containsY(y: Int) = y < bottom && top + 1 <= y
fun View.containsX(x: Int) = x < right && left + 1 <= x
fun View.contains(x: Int, y: Int) = containsX(x) && containsY(y)

/**
 * Subtracts the offset from the event coordinates before testing them against the view's unscaled
 * rect in parent coordinates.
 */
fun MotionEvent.withinView(
    view: View,
    rectInstance: Rect? = null,
    offset: PointF? = null
): Boolean {
  return view.rect(rectInstance).contains(
      (x - (offset?.x ?: 0F)).toInt(),
      (y - (offset?.y ?: 0F)).toInt())
}

// Shifts start back so that the span [start, end] stays within [min, max]
private fun marginBounded(start: Int, end: Int, min: Int, max: Int) = when {
  // Start is checked first, so a span wider than the range snaps to min. For example, with min 0,
  // max 100, start 80 and end 120, the result is 80 − 20 = 60.
  start < min -> min
  end > max -> start - (end - max)
  else -> start
}

/**
 * The offset shrinks the container on both sides before bounding.
 */
fun Rect.leftMarginBounded(containerRect: Rect, offset: Int = 0) =
    marginBounded(left, right, containerRect.left + offset, containerRect.right - offset)

fun Rect.topMarginBounded(containerRect: Rect, offset: Int = 0) =
    marginBounded(top, bottom, containerRect.top + offset, containerRect.bottom - offset)

fun View.calcMarginsToPositionAtCenter(
    centerX: Int, centerY: Int,
    margins: Point = Point()
): Point {
  // Places the view's center at the given point: a width of 40 with centerX 100 gives a margin x
  // of 80.
  margins.x = centerX - width / 2
  margins.y = centerY - height / 2
  return margins
}

/**
 * Showing makes the view VISIBLE when the animation starts, so the fade-in can be seen. Hiding
 * sets INVISIBLE only after the alpha reaches 0.
 */
fun View.showHide(show: Boolean, startDelay: Long = 0L) {
  if (show) {
    animate()
        .setStartDelay(startDelay)
        .alpha(1F)
        .setListener(object : AnimatorListenerAdapter() {
          override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            hidden(false)
          }
        })
  } else {
    animate()
        .setInterpolator(DecelerateInterpolator())
        .setStartDelay(startDelay)
        .alpha(0F)
        .setListener(object : AnimatorListenerAdapter() {
          override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            hidden(true)
          }
        })
  }
}

fun View.fade(
    alpha: Float,
    duration: Long = 200,
    startDelay: Long = 0,
    completionListener: (() -> Unit)? = null
) {
  animate().cancel()
  animate()
      .alpha(alpha)
      .setDuration(duration)
      .setStartDelay(startDelay)
      .apply {
        // The animator keeps its listener across animations, so setting it to null stops an
        // earlier callback from firing when this fade ends.
        if (completionListener == null) {
          setListener(null)
        } else {
          setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
              super.onAnimationEnd(animation)
              completionListener.invoke()
            }
          })
        }
      }
      .start()
}

fun View.elevationAnimator(
    from: Float,
    to: Float,
    start: Boolean
): ValueAnimator {
  // When `start` is false, the caller must start the animator, and can set its duration first.
  return ValueAnimator.ofFloat(from, to)
      .apply {
        addUpdateListener { elevation = it.animatedValue as Float }
        if (start) start()
      }
}

fun View.onNextLayout(action: () -> Unit) {
  viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
      action.invoke()
      // Removes itself after the first pass, so the action runs only once.
      if (viewTreeObserver.isAlive) viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
  })
}

inline
fun View.setOnFocusLostListener(crossinline onFocusLost: () -> Unit) {
  this.setOnFocusChangeListener { v, b ->
    if (v == this && !b) onFocusLost.invoke()
  }
}

inline
fun View.performClickIfEnabled() {
  if (isEnabled) performClick()
}

inline
fun View.setEnterListener(crossinline action: () -> Unit) {
  // Only Enter key-up is consumed. Enter key-down returns false and passes on.
  this.setOnKeyListener { _, _, event ->
    val keyHandled = event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP
    if (keyHandled) {
      action.invoke()
    }
    keyHandled
  }
}

/**
 * Both views are located in window coordinates, so the difference is the view's offset from the
 * ancestor's top-left corner.
 */
fun View.positionWithViewGroup(ancestor: ViewGroup): Point {
  val ancestorLocation = IntArray(2)
  ancestor.getLocationInWindow(ancestorLocation)
  val viewLocation = IntArray(2)
  getLocationInWindow(viewLocation)
  return Point(
      viewLocation[0] - ancestorLocation[0],
      viewLocation[1] - ancestorLocation[1])
}

fun View.selectableItemForeground() {
  val value = TypedValue()
  // Resolves the theme attribute to a drawable resource id, which is then loaded.
  context.theme.resolveAttribute(R.attr.selectableItemBackground, value, true)
  foreground = context.getDrawable(value.resourceId)
}

fun View.selectableItemBackground() {
  val value = TypedValue()
  context.theme.resolveAttribute(R.attr.selectableItemBackground, value, true)
  background = context.getDrawable(value.resourceId)
}

fun View.layoutInflater(): LayoutInflater = LayoutInflater.from(context)

fun ViewGroup.fadeIn() {
  // The transition captures the state before and after `go`, so the visibility change made after
  // this call is what gets faded.
  TransitionManager.go(Scene(this), Fade(Fade.IN).apply {
    setDuration(100)
    addTarget(this@fadeIn as View)
  })
  visible(true)
}

fun ViewGroup.fadeOut(onEnd: (() -> Unit)? = null) {
  val fade = Fade(Fade.OUT).apply {
    setDuration(100)
    addTarget(this@fadeOut as View)
  }
  // The end listener is attached only when `onEnd` is given.
  onEnd?.let {
    fade.addListener(object : TransitionListenerAdapter() {
      override fun onTransitionEnd(transition: Transition) {
        it()
      }
    })
  }
  TransitionManager.go(Scene(this), fade)
  visible(false)
}
