/*
 * Shows a tabbed overlay whose list stacks six adapters in a fixed order: a header and pack list
 * each for my brushes, purchased packs and available packs. Store state passed to setUpgrades and
 * isDuringSelection is turned into UserBrushPacks by BrushPacksFactory and pushed into those
 * adapters, and the same packs decide whether a tapped brush may be selected. User events are
 * written to a MutableStateFlow exposed without its idle None value, and consumers reset it
 * through consumeAction. While the view is attached, a coroutine collects connectivity, and
 * purchase taps are dropped while the network is unavailable.
 */
package com.dalvavel.concepts.brushes

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.ConcatAdapter

import com.dalvavel.concepts.brushes.adapter.BrushPackSection
import com.dalvavel.concepts.brushes.adapter.BrushPackSectionAdapter
import com.dalvavel.concepts.brushes.adapter.BrushPacksFactory
import com.dalvavel.concepts.brushes.adapter.BrushPacksListAdapter
import com.dalvavel.concepts.brushes.adapter.BrushesAdapter
import com.dalvavel.concepts.brushes.adapter.GalleryItemType
import com.dalvavel.concepts.brushes.adapter.SubscriptionState
import com.dalvavel.concepts.brushes.adapter.UserBrushPacks
import com.dalvavel.concepts.brushes.databinding.BrushesGalleryViewContentBinding
import com.dalvavel.concepts.brushes.view.BrushesListView
import com.dalvavel.concepts.common.dialog.OverlayAdapter
import com.dalvavel.concepts.common.dialog.setTabs
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.common.model.BrushPack
import com.dalvavel.concepts.common.model.PackId
import com.dalvavel.concepts.controller.OverlayPositioning.Side
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.dpToPxFloat
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.images.ImageLoader
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.Store
import com.dalvavel.concepts.store.Subscription
import com.dalvavel.concepts.store.allBrushPacks
import com.dalvavel.concepts.store.buildPackPrices
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.view.NoNetworkBanner
import com.dalvavel.concepts.view.styleOverlay
import com.dalvavel.concepts.view.backgroundConsumesTouches
import com.dalvavel.concepts.view.tintOverlay
import com.dalvavel.concepts.view.tintRippleBackground
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.slideHorizontal

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import timber.log.Timber

/** Renders the UI to handle tool selection and purchase.
 *
 * All outgoing communication with the user are broadcasted through a MutableStateFlow.
 * The consumers of this flow should persist their state and consume when they need to react to next action
 */
@AndroidEntryPoint
class BrushesGalleryOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_BrushesGalleryOverlay(context, attrs, defStyleAttr), BrushesAdapter.PackListener,
    BrushesAdapter.BrushListener {

    /**
     * Read only when computing offerSubscribe, as its hasSubscriptions flag.
     */
    @Inject
    lateinit var subscriptionsConfig: Store.SubscriptionsConfig
    @Inject
    lateinit var colorStates: ColorStates
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var connectivity: Connectivity
    /**
     * Source list that BrushPacksFactory.create splits into my, purchased and available packs on
     * every availability update.
     */
    @Inject
    lateinit var brushPacks: List<@JvmSuppressWildcards BrushPack>

    /**
     * Created in onAttachedToWindow and cancelled in onDetachedFromWindow, so connectivity is only
     * collected while the view is attached.
     */
    private var connectivityScope: CoroutineScope? = null
    /**
     * Stays false until the first connectivity emission, so purchase taps made before then produce
     * no action.
     */
    private var networkAvailable = false

    /**
     * Set by each show call and read by setVisibility to choose between a slide and an immediate
     * change.
     */
    private var animateVisibility = false
    /**
     * True only while a slide-out started by setVisibility is running, so a VISIBLE request during
     * that time is still treated as a change.
     */
    private var hidingAnimated = false
    /**
     * Passed back unchanged in BrushSelected, so the consumer knows which slot the selection is
     * for; null when show was called without a slot.
     */
    private var editingToolSlotIndex: Int? = null
    /**
     * Compared in onBrushTapped to ignore taps on the brush already selected; cleared whenever the
     * view stops being visible.
     */
    private var selectedBrushId: BrushId? = null

    /**
     * When true, the available section never offers a subscription, whatever the store results
     * say.
     */
    private var bytebotUser = false

    private var globalSubscriber = false
    /**
     * Rebuilt on every setUpgrades call but only reaches the adapters when setBrushPacks runs.
     */
    private var subscriptionState = SubscriptionState(subscribed = false, inTrial = false)
    private var iapResults: IAPResults = IAPResults.empty()
    private var sideOfScreen = Side.None
    /**
     * Starts empty, so until the first availability update no brush counts as free or purchased
     * and no pack can be found for scrolling.
     */
    private var userBrushPacks = UserBrushPacks(emptyList(), emptyList(), emptyList())
    /**
     * Null until isDuringSelection is called; only true excludes tools from my brushes, so null
     * behaves like false.
     */
    private var isDuringSelection: Boolean? = null

    /**
     * Inflated with this view as parent and attached immediately, so the views exist for the init
     * blocks below.
     */
    private val binding: BrushesGalleryViewContentBinding = BrushesGalleryViewContentBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    private val noNetworkBanner: NoNetworkBanner get() = binding.noNetworkBanner
    private val infoBtn: ImageButton get() = binding.infoBtn

    // action flow to notify of view events
    private val _actions = MutableStateFlow<Action>(Action.None)
    /**
     * A StateFlow does not emit a value equal to its current one, so a second Close or InfoButton
     * is only delivered after consumeAction has reset the state to None, and the None reset itself
     * is filtered out here. A new collector receives the current pending action at once.
     */
    val actions: Flow<Action> = ActionFilterFlow(_actions)

    /**
     * Wires the static chrome: the overlay style, touch-swallowing background, hover handling for
     * the tab bar and the close button.
     */
    init {
        styleOverlay()
        backgroundConsumesTouches()
        val hover = HandHover(context)
        binding.tabBar.setOnHoverListener(hover)
        binding.closeBtn.setOnClickListener {
            _actions.update {
                Action.Close
            }
        }
        binding.tabBar.setTabs(
            adapter = OverlayAdapter(
                overlayTitle = context.getString(R.string.brushes)
            ),
        )
        // Selects the first tab so the single overlay tab shows as active from the start.
        binding.tabBar.selectTab(binding.tabBar.getTabAt(0))
    }

    /**
     * Any non-None argument resets the state to None; the argument is not compared with the value
     * currently held.
     */
    fun consumeAction(action: Action) {
        if (action !is Action.None) _actions.update { Action.None }
    }

    /**
     * Property initializers run in textual order between the two init blocks; imageLoader is read
     * here while the view is still being constructed.
     */
    private val myBrushesAdapter = BrushPacksListAdapter(
        GalleryItemType.MyBrushesPack,
        brushListener = this,
        packListener = this,
        imageLoader
    )
    private val myBrushesSection = BrushPackSectionAdapter(
        BrushPackSection(R.string.my_brushes, false)
    )
    private val purchasedBrushesAdapter = BrushPacksListAdapter(
        GalleryItemType.PurchasedPack,
        brushListener = this,
        packListener = this,
        imageLoader
    )
    private val availableBrushesAdapter = BrushPacksListAdapter(
        GalleryItemType.AvailablePack,
        brushListener = this,
        packListener = this,
        imageLoader
    )
    private val purchasedPackSection = BrushPackSectionAdapter(
        BrushPackSection(com.dalvavel.concepts.R.string.purchased, false)
    )
    private val availablePackSection = BrushPackSectionAdapter(
        BrushPackSection(R.string.brush_market, false),
        packListener = this
    )

    /**
     * Row positions follow this list order, which rowIndexOfPackContainingBrush relies on;
     * isolated stable IDs keep the ids of the six adapters from colliding.
     */
    private val concatAdapter = ConcatAdapter(
        ConcatAdapter.Config.Builder()
            .setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS)
            .build(),
        listOf(
            myBrushesSection,
            myBrushesAdapter,
            purchasedPackSection,
            purchasedBrushesAdapter,
            availablePackSection,
            availableBrushesAdapter
        )
    )

    /**
     * Must come after the adapter properties, since Kotlin runs initializers and init blocks in
     * declaration order and concatAdapter would still be null in the first init block.
     */
    init {
        binding.brushesGalleryListView.setAdapter(concatAdapter)
        binding.infoBtn.setOnClickListener {
            _actions.update { Action.InfoButton }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The Main dispatcher makes connectivityUpdated touch the banner on the main thread;
        // SupervisorJob keeps the scope cancellable as a unit in onDetachedFromWindow.
        connectivityScope = CoroutineScope(Dispatchers.Main + SupervisorJob()).also { scope ->
            scope.launch {
                connectivity
                    .connectionAvailability
                    .collect(ConnectivityCollector(overlay = this@BrushesGalleryOverlay))
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops the collection, so the overlay is not updated after it is detached.
        connectivityScope?.cancel()
        connectivityScope = null
        super.onDetachedFromWindow()
    }

    fun setSideOfScreen(side: Side) {
        sideOfScreen = side
    }

    /**
     * Called by ConnectivityCollector; the banner is shown exactly when the network is
     * unavailable.
     */
    fun connectivityUpdated(available: Boolean) {
        networkAvailable = available
        noNetworkBanner.showBanner(!available)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This also fires when an ancestor changes visibility, so hiding a parent clears the
        // selection too, and after that a tap on any brush is handled.
        if (visibility != VISIBLE) {
            selectedBrushId = null
        }
    }

    /**
     * Only real changes are handled, and a show during an animated hide counts as one. Other calls
     * that repeat the current visibility do nothing and start no animation.
     */
    override fun setVisibility(visibility: Int) {
        // Example: a hide is sliding out and visibility already reads VISIBLE; a VISIBLE call then
        // passes this check, while a second VISIBLE call on a shown view with no hide running does
        // nothing.
        if (visibility != getVisibility() || (hidingAnimated && visibility == VISIBLE)) {
            // The running hide's end listener would still hide the view once a new slide cancels
            // it.
            if (hidingAnimated) animate().setListener(null)
            hidingAnimated = false
            if (animateVisibility) {
                // The slide offset depends on the side: 50 dp for Left, -50 dp for Right, and 0
                // for None, which gives no horizontal movement.
                val distPx = when (sideOfScreen) {
                    Side.Left -> 50
                    Side.Right -> -50
                    Side.None -> 0
                }.dpToPxFloat()
                if (visibility == VISIBLE) {
                    // Made visible before the slide-in starts so the animation can be seen.
                    super.setVisibility(visibility)
                    slideHorizontal(
                        inAnim = true,
                        distance = distPx
                    )
                } else {
                    // The view keeps its current visibility until the completion listener applies
                    // the requested one, so a hide only takes effect at the end of the slide.
                    slideHorizontal(
                        inAnim = false,
                        distance = distPx,
                        completionListener = {
                            hidingAnimated = false
                            super.setVisibility(visibility)
                        }
                    )
                    // Set after the slide starts, as slideHorizontal makes the view visible first.
                    hidingAnimated = true
                }
            } else {
                super.setVisibility(visibility)
            }
        }
    }

    /**
     * Must run before an animated appearance, because it sets animateVisibility and the tool slot
     * that later selections report.
     */
    fun show(
        @ColorInt backgroundColor: Int,
        @ColorInt foregroundColor: Int,
        selectedBrushId: BrushId?,
        toolSlotIndex: Int?,
        animate: Boolean = true
    ) {
        this.editingToolSlotIndex = toolSlotIndex
        animateVisibility = animate

        // Every header, list adapter, banner and the info button are tinted on each show, so the
        // colors follow the latest call.
        tintOverlay(
            context,
            backgroundColor,
            foregroundColor,
            root = this,
            closeButton = binding.closeBtn,
            tabBar = binding.tabBar,
            colorStates = colorStates
        )
        myBrushesSection.tintColor(backgroundColor, foregroundColor)
        myBrushesAdapter.tintColor(backgroundColor, foregroundColor)
        availableBrushesAdapter.tintColor(backgroundColor, foregroundColor)
        purchasedBrushesAdapter.tintColor(backgroundColor, foregroundColor)
        purchasedPackSection.tintColor(backgroundColor, foregroundColor)
        availablePackSection.tintColor(backgroundColor, foregroundColor)
        noNetworkBanner.tintContent(backgroundColor, foregroundColor)
        infoBtn.apply {
            tintRippleBackground(backgroundColor.lightColor())
            setTintColor(foregroundColor.alpha(127))
        }

        Timber.d("show $selectedBrushId, $toolSlotIndex")
        // Updates the lists and the preview and scrolls inside the pack's own list; the block
        // below then scrolls the outer list to that pack's row.
        brushChanged(selectedBrushId, true)
        // scroll to the pack containing this brush
        selectedBrushId?.let {
            val rowIdx = rowIndexOfPackContainingBrush(it)
            // A brush in no known pack returns -1 and leaves the outer list where it was.
            if (rowIdx != -1) {
                binding.brushesGalleryListView.scrollToRow(rowIdx)
            }
        }
    }

    /**
     * All three list adapters receive the same id, so a highlight in one list replaces any
     * highlight in the others; a null id clears the preview image.
     */
    private fun brushChanged(brushId: BrushId?, scrollToSelected: Boolean) {
        Timber.d("brushChanged $scrollToSelected $brushId")
        this.selectedBrushId = brushId
        listOf(
            myBrushesAdapter,
            purchasedBrushesAdapter,
            availableBrushesAdapter
        ).forEach {
            it.brushChanged(brushId, scrollToSelected)
        }
        if (brushId != null) {
            val pack = userBrushPacks.findPackContaining(brushId)
            if (scrollToSelected && pack != null) {
                // the list view may not exist yet
                val listView = binding.brushesGalleryListView.findViewWithTag<BrushesListView>(pack.id)
                // A pack with a non-empty imagePath has a header at position 0 of its list; for
                // example, the third brush (index 2) of such a pack scrolls to position 3.
                val headerOffset = (if (pack.imagePath != "") 1 else 0)
                val brushIdx = pack.brushes.indexOfFirst { it.id == brushId }
                listView?.smoothScrollToPosition(headerOffset + brushIdx)
            }
            // Falls back to an empty preview when the brush is unknown or has no preview path.
            val path = userBrushPacks.findBrush(brushId)?.previewPath
            if (path != null) {
                imageLoader.loadImageInto(binding.brushPreviewImage, path, false)
            } else {
                binding.brushPreviewImage.setImageDrawable(null)
            }
        } else {
            binding.brushPreviewImage.setImageDrawable(null)
        }
    }

    fun brushChangedInToolwheel(selectedBrushId: BrushId?) {
        Timber.d("brushChangedInToolwheel")
        // Changes from the toolwheel are ignored while the overlay is hidden; show passes its own
        // selection when it next opens.
        if (visibility == VISIBLE) {
            brushChanged(selectedBrushId, true)
        }
    }

    override fun onBrushTapped(brushId: BrushId) {
        Timber.d("onBrushTapped: $brushId ($selectedBrushId)")
        // Access is checked in this order: brush in my packs, subscriber, brush in a purchased
        // pack; a brush passing none of these gives BrushSelectionDenied and does not change the
        // selection.
        if (brushId != selectedBrushId) {
            if (
                brushIsFree(brushId)
                || isSubscriber()
                || brushIsPurchased(brushId)
            ) {
                brushChanged(brushId, false)
                _actions.update {
                    Action.BrushSelected(editingToolSlotIndex, brushId)
                }
            } else {
                _actions.update {
                    Action.BrushSelectionDenied(brushId)
                }
            }
        }
    }

    /**
     * Counts any brush in the my-brushes packs as free; returns false while the packs are still
     * empty.
     */
    private fun brushIsFree(brushId: BrushId): Boolean {
        userBrushPacks.myPacks.forEach { pack ->
            pack.brushes.forEach { brush ->
                if (brush.id == brushId) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * True only for brushes in purchased packs, as built by the latest availability update.
     */
    private fun brushIsPurchased(brushId: BrushId): Boolean {
        userBrushPacks.purchasedPacks.forEach { pack ->
            pack.brushes.forEach { brush ->
                if (brush.id == brushId) {
                    return true
                }
            }
        }
        return false
    }

    fun setUpgrades(
        iapResults: IAPResults,
        globalSubscriber: Boolean,
        bytebotUser: Boolean
    ) {
        // Each input is compared with its stored copy before being replaced, so the rebuild below
        // runs only when at least one of them changed.
        val bytebotUserChanged = this.bytebotUser != bytebotUser
        this.bytebotUser = bytebotUser

        subscriptionState = SubscriptionState(iapResults.subscriber != null, iapResults.trial)
        // Compared with equals, so an equal but distinct IAPResults instance does not trigger a
        // rebuild.
        val iapResultsChanged = this.iapResults != iapResults
        this.iapResults = iapResults
        val globalSubChanged = this.globalSubscriber != globalSubscriber
        this.globalSubscriber = globalSubscriber

        if (iapResultsChanged || globalSubChanged || bytebotUserChanged) {
            updateBrushPackAvailability()
        }
    }

    /**
     * Always rebuilds, even if the flag did not change, so my brushes is filtered again at once.
     */
    fun isDuringSelection(yes: Boolean) {
        isDuringSelection = yes
        updateBrushPackAvailability()
    }

    private fun updateBrushPackAvailability() {
        // Owned pack ids and brush-pack prices from the store results are combined with the
        // injected packs to build the three groups.
        val ownedPackIds = iapResults.purchasedBrushPacks.map { it.assetId }
        val brushPackSkuDetails = iapResults.skus.filter { it.sku is com.dalvavel.concepts.store.BrushPack }
        val prices = buildPackPrices(knownPackSkus = allBrushPacks(), storeBrushPacks = brushPackSkuDetails)
        val allPacks = BrushPacksFactory.create(
            brushPacks,
            ownedPackIds,
            prices,
            userIsSubscriber = isSubscriber(),
        )
        // Tools listed as invalid for selection are hidden from my brushes only while a selection
        // is under way.
        val brushesToExcludeFromMyBrushes =
            if (isDuringSelection == true) BrushPackMetaData.invalidToolIdsForSelection else emptyList()
        // The subscription offer appears only for users who are not bytebot users, when
        // subscriptions are configured and the store reports no subscriber; a global subscriber
        // with no store subscription still gets the offer.
        setBrushPacks(
            allPacks,
            offerSubscribe = !bytebotUser && subscriptionsConfig.hasSubscriptions && iapResults.subscriber == null,
            brushesToExcludeFromMyBrushes
        )
    }

    /**
     * Either the global flag or a store subscription counts, so a global subscriber can pick any
     * brush.
     */
    private fun isSubscriber(): Boolean = globalSubscriber || iapResults.subscriber != null

    private fun setBrushPacks(
        brushPacks: UserBrushPacks,
        offerSubscribe: Boolean,
        excludeBrushes: List<String>
    ) {
        userBrushPacks = brushPacks
        myBrushesAdapter.setData(brushPacks.myPacks, subscriptionState, excludeBrushes)
        // The purchased header is hidden when there are no purchased packs and never offers a
        // subscription; the available header always shows its title.
        purchasedPackSection.config(brushPacks.purchasedPacks.isEmpty(), offerSubscribe = false)
        availablePackSection.config(hideTitle = false, offerSubscribe = offerSubscribe)
        purchasedBrushesAdapter.setData(brushPacks.purchasedPacks, subscriptionState)
        availableBrushesAdapter.setData(brushPacks.availablePacks, subscriptionState)
    }

    /**
     * Counts each pack as one row. Example with 2 my packs, 1 purchased pack and the first
     * available pack: 2 + 1 + 0 + 2 = 5, plus 1 gives row 6 (rows: my header 0, my packs 1–2,
     * purchased header 3, purchased pack 4, available header 5).
     */
    private fun rowIndexOfPackContainingBrush(brushId: BrushId): Int {
        val myBrushesPackIdx = userBrushPacks.indexInMyBrushPacks(brushId)
        val purchasedPackIdx = userBrushPacks.indexInPurchasedBrushPacks(brushId)
        val availablePackIdx = userBrushPacks.indexInAvailableBrushPacks(brushId)

        // headers are present conditionally, so indexes need pushed down
        // accordingly so the scroll is correct.
        // there will always be a my brushes header
        // the purchased header is hidden when there are no purchased packs
        val packIdx = if (myBrushesPackIdx != -1) {
            myBrushesPackIdx
        } else if (purchasedPackIdx != -1) {
            userBrushPacks.myBrushPacksSize() + purchasedPackIdx + 1
        } else if (availablePackIdx != -1) {
            var offset = 1
            val purchasedPacksSize = userBrushPacks.purchasedBrushPacksSize()
            if (purchasedPacksSize > 0) offset++
            userBrushPacks.myBrushPacksSize() + purchasedPacksSize + availablePackIdx + offset
        } else {
            -1
        }

        // the first concat list is for the my brushes header so account for that
        return if (packIdx == -1) -1 else packIdx + 1
    }

    override fun brushPackPriceSelected(packId: PackId) {
        Timber.d("brushPackPriceSelected: $packId")
        // With no network the tap is dropped silently and no action is emitted.
        if (networkAvailable) {
            _actions.update {
                Action.BuyBrushPack(brushPackId = packId.stringValue)
            }
        }
    }

    override fun subscribeSelected() {
        Timber.d("Subscribe Tapped")
        if (networkAvailable) {
            _actions.update {
                // Always requests the monthly subscription; the tap is dropped silently when the
                // network is unavailable.
                Action.BuySubscription(Subscription.SubMonthly)
            }
        }
    }

    /**
     * None is the idle value held between actions and is never delivered through actions; the
     * other cases carry what the consumer needs to act.
     */
    sealed class Action {
        data object None : Action()
        data object InfoButton : Action()
        data object Close : Action()
        data class BuyBrushPack(val brushPackId: String) : Action()
        data class BuySubscription(val sku: Subscription) : Action()
        data class BrushSelected(val toolSlotIndex: Int?, val brushId: BrushId) : Action()
        data class BrushSelectionDenied(val brushId: BrushId) : Action()
    }
}
