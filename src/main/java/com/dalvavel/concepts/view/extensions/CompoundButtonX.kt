package com.dalvavel.concepts.view.extensions

import android.widget.CompoundButton

/**
 * With noAnimation the button shows the new state at once, as when a screen is first set up.
 */
fun CompoundButton.setChecked(checked: Boolean, noAnimation: Boolean) {
    if (noAnimation) setCheckedNoAnim(checked) else isChecked = checked
}

fun CompoundButton.setCheckedNoAnim(checked: Boolean) {
    isChecked = checked
    jumpDrawablesToCurrentState()
}
