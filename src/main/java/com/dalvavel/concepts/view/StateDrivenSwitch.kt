/*
 * A frame wraps an inflated SwitchCompat, adds a ripple background and a minimum height, and reads
 * text and checked state from XML. Changes to the switch are forwarded to a single onChecked
 * callback. setSwitchChecked sets the state without firing that callback, while the isChecked
 * setter fires it. When the switch is disabled, taps on the frame run the callback instead.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import com.dalvavel.concepts.common.R

class StateDrivenSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
  val switch: SwitchCompat

  private var disableCheckedChangeListener = false

  init {
    // The switch is inflated without a parent, so its layout params must be set by hand before
    // addView.
    switch = inflate(context, R.layout.state_driven_switch_content, null) as SwitchCompat
    switch.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL)
    TypedValue().also { context.theme.resolveAttribute(android.R.attr.selectableItemBackground, it, true) }.also { setBackgroundResource(it.resourceId) }
    // Converts 42 dp to pixels; for example, density 2.0 gives 84 px.
    minimumHeight = (42 * resources.displayMetrics.density).toInt()
    addView(switch)

    // Runs before the listener below is attached, so the checked value from XML never fires
    // onChecked.
    loadAttributes(attrs)

    switch.setOnCheckedChangeListener { _, _ ->
      if (!disableCheckedChangeListener) {
        onChecked?.invoke()
      }
    }
  }

  var text: CharSequence?
    get() = switch.text
    set(value) {
      switch.text = value
    }

  var isChecked: Boolean
    get() = switch.isChecked
    set(value) {
      // Skipping an unchanged value avoids an extra listener call. Any real change here does reach
      // onChecked.
      if (switch.isChecked == value) {
        return
      }
      switch.isChecked = value
    }

  var thumbTintList: ColorStateList?
    get() = switch.thumbTintList
    set(value) {
      switch.thumbTintList = value
    }

  private var onChecked: (() -> Unit)? = null

  fun setCheckedEvent(onChecked: () -> Unit) {
    this.onChecked = onChecked
  }

  fun setSwitchEnabled(switchEnabled: Boolean) {
    switch.isEnabled = switchEnabled
    switch.alpha = if (switchEnabled) 1f else 0.5f
    isClickable = !switchEnabled
    if (switchEnabled) {
      // Replaces the previous listener so that the onChecked forwarding set while disabled stops.
      setOnClickListener { }
    } else {
      // Lets the owner react to taps on a disabled switch, since the switch itself ignores them.
      setOnClickListener { onChecked?.invoke() }
    }
  }

  fun setSwitchChecked(checked: Boolean) {
    // The change listener runs synchronously inside the isChecked assignment, so clearing the flag
    // right afterwards is enough to suppress exactly this change.
    disableCheckedChangeListener = true
    switch.isChecked = checked
    disableCheckedChangeListener = false
  }

  private fun loadAttributes(attrs: AttributeSet?) {
    if (attrs != null) {
      val array = context.obtainStyledAttributes(attrs, R.styleable.StateDrivenSwitch, 0, 0)
      val text = array.getString(R.styleable.StateDrivenSwitch_android_text)
      val checked = array.getBoolean(R.styleable.StateDrivenSwitch_android_checked, false)
      this.text = text
      this.isChecked = checked
      // The typed array must be recycled after its values are read.
      array.recycle()
    }
  }

  fun setTextColor(textColor: Int) {
    switch.setTextColor(textColor)
  }
}
