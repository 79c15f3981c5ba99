/*
 * Builds a purchase reminder dialog that offers either subscriptions or essentials. newInstance
 * stores the theme and that choice in the arguments bundle, and onCreateView reads them back, so
 * instances must come from newInstance before being shown. The view also gets the injected
 * upgrades' free-trial durations as a flow and its product pricer.
 */
package com.dalvavel.concepts.reminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvavel.concepts.common.dialog.InterstitialDialogFragment
import com.dalvavel.concepts.reminder.model.PurchaseReminderViewModel
import com.dalvavel.concepts.reminder.view.PurchaseReminderView
import com.dalvavel.concepts.store.Store
import com.dalvavel.concepts.store.Upgrades
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.map

@AndroidEntryPoint
class PurchaseReminderDialogFragment : Hilt_PurchaseReminderDialogFragment() {

    companion object {
        const val KEY_SUBSCRIPTIONS = "subs"

        fun newInstance(
                lightTheme: Boolean,
                supportSubscriptions: Boolean,
                dialogFragment: PurchaseReminderDialogFragment = PurchaseReminderDialogFragment()
        ): PurchaseReminderDialogFragment {
            // Starts from the shared interstitial bundle so the inherited lightTheme can be read
            // back, then adds the subscription flag.
            val args = InterstitialDialogFragment.bundleDependencies(lightTheme)
            args.putBoolean(KEY_SUBSCRIPTIONS, supportSubscriptions)
            dialogFragment.arguments = args
            // The user cannot dismiss the dialog by pressing back or tapping outside it.
            dialogFragment.isCancelable = false
            return dialogFragment
        }
    }

    @Inject
    lateinit var store: Store

    @Inject
    lateinit var upgrades: Upgrades

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): PurchaseReminderView {
        val args = arguments ?: throw IllegalStateException("Must use newInstance to create a PurchaseReminderDialogFragment")
        // A missing flag reads as false, which selects Essentials.
        val subscriptions = args.getBoolean(KEY_SUBSCRIPTIONS)
        // Each emitted free-trial type is mapped to its duration.
        return PurchaseReminderView(requireContext(),
                lightTheme,
                if (subscriptions) PurchaseReminderViewModel.Type.Subscriptions else PurchaseReminderViewModel.Type.Essentials,
                upgrades.freeTrialTypeFlow().map { it.duration() },
                upgrades::productPricer)
    }
}
