/*
 * Tracks which overlays are open as a front-first list in visibleOrderState, and exposes it
 * through state. That flow also folds in screen size, spatial mode, the color wheel and the drag
 * highlight. Every change to the list goes through updateState, which also starts or ends timed
 * analytics events. Opening follows one of three rules. In spatial mode there is one overlay per
 * side; on a small screen only one overlay shows; otherwise pinned overlays stay open while others
 * replace each other. Sign-out events from the account repository close the Objects overlay.
 */
package com.dalvavel.concepts.dialog

import android.graphics.Point
import android.graphics.Rect
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.accounts.AccountRepository
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.features.xr.NoXRFeature
import com.dalvavel.concepts.features.xr.XRFeature
import com.dalvavel.concepts.layout.Overlay
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * A single viewmodel for the 2D overlays: it knows which overlays are visible and opens or closes them.
 *
 * The list of visible overlays is kept in display order, so the front-most overlay
 * is first in the list.
 */
class OverlaysViewModel @Inject constructor(
    private val analytics: Analytics,
    private val accountRepository: AccountRepository,
    private val xrFeature: XRFeature = NoXRFeature()
) :
    ViewModel() {

    /**
     * Index 0 is the front-most overlay; open, add, replace and bringToFront all insert at 0.
     */
    private val visibleOrderState = MutableStateFlow<List<Overlay>>(emptyList())

    /**
     * Set only by overlayDragPosition; it is true while an Objects drag is over the objects
     * button.
     */
    private val highlightObjects = MutableStateFlow(false)
    /**
     * Only these three overlays count as pinned; isPinned treats any overlay missing from the map
     * as unpinned.
     */
    private val pinned = mutableMapOf(
        Overlay.Pdf to true,
        Overlay.InAppBrowser to true,
        Overlay.Objects to true
    )

    private val colorWheelOpen = MutableStateFlow(false)
    private val isSmallScreen = MutableStateFlow(false)

    val smallScreenFlow: StateFlow<Boolean> = isSmallScreen.asStateFlow()

    /**
     * Holds a private copy; setObjectsButtonRect copies values into it rather than keeping the
     * caller's Rect.
     */
    private val objectsButtonRect = Rect()

    init {
        // Each event is consumed only after it has been handled, so a sign-out closes Objects
        // before the repository is told.
        accountRepository.eventsFlow.onEach { event ->
            when (event) {
                AccountRepository.Event.UserWasSignedOut -> {
                    close(Overlay.Objects)
                }
            }.also {
                accountRepository.consumeEvent(event)
            }
        }.launchIn(viewModelScope)
    }

    // Overlays are hidden while the color wheel is open, unless spatial mode is active
    val state: Flow<OverlaysVisibility> =
        combine(
            visibleOrderState.asStateFlow(),
            highlightObjects,
            isSmallScreen.asStateFlow(),
            xrFeature.spatialActive,
            colorWheelOpen.asStateFlow()
        )
        { visibleOrder, shouldHighlight,
            smallScreenActive, spatialEnabled, colorWheelIsOpen ->
            OverlaysVisibility(
                if (colorWheelIsOpen && !spatialEnabled) emptyList() else visibleOrder,
                !spatialEnabled && smallScreenActive && visibleOrder.isNotEmpty(),
                shouldHighlight
            )
        }

    /**
     * Emits once each time the overlay goes from visible to hidden. drop(1) skips the presence
     * value read at subscription, so an overlay that is already hidden does not fire at once.
     */
    fun overlayHiddenFlow(overlay: Overlay): Flow<Unit> {
        return visibleOrderState
            .map { it.contains(overlay) }
            .distinctUntilChanged()
            .drop(1)
            .filter { !it }
            .map { }
    }

    /**
     * Only these overlays are timed; logScreenTimeToAnalytics starts an event when its overlay
     * appears and ends it when the overlay disappears.
     */
    private val timedEvents = mapOf(
        Overlay.Brushes to AnalyticsEvent.SCREEN_TOOLSELECTOR,
        Overlay.Questionnaire to AnalyticsEvent.SCREEN_QUESTIONNAIRE_STANDALONE
    )

    data class OverlaysVisibility(
        val visibleOrder: List<Overlay>, // Display order, NOT the order of events
        val hideHeaderBar: Boolean,
        val highlightObjects: Boolean = false
    ) {
        companion object {
            fun empty() = OverlaysVisibility(emptyList(), false, false)
        }
    }

    fun openInAppBrowser() {
        closeAllUnpinned()
        open(Overlay.InAppBrowser)
    }

    /**
     * Spatial mode takes precedence over pinning. Outside it, unpinned overlays push out other
     * unpinned ones, while pinned overlays are added next to whatever is open.
     */
    fun open(overlay: Overlay) {
        when {
            xrFeature.isSpatialActive -> openSpatial(overlay)
            overlay.isPinned().not() -> openSingle(overlay)
            else -> openAlongside(overlay)
        }
    }

    fun close(overlay: Overlay) {
        updateState { remove(it, overlay) }
    }

    /**
     * Consumes the back press only on a small screen with something open. In that case it closes
     * everything and returns true.
     */
    fun backEvent(): Boolean {
        return (isSmallScreen.value && visibleOrderState.value.isNotEmpty()).also {
            if (it) closeAll()
        }
    }

    fun galleryInteraction() {
        close(Overlay.App)
    }

    fun closeAll(): Boolean {
        val anythingOpen = visibleOrderState.value.isNotEmpty()
        updateState { emptyList() }
        return anythingOpen
    }

    private fun closeAllUnpinned() = updateState { visibleOrder -> visibleOrder.filter { it.isPinned() } }

    /**
     * On a large screen, pinned overlays stay open and the new one goes in front. For example,
     * with [Pdf, Brushes] open, opening Settings gives [Settings, Pdf].
     */
    private fun openSingle(overlay: Overlay) {
        if (isSmallScreen.value) {
            updateState { listOf(overlay) }
            return
        }
        updateState { addSingle(it, overlay) { previous -> previous.isPinned() } }
    }

    /**
     * Removes any existing copy before inserting at the front, so the list never holds the overlay
     * twice.
     */
    private fun openAlongside(overlay: Overlay) {
        if (isSmallScreen.value) {
            updateState { listOf(overlay) }
            return
        }
        updateState { add(it, overlay) }
    }

    /**
     * Each side holds one overlay. Opening on a side that is already taken removes the previous
     * occupant; a free side simply gains the overlay in front.
     */
    private fun openSpatial(overlay: Overlay) {
        updateState { visibleOrder ->
            val overlaySide = xrFeature.overlaySide(overlay)
            val oldOverlay = visibleOrder.firstOrNull { xrFeature.overlaySide(it) == overlaySide }

            oldOverlay
                ?.let { replace(visibleOrder, oldOverlay, overlay) }
                ?: add(visibleOrder, overlay)
        }
    }

    fun screenIsSmall(isSmall: Boolean) {
        isSmallScreen.update { isSmall }
    }

    fun setObjectsButtonRect(rect: Rect) {
        objectsButtonRect.set(rect)
    }

    /**
     * Works like closeAllUnpinned but is skipped in spatial mode, so spatial overlays survive taps
     * on other controls.
     */
    fun otherControlInteraction() {
        if (!xrFeature.isSpatialActive) {
            updateState { visibleOrder -> visibleOrder.filter { it.isPinned() } }
        }
    }

    /**
     * Removes every canvas overlay while keeping others such as InAppBrowser. It also clears the
     * color wheel flag so that state no longer hides overlays.
     */
    fun exitCanvas() {
        updateState { visibleOrder ->
            visibleOrder.toMutableList().apply {
                canvasOverlays().forEach { overlay ->
                    remove(overlay)
                }
            }
        }

        colorWheelOpened(false)
    }

    fun shutdown() {
        closeAll()
    }

    fun overlayFocused(overlay: Overlay) {
        updateState { visibleOrder ->
            if (visibleOrder.contains(overlay)) {
                bringToFront(visibleOrder, overlay)
            } else {
                visibleOrder
            }
        }
    }

    /**
     * Only drags of Objects change the highlight. A null overlay with a null position clears it,
     * and drags of other overlays are ignored.
     */
    fun overlayDragPosition(overlay: Overlay?, position: Point?) {
        when (overlay) {
            Overlay.Objects -> {
                highlightObjects.update {
                    position != null && objectsButtonRect.contains(position.x, position.y)
                }
            }
            null -> {
                if (position == null) highlightObjects.update { false }
            }
            else -> {}
        }
    }

    fun closeIfNotSpatial(overlay: Overlay) {
        if (!xrFeature.isSpatialActive) {
            close(overlay)
        }
    }

    fun toggle(overlay: Overlay) {
        if (visibleOrderState.value.contains(overlay)) {
            close(overlay)
        } else {
            open(overlay)
        }
    }

    /**
     * The block's result becomes the new list and is compared with the previous one for analytics.
     * Any change that bypasses this method would skip the timed events.
     */
    private fun updateState(block: (List<Overlay>) -> List<Overlay>) {
        visibleOrderState.update {
            block(it).apply {
                logScreenTimeToAnalytics(this, it)
            }
        }
    }

    private fun logScreenTimeToAnalytics(now: List<Overlay>, was: List<Overlay>) {
        timedEvents.forEach { (overlay, event) ->
            when {
                now.wasHidden(overlay, was) -> analytics.logTimedEvent(event)
                now.wasVisible(overlay, was) -> analytics.endTimedEvent(event)
            }
        }
    }

    /**
     * Despite the name, this is true when the overlay was absent before and is present now,
     * meaning it has just appeared.
     */
    private fun List<Overlay>.wasHidden(overlay: Overlay, was: List<Overlay>) =
        was.contains(overlay).not() && contains(overlay)

    /**
     * True when the overlay was present before and is gone now, meaning it has just been closed.
     */
    private fun List<Overlay>.wasVisible(overlay: Overlay, was: List<Overlay>) =
        was.contains(overlay) && contains(overlay).not()

    /**
     * Only called for unpinned overlays, so the pinned filter already drops any earlier copy of
     * the overlay.
     */
    private fun addSingle(visibleOrder: List<Overlay>, overlay: Overlay, isPinned: (Overlay) -> Boolean): List<Overlay> {
        return visibleOrder.filter(isPinned).toMutableList().apply {
            add(0, overlay)
        }
    }

    private fun add(visibleOrder: List<Overlay>, overlay: Overlay): List<Overlay> {
        return visibleOrder.toMutableList().apply {
            remove(overlay)
            add(0, overlay)
        }
    }

    /**
     * If the overlay is already on its own side, oldOverlay equals overlay, so this just moves it
     * to the front.
     */
    private fun replace(visibleOrder: List<Overlay>, oldOverlay: Overlay, overlay: Overlay): List<Overlay> {
        return visibleOrder.toMutableList().apply {
            remove(oldOverlay)
            add(0, overlay)
        }
    }

    private fun remove(visibleOrder: List<Overlay>, overlay: Overlay): List<Overlay> {
        return visibleOrder.toMutableList().apply {
            remove(overlay)
        }
    }

    private fun bringToFront(visibleOrder: List<Overlay>, overlay: Overlay): List<Overlay> {
        return visibleOrder.toMutableList().apply {
            remove(overlay)
            add(0, overlay)
        }
    }

    private fun canvasOverlays() =
        listOf(
            Overlay.Settings, Overlay.Pdf, Overlay.Objects,
            Overlay.Export, Overlay.FirstTimeSetup, Overlay.Brushes,
            Overlay.Import, Overlay.QuickClear
        )

    /**
     * While true and spatial mode is off, state reports an empty visible list even though
     * visibleOrderState keeps its contents.
     */
    fun colorWheelOpened(colorWheelOpened: Boolean) {
        colorWheelOpen.update {
            colorWheelOpened
        }
    }

    private fun Overlay.isPinned() = pinned[this] == true
}
