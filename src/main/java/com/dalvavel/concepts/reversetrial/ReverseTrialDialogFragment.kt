/*
 * Creates a dialog that shows either the reverse-trial start view or the end view with product
 * pricing. `newInstance` stores the stage and slot as enum ordinals in the argument bundle, and
 * `onCreateView` reads them back as indexes into each enum's `entries`. The fragment must
 * therefore be created through `newInstance`.
 */
package com.dalvavel.concepts.reversetrial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvavel.concepts.common.dialog.InterstitialDialogFragment
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.store.Upgrades
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ReverseTrialDialogFragment : Hilt_ReverseTrialDialogFragment() {

    enum class Stage {
        /** Shows the trial start view */
        Start,

        /** Shows the trial end view, with product pricing */
        End,
    }

    @Inject
    lateinit var upgrades: Upgrades

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // `Bundle.getInt` returns 0 when the key is absent, so a missing slot silently selects the
        // first entry. Reordering the enum changes which slot an already stored ordinal means.
        val slot = InterstitialViewModel.Slot.entries[
                checkNotNull(arguments) {
                    "Must specify Slot when creating ${javaClass.simpleName}, use newInstance()"
                }.getInt(KEY_SLOT)
        ]

        // This uses the same ordinal scheme as the slot: with `Start` at 0 and `End` at 1, a
        // stored 1 builds `ReverseTrialEndView`.
        return when (val stage = Stage.entries[
                checkNotNull(arguments) {
                    "Must specify Stage when creating ${javaClass.simpleName}, use newInstance()"
                }.getInt(KEY_STAGE)
        ]) {
            Stage.Start -> {
                ReverseTrialStartView(
                    requireContext(),
                    lightTheme,
                    slot = slot
                )
            }

            Stage.End -> {
                ReverseTrialEndView(
                    requireContext(),
                    lightTheme = lightTheme,
                    slot = slot,
                    productPrice = upgrades::productPricer
                )
            }
        }
    }

    companion object {
        private const val KEY_SLOT: String = "slot"
        private const val KEY_STAGE: String = "stage"

        /**
         * `dialogFragment` lets a caller supply an existing instance, whose arguments are replaced
         * wholesale by the bundle built below.
         */
        fun newInstance(
            stage: Stage,
            slot: InterstitialViewModel.Slot,
            lightTheme: Boolean,
            dialogFragment: ReverseTrialDialogFragment = ReverseTrialDialogFragment()
        ): ReverseTrialDialogFragment {
            return dialogFragment.apply {
                arguments = InterstitialDialogFragment.bundleDependencies(lightTheme).apply {
                    putInt(KEY_STAGE, stage.ordinal)
                    putInt(KEY_SLOT, slot.ordinal)
                }
                // Back presses and outside taps will not close the dialog, so it closes only when
                // dismissed in code.
                isCancelable = false
            }
        }
    }
}
