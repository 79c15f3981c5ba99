/*
 * Extensions on FragmentActivity for showing a DialogFragment through supportFragmentManager,
 * dismissing one by tag, and dropping focus from an EditText. Showing is skipped while a fragment
 * with the same tag is already present. A lifecycle callback runs dismissAction when that exact
 * dialog's view is destroyed.
 */
package com.dalvavel.concepts.view.extensions

import android.graphics.Rect
import android.view.MotionEvent
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dalvavel.concepts.view.hideKeyboard
import timber.log.Timber

fun FragmentActivity.showDialogFragment(
    dialogFragment: DialogFragment,
    tag: String? = null,
    dismissAction: (() -> Unit)? = null
) {
    // With no tag, the class's simple name is the key, so a second show of the same dialog class
    // is ignored while the first is still attached.
    val findTag = tag ?: dialogFragment.javaClass.simpleName
    val dialogFragmentFound = supportFragmentManager.findFragmentByTag(findTag)

    if (dialogFragmentFound != null) {
        return
    }

    val ft = supportFragmentManager.beginTransaction()
    ft.addToBackStack(null)

    try {
        dialogFragment.show(ft, findTag)
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                // The callback unregisters itself once this dialog's view is destroyed, so
                // dismissAction runs at most once per registration.
                override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                    super.onFragmentViewDestroyed(fm, f)
                    if (f !== dialogFragment) return
                    dismissAction?.invoke()
                    supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                }
            }, false
        )
    } catch (ex: IllegalStateException) {
        Timber.e(ex)
    }
}

fun FragmentActivity.dismissDialogFragment(tag: String) {
    val dialogFragment = supportFragmentManager.findFragmentByTag(tag)

    if (dialogFragment != null && dialogFragment is DialogFragment) {
        dialogFragment.dismiss()
    }
}

fun FragmentActivity.clearActiveEditTextFocus(event: MotionEvent) {
    // Only ACTION_DOWN is checked. A press outside the focused EditText's visible rect, for
    // example raw (250,300) against a rect 0,100 to 500,200, clears focus and hides the keyboard,
    // while a press inside keeps both.
    if (event.action == MotionEvent.ACTION_DOWN) {
        val editText = currentFocus
        if (editText is EditText) {
            val rect = Rect()
            editText.getGlobalVisibleRect(rect)
            if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                editText.clearFocus()
                hideKeyboard(editText)
            }
        }
    }
}
