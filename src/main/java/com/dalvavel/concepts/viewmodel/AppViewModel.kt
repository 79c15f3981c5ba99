/*
 * Holds app-wide UI state shared by onboarding, gallery and canvas: the current screen, theme and
 * background colour, window insets, touch blocking, purchase flags forwarded to the engine, and
 * header-bar notifications built from newsfeed and roadmap flows. Readable state is exposed as
 * StateFlows or Flows that combine derives from private MutableStateFlows. One-shot actions go
 * into an event queue, and the UI acknowledges each one with eventConsumed. Purchases given to
 * setFeatures go to the engine at once and again on every setInCanvas call. When the blog feed
 * applies, init collects the feed flows to fill the notification set, and consumeNotification
 * handles only the highest-priority entry.
 */
package com.dalvavel.concepts.viewmodel

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalvavel.concepts.GalleryFragment
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.core.Engine
import com.dalvavel.concepts.core.PurchaseItem
import com.dalvavel.concepts.core.export.Format
import com.dalvavel.concepts.core.ui.GalleryNewsfeedElement
import com.dalvavel.concepts.core.ui.GalleryNewsfeedElementState
import com.dalvavel.concepts.core.ui.GalleryRoadmapElement
import com.dalvavel.concepts.core.ui.GalleryRoadmapElementState
import com.dalvavel.concepts.dialog.AppMenuOption
import com.dalvavel.concepts.extensions.isLowerVersion
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.utility.addToSet
import com.dalvavel.concepts.utility.isLanguageChinese
import com.dalvavel.concepts.utility.isLanguageJapanese
import com.dalvavel.concepts.utility.isLanguageKorean
import com.dalvavel.concepts.utility.removeFromSet
import com.dalvavel.concepts.utility.update

import java.util.EnumSet
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

import timber.log.Timber

/**
 * newsfeedFlow and roadmapFlow are collected only when showBlogFeed() is true at construction.
 * showWhatsNewNotification seeds the WhatsNew notification, and initialCanvasColor seeds the
 * canvas background before any setCanvasColor call.
 */
class AppViewModel(
    private val engine: Engine,
    private val galleryNewsfeedElement: GalleryNewsfeedElement,
    private val galleryRoadmapElement: GalleryRoadmapElement,
    private val newsfeedFlow: Flow<GalleryNewsfeedElementState?>,
    private val roadmapFlow: Flow<GalleryRoadmapElementState?>,
    showWhatsNewNotification: Boolean,
    private val appVersion: String,
    initialCanvasColor: Int,
    private val locale: Locale = Locale.getDefault(),
    private val includeBlogFeed: Boolean = false,
) : ViewModel() {

    /**
     * userOnLatestVersion is false only when isLowerVersion says appVersion is below the roadmap's
     * latest item version. roadmapVersion is an empty string when the roadmap has no latest item.
     */
    data class LatestVersionState(
        val userOnLatestVersion: Boolean,
        val roadmapVersion: String,
    )

    private var resetDataJob: Job? = null

    enum class Screen {
        Onboarding, Gallery, Canvas
    }

    /**
     * Chosen by updateBlocking: BlockApp while any reason other than Exporting is active,
     * BlockCanvas while Exporting is the only active reason, and None otherwise.
     */
    sealed class BlockTouches {
        data object BlockApp : BlockTouches()
        data object None : BlockTouches()
        data object BlockCanvas : BlockTouches()
    }

    /**
     * Read by isPro, isPdf and isSubscriber, and copied into an EnumSet each time purchases are
     * pushed to the engine.
     */
    private val purchasedItems = mutableSetOf<PurchaseItem>()
    private var objectPackIds: List<String> = listOf()
    var bytebotUser: Boolean = false
        private set

    var coldStartFlag = true

    var usageFlag = true

    private val _isInMultiWindowMode = MutableStateFlow(false)
    val isInMultiWindowModeFlow = _isInMultiWindowMode.asStateFlow()

    data class WindowInsetsState(
        val left: Int,
        val right: Int,
        val inCanvas: Boolean,
    )

    /**
     * Events stay queued until eventConsumed is called with them. noEvents reports whether
     * anything is still pending.
     */
    private val _events = MutableEventFlow<Event>()
    val events get() = _events.flow

    private val blockTouches = MutableStateFlow<BlockTouches>(BlockTouches.None)
    val blockTouchesFlow: StateFlow<BlockTouches> = blockTouches.asStateFlow()

    val noEvents get() = _events.isEmpty()

    /**
     * Left and right insets as a pair, starting at (0, 0) until setWindowInsets runs.
     */
    private val _windowInsets = MutableStateFlow(0 to 0)
    private val _screen = MutableStateFlow<Screen?>(null)
    /**
     * True only for Screen.Canvas. The initial null screen, before the first setInCanvas call,
     * counts as not in canvas.
     */
    private val _inCanvas: Flow<Boolean> = _screen.map { it == Screen.Canvas }
    val screen = _screen.asStateFlow()

    /**
     * Emits again whenever the insets change or the screen moves between canvas and gallery, so
     * the UI can apply different insets per screen.
     */
    val windowInsetsState: Flow<WindowInsetsState> = combine(_windowInsets, _inCanvas) { windowInsets, inCanvas ->
        WindowInsetsState(windowInsets.first, windowInsets.second, inCanvas)
    }

    private val _roundedCornerVerticalOffset = MutableStateFlow(0)
    val roundedCornerVerticalPadding = _roundedCornerVerticalOffset.asStateFlow()

    private val _canvasBackgroundColor = MutableStateFlow(initialCanvasColor)
    private val _systemTheme = MutableStateFlow(false)
    /**
     * Holds lightColor() of the last canvas colour. It starts false, so before setCanvasColor is
     * called the canvas is treated as dark, whatever initialCanvasColor is.
     */
    private val _canvasTheme = MutableStateFlow(false)

    // In the canvas the theme follows the canvas colour, elsewhere the system theme
    val lightTheme: StateFlow<Boolean> = combine(
        _inCanvas,
        _systemTheme,
        _canvasTheme,
    ) { inCanvas, systemTheme, canvasTheme ->
        if (inCanvas) canvasTheme else systemTheme
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        false
    )

    fun setSystemLightMode(lightMode: Boolean) {
        _systemTheme.update { lightMode }
    }

    /**
     * Updates both the raw colour used by appBackgroundColor and the derived light or dark flag
     * used by lightTheme inside the canvas.
     */
    fun setCanvasColor(color: Int) {
        _canvasBackgroundColor.update { color }
        _canvasTheme.update { color.lightColor() }
    }

    // Gallery
    sealed class AppBackground {
        /**
         * Carries a colour resource id that still has to be resolved, unlike Canvas, which carries
         * a ready colour int.
         */
        data class Gallery(@ColorRes val colorResId: Int) : AppBackground()
        data class Canvas(@ColorInt val color: Int) : AppBackground()
    }

    /**
     * Outside the canvas the background is always the fixed gallery_background resource, whatever
     * the canvas colour is.
     */
    val appBackgroundColor: Flow<AppBackground> = combine(_inCanvas, _canvasBackgroundColor) { inCanvas, canvasColor ->
        when {
            inCanvas -> AppBackground.Canvas(canvasColor)
            else -> AppBackground.Gallery(R.color.gallery_background)
        }
    }
    // End Gallery

    // Props
    var currentStories: GalleryNewsfeedElementState? = null
        private set
    /**
     * Stays null until the blog-feed collector sees its first non-null roadmap, so menu logic must
     * handle the null case.
     */
    var latestVersionState: LatestVersionState? = null
        private set

    // Menu overflow

    fun currentHelpMenuOption(): AppMenuOption =
        if (latestVersionState?.userOnLatestVersion == false) {
            // A user behind the roadmap's latest version is sent to About, where the update is
            // shown.
            AppMenuOption.About
        } else if (latestVersionState?.userOnLatestVersion == true && currentNotifications.value.contains(HeaderBarNotificationType.Roadmap)) {
            // A user on the latest version also gets About while a Roadmap notification is still
            // pending.
            AppMenuOption.About
        } else {
            // Help covers everything else, including a null latestVersionState when no roadmap has
            // loaded or the blog feed is off.
            AppMenuOption.Help
        }
    // End Menu overflow

    fun networkAvailable(available: Boolean) {
        // Retries loading only while no non-empty stories have been received. Once currentStories
        // is set, regaining the network triggers nothing.
        if (available && currentStories == null) {
            loadStoriesAndRoadmap()
        }
    }

    fun loadStoriesAndRoadmap() {
        // Without the blog feed the two flows are never collected, so reloading would have no
        // effect.
        if (showBlogFeed()) {
            galleryNewsfeedElement.reload()
            galleryRoadmapElement.reload()
        }
    }

    fun setWindowInsets(left: Int, right: Int) {
        _windowInsets.update { left to right }
    }

    fun setInCanvas(inCanvas: Boolean) {
        // Pushes the current purchases to the engine again before each screen change, so the
        // engine holds the latest entitlements when the canvas opens.
        engine.setPurchasedItems(
            // EnumSet.copyOf needs a non-empty collection
            if (purchasedItems.isEmpty()) {
                EnumSet.noneOf(PurchaseItem::class.java)
            } else {
                EnumSet.copyOf(purchasedItems)
            },
        )
        engine.addPurchasedPackages(objectPackIds.toTypedArray())
        // The screen never returns to null or becomes Onboarding through this method; it only
        // switches between Canvas and Gallery.
        _screen.update { if (inCanvas) Screen.Canvas else Screen.Gallery }
    }

    fun setFeatures(
        essentials: Boolean,
        pdf: Boolean,
        subscriber: Boolean,
        objectPackIds: List<String>,
        bytebotUser: Boolean,
    ) {
        purchasedItems.update(PurchaseItem.Essentials, essentials)
        purchasedItems.update(PurchaseItem.PDF, pdf)
        purchasedItems.update(PurchaseItem.Subscriber, subscriber)
        // Only stored here; the engine never receives this flag.
        this.bytebotUser = bytebotUser
        this.objectPackIds = objectPackIds

        // For example, if all three flags are false and the set ends up empty, the engine gets
        // EnumSet.noneOf rather than an exception from copyOf.
        engine.setPurchasedItems(
            // EnumSet.copyOf needs a non-empty collection
            if (purchasedItems.isEmpty()) {
                EnumSet.noneOf(PurchaseItem::class.java)
            } else {
                EnumSet.copyOf(purchasedItems)
            },
        )
        // The package ids are passed through as given, whether or not they changed since the last
        // call.
        engine.addPurchasedPackages(objectPackIds.toTypedArray())
    }

    fun appForegrounded() {
        resetDataJob?.cancel()
    }

    /**
     * Essentials alone or a subscription counts as pro; PDF alone does not.
     */
    fun isPro(): Boolean = purchasedItems.contains(PurchaseItem.Essentials) || isSubscriber()

    /**
     * For example, a user with only PDF gets true here but false from isPro.
     */
    fun isPdf(): Boolean = purchasedItems.contains(PurchaseItem.Essentials) || purchasedItems.contains(PurchaseItem.PDF) || isSubscriber()

    fun isSubscriber(): Boolean = purchasedItems.contains(PurchaseItem.Subscriber)

    /**
     * The id is fixed when an instance is built. The data objects such as ExitCanvas are single
     * instances, so every enqueue of one carries the same id, while each data class instance gets
     * a fresh random id.
     */
    sealed class Event(
        val id: String = UUID.randomUUID().toString(),
        val isBreadcrumb: Boolean = false
    ) {
        data object ResumeImmersiveness : Event()
        data object ExitCanvas : Event(isBreadcrumb = true)
        data object HideHeader : Event()
        data class ShowReengagementDialog(val reengagement: InterstitialViewModel.Event.ShowReengagement) : Event()
        data class DragAndDropStarted(val showAsync: Boolean) : Event(isBreadcrumb = true)
        data object DragAndDropEnded : Event(isBreadcrumb = true)
        data class ImportFileFromPicker(val mimeTypes: List<String>) : Event(isBreadcrumb = true)
        data object ProcessPendingIntent : Event(isBreadcrumb = true)
        data class HeaderBarNotification(val notificationType: HeaderBarNotificationType) : Event()
        data class ShowConceptsForBusiness(val lightMode: Boolean) : Event(isBreadcrumb = true)
        data class SaveTextToFile(val content: String, val fileName: String) : Event()
    }

    /**
     * Hands the same event instance back to the queue so it can be dropped.
     */
    fun eventConsumed(event: Event) {
        _events.consumed(event)
    }

    fun exitCanvas() {
        _events.add(Event.ExitCanvas)
    }

    fun resumeImmersive() {
        _events.add(Event.ResumeImmersiveness)
    }

    fun hideHeader() {
        _events.add(Event.HideHeader)
    }

    fun showReengagementDialog(showReengagement: InterstitialViewModel.Event.ShowReengagement) {
        _events.add(Event.ShowReengagementDialog(showReengagement))
    }

    fun setExportingExport(format: Format, isExporting: Boolean) {
        // Only PSD exports block touches; the flag is ignored for every other format.
        if (format == Format.PSD) {
            updateBlocking(TouchBlockingReason.Exporting, isExporting)
        }
    }

    fun setSavingExport(isSaving: Boolean) {
        updateBlocking(TouchBlockingReason.SavingExport, isSaving)
    }

    fun setImporting(isImporting: Boolean) {
        updateBlocking(TouchBlockingReason.Importing, isImporting)
    }

    /**
     * Resets the set and the flow directly, bypassing updateBlocking, so every reason is dropped
     * at once whichever was active.
     */
    fun clearAllBlockingReasons() {
        activeBlockingReasons.clear()
        blockTouches.update { BlockTouches.None }
    }

    fun importFileFromPicker() {
        // Asks the picker for any application or image type through the two wildcard entries in
        // validMimeTypes.
        _events.add(Event.ImportFileFromPicker(validMimeTypes))
    }

    fun processPendingIntent() {
        _events.add(Event.ProcessPendingIntent)
    }

    /**
     * includeBlogFeed defaults to false, so the feed is off unless the caller enables it, and it
     * stays off for Japanese, Korean and Chinese locales. locale and includeBlogFeed are vals, so
     * the result never changes for an instance.
     */
    fun showBlogFeed() = includeBlogFeed &&
        !locale.isLanguageJapanese &&
        !locale.isLanguageKorean &&
        !locale.isLanguageChinese

    /**
     * The getter builds a new list on every access.
     */
    private val validMimeTypes: List<String>
        get() = listOf(
            "application/*",
            "image/*",
        )

    enum class TouchBlockingReason {
        SavingExport,
        Exporting,
        Importing,
    }

    private val activeBlockingReasons = mutableSetOf<TouchBlockingReason>()
    /**
     * Set to false by consumeNotification once WhatsNew is handled. That emission makes the init
     * collector run again.
     */
    private val showWhatsNewFlow = MutableStateFlow(showWhatsNewNotification)

    /**
     * Declaration order is the priority: currentNotification takes the lowest ordinal, so Update
     * comes before Roadmap, then WhatsNew, then News.
     */
    enum class HeaderBarNotificationType(
        @ColorRes
        val colorResId: Int,
    ) {
        Update(R.color.warning),
        Roadmap(R.color.notification_highlight),
        WhatsNew(R.color.notification_highlight),
        News(R.color.notification_highlight),
    }

    /**
     * Read-only snapshots are replaced via addToSet and removeFromSet rather than mutated in
     * place.
     */
    private val currentNotifications = MutableStateFlow(setOf<HeaderBarNotificationType>())

    init {
        Timber.i("${javaClass.simpleName} instance created")

        if (showBlogFeed()) {
            with(CoroutineScopeExtensions) {
                viewModelScope.launchWithStackTrace {
                    // combine emits only after all three flows have produced a value, then again
                    // on every later emission from any of them.
                    combine(
                        newsfeedFlow,
                        roadmapFlow,
                        showWhatsNewFlow,
                    ) { stories, roadmap, showWhatsNew -> Triple(stories, roadmap, showWhatsNew) }
                        .collect { (stories, roadmap, showWhatsNew) ->

                            if (!stories?.stories.isNullOrEmpty()) {
                                // An empty or null stories result keeps the previous value, so
                                // currentStories never goes back to null once loaded.
                                currentStories = stories
                            }

                            if (roadmap != null) {
                                // Treated as not lower when the roadmap has no latest item or
                                // version.
                                val isLowerVersion = roadmap.latestItem?.version?.let { appVersion.isLowerVersion(it) } ?: false
                                // Only an unread roadmap adds a notification: Update when the app
                                // is behind, Roadmap otherwise. latestVersionState below is
                                // refreshed even when it is read.
                                if (roadmap.isUnread) {
                                    currentNotifications.addToSet {
                                        when {
                                            isLowerVersion -> HeaderBarNotificationType.Update
                                            else -> HeaderBarNotificationType.Roadmap
                                        }
                                    }
                                }
                                // Marks the user as on the latest version whenever isLowerVersion
                                // is false, including when no version is known.
                                latestVersionState = LatestVersionState(!isLowerVersion, roadmap.latestItem?.version ?: "")
                            }

                            if (stories?.isUnread == true) {
                                currentNotifications.addToSet { HeaderBarNotificationType.News }
                            }

                            if (showWhatsNew) {
                                currentNotifications.addToSet { HeaderBarNotificationType.WhatsNew }
                            }

                            // Posts the highest-priority pending notification on every collection,
                            // so the same type can be posted more than once.
                            currentNotification()?.let { type ->
                                _events.add(Event.HeaderBarNotification(type))
                            }
                        }
                }
            }
        }
    }

    fun consumeNotification() {
        // Handles only the highest-priority notification per call, so several pending ones need
        // repeated calls.
        currentNotification()?.let {
            when (it) {
                // News is marked read on the newsfeed element; Roadmap and Update both mark the
                // roadmap element read.
                HeaderBarNotificationType.News -> galleryNewsfeedElement.markAsRead()
                HeaderBarNotificationType.Roadmap,
                HeaderBarNotificationType.Update,
                -> galleryRoadmapElement.markAsRead()

                // WhatsNew has no element; it is cleared by switching the seed flow off.
                HeaderBarNotificationType.WhatsNew -> showWhatsNewFlow.update { false }
            }
            // Takes the notification out of the set through removeFromSet after its source has
            // been handled.
            currentNotifications.removeFromSet { it }
        }
    }

    /**
     * Returns null when the set is empty, and consumeNotification then does nothing.
     */
    private fun currentNotification(): HeaderBarNotificationType? =
        currentNotifications.value.minByOrNull { notification -> notification.ordinal }

    /**
     * For example, with Exporting and Importing active the result is BlockApp. Removing Importing
     * leaves only Exporting, giving BlockCanvas, and removing that gives None.
     */
    private fun updateBlocking(reason: TouchBlockingReason, shouldBlock: Boolean) {
        if (shouldBlock) {
            activeBlockingReasons.add(reason)
        } else {
            activeBlockingReasons.remove(reason)
        }
        blockTouches.update {
            val nonExportReasons = activeBlockingReasons.filter { it != TouchBlockingReason.Exporting }
            when {
                nonExportReasons.isNotEmpty() -> BlockTouches.BlockApp
                activeBlockingReasons.contains(TouchBlockingReason.Exporting) -> BlockTouches.BlockCanvas
                else -> BlockTouches.None
            }
        }
    }

    // Import
    private var onAppearAction: GalleryFragment.OnAppearAction? = null

    /**
     * Read-only view of the pending action; the last setter call wins until clearOnAppearAction
     * resets it to null.
     */
    val onGalleryAppearAction: GalleryFragment.OnAppearAction?
        get() = onAppearAction

    /**
     * Wraps the raw drawingId in a GalleryId for the gallery to open once it appears.
     */
    fun setAutoOpen(projectSource: ProjectSource, drawingId: String) {
        onAppearAction = GalleryFragment.OnAppearAction.AutoOpenDrawing(projectSource, GalleryId(drawingId))
    }

    fun showOneOffPurchases() {
        onAppearAction = GalleryFragment.OnAppearAction.ShowStoreOneOffs
    }

    fun clearOnAppearAction() {
        onAppearAction = null
    }

    /**
     * Stored as given and exposed through roundedCornerVerticalPadding.
     */
    fun updateRoundedCornerVerticalPadding(verticalOffset: Int) {
        _roundedCornerVerticalOffset.update { verticalOffset }
    }

    fun setMultiWindowMode(inMultiWindow: Boolean) {
        _isInMultiWindowMode.update { inMultiWindow }
    }

    /**
     * The UI receives the requested light mode through the event rather than reading lightTheme.
     */
    fun showConceptsForBusiness(lightMode: Boolean) {
        _events.add(Event.ShowConceptsForBusiness(lightMode))
    }

    /**
     * Queues the text and file name for the UI to write; no file is written here.
     */
    fun saveTextToFile(content: String, fileName: String) {
        _events.add(Event.SaveTextToFile(content, fileName))
    }
}
