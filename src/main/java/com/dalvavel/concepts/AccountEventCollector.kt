/*
 * Collects account repository events for the canvas fragment: a sign-out closes the objects
 * overlay, and every event is then marked consumed.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.accounts.AccountRepository
import com.dalvavel.concepts.layout.Overlay
import kotlinx.coroutines.flow.FlowCollector

class AccountEventCollector(private val fragment: CanvasFragment) : FlowCollector<AccountRepository.Event> {
    override suspend fun emit(value: AccountRepository.Event) {
        when (value) {
            AccountRepository.Event.UserWasSignedOut -> {
                fragment.overlaysViewModel.close(Overlay.Objects)
            }
        }

        // Consumed last, after the overlay reaction.
        fragment.accountsRepository.consumeEvent(value)
    }
}
