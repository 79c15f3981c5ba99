/*
 * Builds the What's New dialog's view from injected upgrade data. The free-trial flow is reduced
 * to its duration, and the pricer is passed as a function reference so the view can fetch prices
 * itself. newInstance stores the theme flag in the arguments and makes the dialog cancelable.
 */
package com.dalvavel.concepts.whatsnew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvavel.concepts.common.dialog.InterstitialDialogFragment
import com.dalvavel.concepts.store.Upgrades
import com.dalvavel.concepts.whatsnew.view.WhatsNewView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.map

@AndroidEntryPoint
class WhatsNewDialogFragment : Hilt_WhatsNewDialogFragment() {
    /**
     * Hilt fills this in when the fragment attaches, so it is set before onCreateView reads it.
     */
    @Inject
    lateinit var upgrades: Upgrades

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        WhatsNewView(
            context = requireContext(),
            lightTheme = lightTheme,
            freeTrialFlow = upgrades.freeTrialTypeFlow().map { it.duration() },
            productPrice = upgrades::productPricer,
        )

    companion object {
        // Callers may pass an existing instance to configure. Its arguments bundle is replaced,
        // not merged.
        fun newInstance(lightTheme: Boolean, dialogFragment: WhatsNewDialogFragment = WhatsNewDialogFragment()): WhatsNewDialogFragment {
            return dialogFragment.apply {
                arguments = InterstitialDialogFragment.bundleDependencies(lightTheme)
                isCancelable = true
            }
        }
    }
}
