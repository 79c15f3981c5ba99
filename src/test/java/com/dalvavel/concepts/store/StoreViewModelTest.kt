/*
 * Drives the store screen's model through its UI events, using fixed input flows and empty
 * purchase results, and checks both the state it publishes and the events it emits. collect() has
 * to run before any UI event is sent. It subscribes to the events, recording and then consuming
 * each one, and keeps a subscriber on the state. After each batch of events the main looper is
 * drained, so the state read back reflects them.
 */
package com.dalvavel.concepts.store

import android.os.Looper
import com.dalvavel.concepts.analytics.NoOpAnalytics
import com.dalvavel.concepts.di.StoreModule
import com.dalvavel.concepts.store.model.BuyButton
import com.dalvavel.concepts.store.model.StoreEvent
import com.dalvavel.concepts.store.model.StoreSubscriptionSource
import com.dalvavel.concepts.store.model.StoreViewModel
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.store.model.UIEvent
import com.dalvavel.concepts.utility.Connectivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The store screen's model with the in-China store's content configuration (StoreModule). */
@RunWith(RobolectricTestRunner::class)
class StoreViewModelTest {

    /**
     * Empty results mean nothing is owned, so Essentials is offered for purchase; the state flow
     * is passed as the model's results input.
     */
    private val results = MutableStateFlow(IAPResults.empty())

    /**
     * Besides the results, the flows emit one fixed value each: null, no free trial, null, and a
     * connection that is available. The trailing lambda is the coupon redeemer, and it throws so
     * any coupon submission fails the test.
     */
    private val viewModel = StoreViewModel(
        StoreSubscriptionSource.Play, results, flowOf(null), flowOf(Store.FreeTrialType.None), flowOf(null),
        NoOpAnalytics(), StoreModule.provideStoreContentConfiguration(),
        flowOf(Connectivity.ConnectionAvailability(available = true, connectionLostTime = null)),
    ) { throw AssertionError("no coupon entry in this configuration") }

    /**
     * Events in the order they were received; the final assertion compares the whole list, so an
     * extra, missing or reordered event fails.
     */
    private val events = mutableListOf<StoreEvent>()

    private fun collect() {
        // Unconfined starts the collector on the calling thread, so it is subscribed before this
        // returns. Each event is recorded before consumeEvent is called on it.
        CoroutineScope(Dispatchers.Unconfined).launch {
            viewModel.storeEvents.collect { events += it; viewModel.consumeEvent(it) }
        }
        // An empty collector, so storeState has a subscriber for the whole test while its value is
        // read.
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.storeState.collect { } }
        // Runs any main-looper work queued while the collectors started.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun storeShowsTheOneOffPagesAndBuysEssentialsOnlyOnceTheTermsAreAccepted() {
        collect()
        viewModel.uiEvent(UIEvent.StoreOpened(TransactionSource.MainStore))
        // Draining the main looper lets storeState.value reflect the StoreOpened event before the
        // front is read.
        shadowOf(Looper.getMainLooper()).idle()
        val front = viewModel.storeState.value.storeFrontState
        // No subscriptions in this store: Essentials and the free page, with restore in the footer.
        assertEquals(2, front.pages.size)
        assertTrue(front.footer.showRestorePurchases)
        assertFalse(front.footer.showSubscriptions)
        val essentialsButton = front.pages[0].pricing.buttons.single()
        // The single buy button stays disabled until the terms are checked.
        assertFalse(essentialsButton.enabled)

        viewModel.uiEvent(UIEvent.TermsChecked(true))
        shadowOf(Looper.getMainLooper()).idle()
        val accepted = viewModel.storeState.value.storeFrontState.pages[0].pricing.buttons.single()
        assertTrue(accepted.enabled)
        // Buy, restore and close are sent back to back with one idle after them; the expected list
        // below keeps this same order.
        viewModel.uiEvent(UIEvent.BuyTapped(accepted.buyButton))
        viewModel.uiEvent(UIEvent.RestorePurchasesTapped)
        viewModel.uiEvent(UIEvent.StoreClosed)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf(StoreEvent.BuyProduct(Product.Essentials, TransactionSource.MainStore), StoreEvent.RestorePurchases, StoreEvent.Close),
            events
        )
        // The button's BuySku carries termsAccepted = true, so the acceptance goes out with the
        // purchase request.
        assertEquals(BuyButton.BuySku(Product.Essentials, termsAccepted = true), accepted.buyButton)
    }
}
