/*
 * Runs action after delay milliseconds in viewScope, and schedules nothing if the view is detached
 * when called.
 */
package com.dalvavel.concepts.view.extensions

import android.view.View
import com.dalvavel.concepts.common.view.viewScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun View.delayed(action: () -> Unit, delay: Long) {
    if (isAttachedToWindow)
        viewScope.launch {
            delay(delay)
            action()
        }
}
