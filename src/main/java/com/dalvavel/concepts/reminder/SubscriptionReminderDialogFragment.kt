/*
 * Shows a subscription reminder as a Hilt-injected, non-cancelable dialog whose content is a
 * SubscriptionReminderView built in onCreateView. The view receives a flow of free-trial
 * durations, mapped from the trial-type flow, along with a reference to the pricing function.
 */
package com.dalvavel.concepts.reminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvavel.concepts.common.dialog.InterstitialDialogFragment
import com.dalvavel.concepts.reminder.view.SubscriptionReminderView
import com.dalvavel.concepts.store.Store
import com.dalvavel.concepts.store.Upgrades
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.map

@AndroidEntryPoint
class SubscriptionReminderDialogFragment : Hilt_SubscriptionReminderDialogFragment() {

    @Inject
    lateinit var store: Store

    @Inject
    lateinit var upgrades: Upgrades

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = SubscriptionReminderView(
        requireContext(),
        lightTheme,
        upgrades.freeTrialTypeFlow().map { it.duration() },
        upgrades::productPricer
    )

    companion object {
        // Callers may pass an existing instance. It still receives the theme arguments and is made
        // non-cancelable.
        fun newInstance(lightTheme: Boolean, dialogFragment: SubscriptionReminderDialogFragment = SubscriptionReminderDialogFragment()) =
            dialogFragment.apply {
                arguments = InterstitialDialogFragment.bundleDependencies(lightTheme)
                isCancelable = false
            }
    }
}
