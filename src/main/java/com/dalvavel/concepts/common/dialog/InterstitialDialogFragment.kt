/*
 * Base floating dialog that caps its width at 600 dp through maxWidth, turns on fillWidthUpToMax,
 * reads a light-theme flag from its arguments in onCreate, and sets a drawable window background
 * once the view is created. Callers build those arguments with bundleDependencies, and creating
 * the fragment without any arguments throws IllegalArgumentException in onCreate.
 */
package com.dalvavel.concepts.common.dialog

import android.os.Bundle
import android.view.View
import com.dalvavel.concepts.common.R
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.fragment.ConceptsFloatingDialog

open class InterstitialDialogFragment : ConceptsFloatingDialog() {

    override fun maxWidth(): Int = dpToPx(600)

    companion object {
        const val KEY_THEME = "theme"

        fun bundleDependencies(
            lightTheme: Boolean
        ): Bundle = Bundle().also { it.putBoolean(KEY_THEME, lightTheme) }
    }

    var lightTheme: Boolean = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fillWidthUpToMax = true

        arguments.also {
            if (it == null) {
                throw IllegalArgumentException(
                    "${javaClass.simpleName} must be instantiated using its " +
                        "newInstance() method."
                )
            }
            // A bundle without KEY_THEME reads as false, so lightTheme stays false.
            lightTheme = it.getBoolean(KEY_THEME)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If either the dialog or its window is null, the background is left unchanged.
        dialog?.window?.setBackgroundDrawable(requireContext().getDrawable(R.drawable.dialog_fragment_background))
    }
}
