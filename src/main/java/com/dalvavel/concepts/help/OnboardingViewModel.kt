package com.dalvavel.concepts.help

import androidx.lifecycle.ViewModel
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.flow.Flow

/**
 * Holds the onboarding pages, the page shown and the navigation events for OnboardingFragment.
 */
class OnboardingViewModel : ViewModel() {

    sealed class Event {
        val id: Int = nextId++

        class Close(val currentPage: Int) : Event()
        class ScrollToPage(val pageIndex: Int) : Event()
        object OpenAccountPage : Event()
        object ShowPrivacyPolicy : Event()
        object OpenTOS : Event()
    }

    private val _events = MutableEventFlow<Event> { a, b -> a.id == b.id }
    val events: Flow<Event> = _events.flow

    private var screens: List<OnboardingScreen> = emptyList()
    private var shouldShowSignupDialog = false
    private var isSubscriber = false
    private var isBytebot = false

    /** The page the pager last settled on or is scrolling from. */
    var currentPage = 0
        private set

    /** The page whose background is shown; it follows currentPage in pageChanged. */
    private var shownPage = 0

    val screensCount: Int
        get() = screens.size

    fun setScreens(screens: List<OnboardingScreen>, shouldShowSignupDialog: Boolean) {
        this.screens = screens
        this.shouldShowSignupDialog = shouldShowSignupDialog
    }

    fun userState(isSubscriber: Boolean, isBytebot: Boolean) {
        this.isSubscriber = isSubscriber
        this.isBytebot = isBytebot
    }

    fun getScreen(page: Int): OnboardingScreen = screens[page]

    fun firstScreenNavButtonType(): Int = currentScreenNavButtonImage(0)

    fun currentScreenNavButtonImage(page: Int): Int = screens[page].navButtonType.imageResId

    fun scrolledToPage(position: Int) {
        currentPage = position
    }

    fun hasPageChanged(): Boolean = currentPage != shownPage

    fun lastScreenBackgroundType(): OnboardingBackground = screens[shownPage].backgroundType

    fun pageChanged() {
        shownPage = currentPage
    }

    fun navButtonTapped() {
        when (screens[currentPage].navButtonType) {
            NavButtonType.Close -> post(Event.Close(currentPage))
            NavButtonType.Skip -> skip()
        }
    }

    /**
     * Moves past the tips to the next account or store page; subscribers have neither to see, and
     * Bytebot users no store, so they close instead.
     */
    fun skip() {
        val next = screens.indices.firstOrNull { page ->
            page > currentPage && when (screens[page].pageType) {
                PageType.Tip -> false
                PageType.Account -> !isSubscriber
                PageType.Store -> !isSubscriber && !isBytebot
            }
        }
        post(if (next != null) Event.ScrollToPage(next) else Event.Close(currentPage))
    }

    /** Whether closing on this page should open the store afterwards. */
    fun opensStore(page: Int): Boolean = screens[page].pageType == PageType.Store && !isSubscriber && !isBytebot

    fun openAccountPanel() {
        if (shouldShowSignupDialog) post(Event.OpenAccountPage)
    }

    fun openTOS() {
        post(Event.OpenTOS)
    }

    fun showPrivacyPolicy() {
        post(Event.ShowPrivacyPolicy)
    }

    fun eventConsumed(id: Int) {
        pending.remove(id)?.let { _events.consumed(it) }
    }

    private val pending = mutableMapOf<Int, Event>()

    private fun post(event: Event) {
        pending[event.id] = event
        _events.add(event)
    }

    private companion object {
        var nextId = 0
    }
}
