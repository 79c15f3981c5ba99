/*
 * Drives OnboardingViewModel as a user would, by page scrolls and nav-button taps. Each action's
 * outcome is read from the model's events flow and acknowledged before the next action. This shows
 * where skip leads a non-subscriber and a subscriber, and whether the close opens the store.
 */
package com.dalvavel.concepts.help

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The onboarding guide's pages as OnboardingFragment sets them up for the first start (HelpType.Onboarding).
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingGuideTest {

    /**
     * Builds the view model as a guide with subscription and account pages. setScreens runs before
     * userState, so the subscriber flag applies to pages that are already set.
     */
    private fun guide(isSubscriber: Boolean) = OnboardingViewModel().apply {
        setScreens(OnboardingGuideScreens(hasSubscriptions = true, hasAccounts = true).screens(), shouldShowSignupDialog = true)
        userState(isSubscriber = isSubscriber, isBytebot = false)
    }

    /**
     * Waits for the first pending event and acknowledges it by id with eventConsumed before
     * returning it to the caller.
     */
    private fun OnboardingViewModel.nextEvent() = runBlocking { events.first() }.also { eventConsumed(it.id) }

    @Test
    fun skipLeadsPastTheTipsToTheAccountPageThenTheStore() {
        val guide = guide(isSubscriber = false)
        // Six pages in all, counting the account page and the store page that this test reaches.
        assertEquals(6, guide.screensCount)

        guide.navButtonTapped()
        // The cast fails the test if skip produced anything other than a scroll.
        val toAccount = guide.nextEvent() as OnboardingViewModel.Event.ScrollToPage
        assertEquals(PageType.Account, guide.getScreen(toAccount.pageIndex).pageType)

        // Reports the page as reached, so the next tap is handled from the account page.
        guide.scrolledToPage(toAccount.pageIndex)
        guide.openAccountPanel()
        assertTrue(guide.nextEvent() is OnboardingViewModel.Event.OpenAccountPage)

        guide.navButtonTapped()
        val toStore = guide.nextEvent() as OnboardingViewModel.Event.ScrollToPage
        guide.scrolledToPage(toStore.pageIndex)
        guide.navButtonTapped()
        // On the last page the nav button closes the guide instead of scrolling.
        val close = guide.nextEvent() as OnboardingViewModel.Event.Close
        // Closing on the store page tells the start routing to open the store.
        assertTrue(guide.opensStore(close.currentPage))
    }

    @Test
    fun subscriberSkipsStraightToClose() {
        val guide = guide(isSubscriber = true)
        // For a subscriber, a tap from page 1 is expected to close at once, with no scroll in
        // between.
        guide.scrolledToPage(1)
        guide.navButtonTapped()
        val close = guide.nextEvent() as OnboardingViewModel.Event.Close
        assertFalse(guide.opensStore(close.currentPage))
    }
}
