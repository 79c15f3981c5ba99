package com.dalvavel.concepts.hack

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

/**
 * Added by MainActivity on ChromeOS builds up to R100: keeps one extra window open on top of the
 * activity. The window is 1x1 px, see-through, takes no touches or focus and dims nothing, so the
 * user never notices it; a back press pops it from the back stack.
 */
class PerformanceHackDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.addFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            window?.setDimAmount(0f)
            window?.setLayout(1, 1)
        }
}
