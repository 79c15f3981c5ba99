/*
 * Lays out and drives a top app bar that switches between a gallery mode and a canvas mode.
 * measureContent splits the width among the title area, the tool toggles, the search field, the
 * measurements view and the button row, and onLayout then pins the title area to the left and the
 * buttons to the right. Clicks become Event values on events and toggle clicks become ToggleEvent
 * values on toggleEvents, which the host reads and hands back through consumeEvent or
 * consumeToggleEvent. Window insets and CutoutDecorator set the horizontal padding and the center
 * cutout span that measuring and centerGap depend on. mode is lateinit and only setMode assigns
 * it, so init calls setMode(Mode.Gallery) before any measure or attach.
 */
package com.dalvavel.concepts.view

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.RoundedCorner
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.ActionMenuView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toDrawable
import androidx.core.view.isVisible

import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.controller.ControlsSection
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.view.GallerySearchEvent
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.common.view.viewScope
import com.dalvavel.concepts.databinding.HeaderBarContentBinding
import com.dalvavel.concepts.drawable.extensions.rippleDrawable
import com.dalvavel.concepts.drawable.extensions.rippleDrawableWithHover
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.isLargeScreen
import com.dalvavel.concepts.features.xr.NoXRFeature
import com.dalvavel.concepts.features.xr.XRFeature
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.utility.MutableHandlerTimer
import com.dalvavel.concepts.view.extensions.children
import com.dalvavel.concepts.view.extensions.fade
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.isDown
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.view.extensions.withinView

import java.util.UUID

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Implements the hover, click, title-rename and controls-section callbacks itself, so one instance
 * is registered as the listener on many child views and onClick tells them apart by view identity
 * or id. xrFeature supplies spatialSupported, and the two feature booleans gate accounts and
 * gallery search.
 */
class HeaderBar(
    context: Context,
    private val xrFeature: XRFeature = NoXRFeature(),
    private val hasAccountsFeature: Boolean = false,
    hasGallerySearchFeature: Boolean = true
) : FrameLayout(context),
    View.OnHoverListener,
    View.OnClickListener, HeaderTitleText.Listener, ControlsSection {
    /**
     * Read by measureContent, onClick, buttonHidden and onAttachedToWindow.
     */
    private lateinit var mode: Mode

    // interaction listeners
    var headerBarInteraction: (() -> Unit)? = null

    private val handHover = HandHover(context)

    /**
     * Hover events from every child that has this as its hover listener are forwarded to
     * handHover, and its return value becomes the listener's result.
     */
    override fun onHover(v: View, event: MotionEvent): Boolean {
        return handHover.onHover(v, event)
    }

    /**
     * Set by updateIAPsAvailable; when true, the pro button is enabled.
     */
    private var iapsAvailable = false

    // Temporarily overrides the right edge of the measurements and search views while the buttons are shown vertically
    private var temporaryMeasurementsRight: Int? = null
    /**
     * Set by updatePurchaseState; when true, updateButtonListVisibility hides the pro button and
     * accountsEnabled returns false.
     */
    private var bytebotUser = false
    /**
     * Non-null from startResetTimer until cancelResetTimer; toggleClickListener calls update on it
     * when it exists.
     */
    private var verticalDisplayTimer: MutableHandlerTimer? = null
    /**
     * Last value collected from xrFeature.spatialSupported; canvasButtons includes
     * fullScreenModeButton only while it is true.
     */
    private var spatialSupported = false

    /**
     * Inflated with this as the parent, so the content views become children of this FrameLayout
     * and are placed by the overridden onLayout below.
     */
    val binding = HeaderBarContentBinding.inflate(LayoutInflater.from(context), this)

    /**
     * These three views are the hit-test area for headerBarInteraction, and init clips them to
     * their background outline.
     */
    private val containers = listOf(
        binding.navigationContainer,
        binding.measurementsStatusBarView,
        binding.buttonsContainer
    )

    /**
     * Holds the canvas drawing name set through setCanvasTitle; because it is a StateFlow, setting
     * the same name again emits nothing new.
     */
    private val drawingName = MutableStateFlow("")
    val drawingNameFlow = drawingName.asStateFlow()

    enum class Button {
        DrawingName,
        Sidebar,
        Menu,
        Pro,
        Account,
        Import,
        Export,
        Help,
        Settings,
        Backup,
        DevMode,
        Xr
    }

    /**
     * Button presses and renames that reach the host through events.
     */
    sealed class Event {
        data class ButtonEvent(val button: Button) : Event()
        data class RenameDrawing(val newName: String) : Event()
    }

    /**
     * Each instance gets a fresh random id by default; every toggle event carries the selection
     * state the user asked for.
     */
    sealed class ToggleEvent(val id: String = UUID.randomUUID().toString()) {
        data class ObjectsClicked(val selected: Boolean) : ToggleEvent()
        data class LayersClicked(val selected: Boolean) : ToggleEvent()
        data class PrecisionClicked(val selected: Boolean) : ToggleEvent()
    }

    private val mutableToggleEvents = MutableEventFlow<ToggleEvent>()

    val toggleEvents: Flow<ToggleEvent> = mutableToggleEvents.flow

    private val mutableEvents = MutableEventFlow<Event>()

    val events: Flow<Event> = mutableEvents.flow

    fun consumeEvent(event: Event) {
        mutableEvents.consumed(event)
    }

    fun consumeToggleEvent(event: ToggleEvent) {
        mutableToggleEvents.consumed(event)
    }

    /**
     * Each read builds a new debounced flow over the search view's events: an event reaches the
     * collector only after 300 ms pass with no newer one, so typing three letters quickly yields
     * just the last event.
     */
    val searchStateFlow: Flow<GallerySearchEvent>
        get() = binding.searchView.searchEventFlow.debounce(300L)

    fun closeSearch() {
        binding.searchView.clear()
    }

    fun highlightObjects(highlighted: Boolean) {
        binding.objectsButton.setHovered(highlighted)
    }

    /**
     * Fills tempRect with the objects button's visible area in global coordinates and returns that
     * same shared Rect, so its contents change on the next call; copy it if it must be kept.
     */
    fun objectsButtonRect(): Rect {
        binding.objectsButton.getGlobalVisibleRect(tempRect)
        return tempRect
    }

    /**
     * The dimensions below are read once at construction and keep those values afterwards.
     */
    private val galleryPadding = resources.getDimensionPixelSize(R.dimen.gallery_padding)
    private val headerBarPadding = resources.getDimensionPixelSize(R.dimen.header_bar_padding)
    private val headerBarItemGap = resources.getDimensionPixelSize(R.dimen.header_bar_margin)
    private val headerBarHeight = resources.getDimensionPixelSize(R.dimen.header_bar_height)
    /**
     * A single button slot is as wide as the bar is high.
     */
    private val buttonBarItemWidth = headerBarHeight
    private val minSizeForToggles =
        resources.getDimensionPixelSize(R.dimen.header_bar_min_space_for_toggles)
    private val minimumSpaceForMeasurements =
        resources.getDimensionPixelSize(R.dimen.minimum_space_for_measurements)
    /**
     * Visible only when the feature flag, gallery mode and the user setting are all true;
     * isExpandable is tracked but does not affect visibility.
     */
    private var searchVisibility = SearchVisibility(
        featureFlagEnabled = hasGallerySearchFeature
    )
    /**
     * setMode makes this true only in canvas mode, and measureContent still hides the toggles when
     * the width is short.
     */
    private var togglesVisible = false
    /**
     * The last insets received, which onSizeChanged reuses; null until the first
     * onApplyWindowInsets.
     */
    private var insets: WindowInsets? = null

    private val tempRect = Rect()
    /**
     * The FrameLayout pass runs first so this view's own measured size is set, then measureContent
     * measures the children again under this bar's rules, replacing the sizes super gave them.
     */
    override fun onMeasure(parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        super.onMeasure(parentWidthMeasureSpec, parentHeightMeasureSpec)
        measureContent(parentWidthMeasureSpec, parentHeightMeasureSpec)
    }

    /**
     * widthLeft is the parent width minus horizontal padding, the center cutout width and the item
     * gaps. Example with no cutout, zero padding, a gap of 8 and measurements visible: four gaps
     * take 32, so a width of 1000 leaves widthLeft 968. The toggles take their width plus padding
     * only when widthLeft reaches minSizeForToggles; otherwise the button row shows them instead.
     * Search takes space only in gallery mode.
     */
    fun measureContent(parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        // Assigned only when measurements are visible.
        var useMinimumMode: Boolean
        val measurementsVisible = binding.measurementsStatusBarView.visibility == View.VISIBLE
        val parentSize =
            Point(
                MeasureSpec.getSize(parentWidthMeasureSpec),
                MeasureSpec.getSize(parentHeightMeasureSpec)
            )
        // Set from the parent size before updateSearchVisibility copies it into searchVisibility
        // further down.
        binding.searchView.isExpandable =
            parentSize.isLargeScreen(context.resources.displayMetrics.density)
        // Width of the center cutout: a cutout from 480 to 560 gives 80, which is subtracted from
        // the usable width; with no cutout it is 0.
        val centerOpening = centerCutoutStartEnd
        val centerOpeningWidth = if (centerOpening != null) {
            centerOpening.second - centerOpening.first
        } else {
            0
        }
        val parentWidth = MeasureSpec.getSize(parentWidthMeasureSpec)
        val calculatedSpaceForGaps = calculateSpaceForGaps()
        val widthLeft = (
            parentWidth -
                paddingLeft -
                paddingRight -
                centerOpeningWidth -
                calculatedSpaceForGaps
            )

        // Either the standalone toggles or the copy inside buttonsContainer is shown, never both.
        val togglesFit = togglesVisible && widthLeft >= minSizeForToggles
        binding.buttonsContainer.includeToggles(!togglesFit)
        binding.controlsToggles.visible(togglesFit)
        val togglesWidth = if (togglesFit) {
            binding.controlsToggles.measure(
                MeasureSpec.makeMeasureSpec(widthLeft, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(headerBarHeight, MeasureSpec.EXACTLY)
            )
            binding.controlsToggles.measuredWidth + headerBarPadding
        } else {
            0
        }

        // Applies search visibility again on every measure with the latest isExpandable, which
        // also sets the search view's visibility.
        val searchVisible = updateSearchVisibility {
            searchVisibility.copy(isExpandable = binding.searchView.isExpandable)
        }

        val searchWidth = if (mode == Mode.Gallery && searchVisible) {
            binding.searchView.measure(
                MeasureSpec.makeMeasureSpec(widthLeft, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(headerBarHeight, MeasureSpec.EXACTLY)
            )
            binding.searchView.measuredWidth + headerBarPadding
        } else {
            0
        }

        // With a center cutout, measurements get the space right of the cutout up to the right
        // padding; otherwise they get half of widthLeft, e.g. round(968 × 0.5) = 484. Below
        // minimumSpaceForMeasurements the view switches to minimum mode and is measured at exactly
        // one button slot wide.
        val measurementsItemWidth = if (measurementsVisible) {
            val measurementsWidth = centerOpening?.let {
                parentWidth - it.second - paddingRight
            } ?: (widthLeft * 0.5).roundToInt()

            useMinimumMode = measurementsWidth < minimumSpaceForMeasurements
            binding.measurementsStatusBarView.setUseMinimumMode(useMinimumMode)

            binding.measurementsStatusBarView.measure(
                if (useMinimumMode) {
                    MeasureSpec.makeMeasureSpec(buttonBarItemWidth, MeasureSpec.EXACTLY)
                } else {
                    MeasureSpec.makeMeasureSpec(measurementsWidth, MeasureSpec.AT_MOST)
                },
                MeasureSpec.makeMeasureSpec(headerBarHeight, MeasureSpec.EXACTLY)
            )
            binding.measurementsStatusBarView.measuredWidth
        } else {
            0
        }

        // Width limit for the title area. With a center cutout it is the space from the left
        // padding to the cutout start, minus one gap and the toggles. Otherwise it is what remains
        // after measurements, one button slot, toggles and search, capped at half of widthLeft:
        // widthLeft 968, measurements 300 and slot 48 give min(620, 484) = 484.
        val topLeftGap = centerOpening?.let { opening ->
            opening.first - paddingLeft - headerBarItemGap - togglesWidth
        } ?: min(
            widthLeft -
                measurementsItemWidth -
                buttonBarItemWidth -
                togglesWidth -
                searchWidth,
            (widthLeft * 0.5).roundToInt()
        )

        binding.topLeftContainer.measure(
            MeasureSpec.makeMeasureSpec(topLeftGap, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(headerBarHeight, MeasureSpec.EXACTLY)
        )

        val topLeftContainerWidth = binding.topLeftContainer.measuredWidth
        // Space for search plus buttons. With a cutout it is what lies right of the cutout after
        // measurements and two gaps; otherwise it is widthLeft minus measurements, the measured
        // title area and the toggles.
        val right = centerOpening?.let {
            parentWidth - it.second - measurementsItemWidth - headerBarItemGap * 2
        } ?: (
            widthLeft -
                measurementsItemWidth -
                topLeftContainerWidth -
                togglesWidth
            )
        val buttonsMeasureWidth = right - searchWidth
        val buttonsMeasureHeight =
            if (binding.buttonsContainer.isHorizontal) buttonBarItemWidth else ViewGroup.LayoutParams.WRAP_CONTENT
        // When less than three slots remain, the row is limited to one slot: with a slot of 48,
        // 100 available gives 48, while 200 is passed on unchanged. In vertical orientation the
        // height passed under AT_MOST is the WRAP_CONTENT constant instead of a slot height.
        val buttonWidth =
            if (buttonsMeasureWidth < buttonBarItemWidth * 3) buttonBarItemWidth else buttonsMeasureWidth

        binding.buttonsContainer.measure(
            MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(buttonsMeasureHeight, MeasureSpec.AT_MOST)
        )

        // when there are no cutouts we need to make up the space not accounted for in other elements
        val topRightPadding = maxOf(
            0,
            widthLeft -
                binding.buttonsContainer.measuredWidth -
                topLeftContainerWidth -
                measurementsItemWidth -
                togglesWidth -
                searchWidth
        )
        // Without cutouts, the leftover width is added to the title area's limit and the area is
        // measured again; with cutouts it is measured again at its current width. Example:
        // widthLeft 968, buttons 240, title 300 and measurements 300 with no toggles or search
        // leave 128, so the limit becomes 428.
        val width = if (!hasCutouts()) {
            topLeftContainerWidth + topRightPadding
        } else {
            topLeftContainerWidth
        }
        binding.topLeftContainer.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(headerBarHeight, MeasureSpec.EXACTLY)
        )
    }

    /**
     * Children are placed inward from the paddings: the title area from the left, the toggles just
     * after it, and the buttons against the right. Measurements and search end one padding left of
     * the buttons, or left of temporaryMeasurementsRight while the buttons stand vertical. Every
     * child's top is headerBarPadding.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val leftLimit = l + paddingLeft
        val rightLimit = r - paddingRight

        binding.topLeftContainer.let {
            val left = leftLimit + topLeftContainerLeftMargin()
            it.layout(
                left,
                headerBarPadding,
                left + it.measuredWidth,
                headerBarPadding + it.measuredHeight
            )
        }

        binding.controlsToggles.let {
            val left = binding.topLeftContainer.right + headerBarPadding
            it.layout(
                left,
                headerBarPadding,
                left + it.measuredWidth,
                headerBarPadding + it.measuredHeight
            )
        }

        // Must be laid out before measurements and search, because their right edges are read from
        // its left edge.
        binding.buttonsContainer.let {
            val right = rightLimit - headerBarPadding
            val left = right - it.measuredWidth
            it.layout(
                left,
                headerBarPadding,
                right,
                headerBarPadding + it.measuredHeight
            )
        }

        binding.measurementsStatusBarView.let {
            val right = (temporaryMeasurementsRight ?: binding.buttonsContainer.left) - headerBarPadding
            val left = right - it.measuredWidth
            it.layout(
                left,
                headerBarPadding,
                right,
                headerBarPadding + it.measuredHeight
            )
        }

        // Shares its right edge with measurements; measureContent gives search a width only in
        // gallery mode, and setMode shows measurements only in canvas mode.
        binding.searchView.let {
            val right = (temporaryMeasurementsRight ?: binding.buttonsContainer.left) - headerBarPadding
            val left = right - it.measuredWidth
            it.layout(
                left,
                headerBarPadding,
                right,
                headerBarPadding + it.measuredHeight
            )
        }

        // Runs after every child has its final bounds, because centerGap reads their left and
        // right edges.
        updateCenterGap()
    }

    /**
     * Built again on every read, so the current spatialSupported decides whether the XR button is
     * included.
     */
    private val canvasButtons: List<View>
        get() =
            listOfNotNull(
                if (spatialSupported) {
                    binding.fullScreenModeButton
                } else {
                    null
                },
                binding.navigationButton,
                binding.proButton,
                binding.importButton,
                binding.settingsButton,
                binding.helpButton,
                binding.exportButton
            )

    /**
     * Built once at construction; the Backup entry holds whatever backupButton() returns, here
     * null, and callers skip it through filterNotNull.
     */
    private val allButtons = mapOf(
        HeaderBarButtonType.Xr to binding.fullScreenModeButton,
        HeaderBarButtonType.Menu to binding.navigationButton,
        HeaderBarButtonType.Pro to binding.proButton,
        HeaderBarButtonType.Import to binding.importButton,
        HeaderBarButtonType.Export to binding.exportButton,
        HeaderBarButtonType.Settings to binding.settingsButton,
        HeaderBarButtonType.Account to binding.accountButton,
        HeaderBarButtonType.Help to binding.helpButton,
        HeaderBarButtonType.Backup to backupButton(),
    )

    /**
     * listOfNotNull drops the backup entry when backupButton() returns null.
     */
    private val galleryButtons: List<View>
        get() = listOfNotNull(
            binding.navigationButton,
            binding.proButton,
            binding.accountButton,
            binding.helpButton,
            backupButton()
        )

    /**
     * Result of the last updateButtonListVisibility; every button in allButtons that is not in
     * this list is hidden.
     */
    private var activeButtons: List<View> = emptyList()

    val measurementsStatusBar = binding.measurementsStatusBarView
    val navigationView = binding.navigationContainer
    val buttonsView = binding.buttonsContainer
    val togglesView: View = binding.controlsToggles

    /**
     * Replaces searchVisibility with the lambda's result, applies it to the search view and
     * returns whether search is now visible.
     */
    private fun updateSearchVisibility(update: () -> SearchVisibility): Boolean {
        searchVisibility = update.invoke()
        binding.searchView.visible(searchVisibility.visible)
        return searchVisibility.visible
    }

    /**
     * Shared by the standalone toggles and the copies inside buttonsContainer. The event asks for
     * the opposite of the clicked view's current selection, so a selected layers button yields
     * LayersClicked(false). The selection itself is not changed here; setToggleStates applies it.
     * Any other id throws IllegalStateException.
     */
    private val toggleClickListener = OnClickListener {
        val event = when (it.id) {
            R.id.precisionButton -> ToggleEvent.PrecisionClicked(!it.isSelected)
            R.id.layersButton -> ToggleEvent.LayersClicked(!it.isSelected)
            R.id.objectsButton -> ToggleEvent.ObjectsClicked(!it.isSelected)
            else -> throw IllegalStateException("Unknown view id in ControlsToggles")
        }
        mutableToggleEvents.add(event)
        verticalDisplayTimer?.update()
    }

    // start and end of a display cutout in the middle of the top edge, if there is one
    private var centerCutoutStartEnd: Pair<Int, Int>? = null

    /**
     * Holds 0 to 0 until the first non-null centerGap.
     */
    private val _centerGap = MutableStateFlow(0 to 0)
    val centerGapUpdates = _centerGap.asStateFlow()

    /**
     * Publishes centerGap only when it is non-null, so a null result keeps the previous value in
     * centerGapUpdates.
     */
    fun updateCenterGap() {
        centerGap()?.let { centerGap -> _centerGap.update { centerGap } }
    }

    /**
     * With a left corner cutout the title area starts right at the left padding; otherwise it
     * starts one headerBarPadding further in.
     */
    private fun topLeftContainerLeftMargin(): Int {
        return if (leftCornerCutout()) {
            0
        } else {
            headerBarPadding
        }
    }

    /**
     * A cutout counts as a left corner one when cutouts apply, no center cutout is known and some
     * left padding is set.
     */
    private fun leftCornerCutout() = hasCutouts() && centerCutoutStartEnd == null && paddingLeft > 0

    /**
     * Number of item gaps: no cutouts with measurements shown gives 4, cutouts with measurements
     * shown gives 3, cutouts without measurements gives 2, and neither gives 3. The inner test
     * comes down to whether measurements are visible. With a gap of 8, cutouts and no measurements
     * reserve 16.
     */
    private fun calculateSpaceForGaps() = headerBarItemGap *
        (
            when {
                !hasCutouts() && measurementsStatusBar.visibility == View.VISIBLE -> 4
                hasCutouts() ||
                    measurementsStatusBar.isVisible -> {
                    if (centerCutoutStartEnd != null &&
                        measurementsStatusBar.isVisible ||
                        centerCutoutStartEnd == null &&
                        measurementsStatusBar.isVisible
                    ) {
                        3
                    } else {
                        2
                    }
                }

                else -> 3
            }
            )

    /**
     * Applies the theme colours again to every themed child. The navigation button's background,
     * if any, is tinted with the border colour through SRC_ATOP, which keeps the drawable's alpha
     * and replaces its colour. setMode installs a fresh background, so the tint covers only the
     * background present at call time.
     */
    fun updateBackground(tintColors: TintColors) {
        val selectionColor = tintColors.foregroundColor
        binding.drawingName.updateThemeColors(selectionColor, tintColors.borderColor)
        binding.divider.background = tintColors.borderColor.toDrawable()
        binding.navigationContainer.updateBackground(selectionColor, tintColors)
        binding.navigationButton.foreground = rippleDrawableWithHover(tintColors)
        binding.sideBarToggle.foreground = rippleDrawableWithHover(tintColors)
        binding.drawingName.foreground = rippleDrawableWithHover(tintColors)
        binding.accountButton.foreground = rippleDrawable(selectionColor)
        binding.sideBarToggle.updateBackground(tintColors)
        binding.sideBarToggle.clipToOutline = true
        binding.measurementsStatusBarView.updateBackground(selectionColor, tintColors)
        binding.measurementsStatusBarView.setThemeColors(tintColors)
        binding.controlsToggles.updateBackground(selectionColor, tintColors)
        binding.searchView.updateBackground(tintColors)
        binding.buttonsContainer.updateBackground(selectionColor, tintColors)
        binding.navigationButton.background?.colorFilter = PorterDuffColorFilter(
            tintColors.borderColor,
            PorterDuff.Mode.SRC_ATOP
        )
    }

    fun setAccountIcon(
        @DrawableRes drawableResId: Int,
        photoUrl: String,
        @ColorInt highlightColor: Int? = null,
    ) {
        binding.accountButton.setIcon(drawableResId, photoUrl, highlightColor)
    }

    /**
     * Only views that are a HeaderBarButton take a notification; through the safe cast, a missing
     * view or any other type makes this a no-op.
     */
    fun setNotification(buttonType: HeaderBarButtonType, @ColorInt highlightColour: Int? = null) {
        (allButtons[buttonType] as? HeaderBarButton)?.setNotification(highlightColour)
    }

    /**
     * Gallery titles use sideBarToggle, whose clicks become Button.Sidebar in gallery mode; the
     * drawing name and divider are hidden.
     */
    fun setGalleryTitle(title: String) {
        binding.drawingName.visible(false)
        binding.divider.visible(false)
        binding.sideBarToggle.visible(true)
        binding.sideBarToggle.text = title
    }

    /**
     * Hides the gallery title while a drawing loads; setCanvasTitle then shows the drawing name.
     */
    fun drawingLoading() {
        binding.sideBarToggle.visible(false)
    }

    /**
     * Also publishes the name on drawingNameFlow.
     */
    fun setCanvasTitle(drawing: String) {
        binding.sideBarToggle.visible(false)
        binding.divider.visible(true)
        binding.drawingName.visible(true)
        binding.drawingName.setDrawingName(drawing)
        drawingName.update { drawing }
    }

    // region--inset handling

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // Insets are always stored for onSizeChanged, but padding and the center cutout are
        // recomputed only when the decorator reports changed cutouts.
        val cutoutsChanged = cutoutDecorator.onApplyWindowInsets(insets)
        this.insets = insets
        if (cutoutsChanged) {
            adjustPositionsForInsets(insets)
        }
        return super.onApplyWindowInsets(insets)
    }

    /**
     * A new size recomputes padding and cutout positions from the stored insets, which may still
     * be null if none have arrived.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        cutoutDecorator.onSizeChanged()
        adjustPositionsForInsets(insets)
    }

    /**
     * Each side's padding is the larger of the cutout padding and the rounded-corner padding:
     * cutout padding (0, 90) and corner padding (24, 24) give left 24 and right 90. Vertical
     * padding is always 0. A center cutout is tracked only on API 28 and up, where display cutout
     * data exists, and only when the parent has no top padding.
     */
    private fun adjustPositionsForInsets(insets: WindowInsets?) {
        val horizontalPadding = cutoutDecorator.getHorizontalPaddingFromCutout()
        val cornerRadiusPadding = getHeaderBarPaddingForRoundedCorners(insets)
        setPadding(
            max(horizontalPadding.first, cornerRadiusPadding.first),
            0,
            max(horizontalPadding.second, cornerRadiusPadding.second),
            0
        )
        centerCutoutStartEnd = if (!parentHasTopPadding() && Build.VERSION.SDK_INT >= 28) {
            cutoutDecorator.centerCutoutStartEnd()
        } else {
            null
        }
    }

    /**
     * getRoundedCorner exists from API 31; earlier versions and missing corners give no padding.
     * Any top corner radius above zero puts galleryPadding on both sides, whatever the radius.
     */
    private fun getHeaderBarPaddingForRoundedCorners(insets: WindowInsets?): Pair<Int, Int> {
        return if (Build.VERSION.SDK_INT >= 31) {
            val topLeft = insets?.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT)
            val topRight = insets?.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT)

            val maxTopRadius = maxOf(topLeft?.radius ?: 0, topRight?.radius ?: 0)

            if (maxTopRadius == 0) {
                // No rounded corners on either side → no padding needed
                0 to 0
            } else {
                // Rounded corners present → add horizontal padding
                galleryPadding to galleryPadding
            }
        } else {
            0 to 0
        }
    }

    /**
     * hasCutouts and adjustPositionsForInsets read from it, and the inset, size and attach
     * callbacks drive it.
     */
    private val cutoutDecorator = CutoutDecorator(this)

    /**
     * Each attach launches a collector in viewScope that stores spatialSupported and rebuilds the
     * visible button list for the current mode.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        cutoutDecorator.onAttachedToWindow()
        viewScope.launch {
            xrFeature.spatialSupported.collect {
                spatialSupported = it
                updateButtonListVisibility(mode)
            }
        }
    }

    /**
     * True only when the parent has no top padding and the decorator reports cutouts.
     */
    private fun hasCutouts(): Boolean {
        return !(parentHasTopPadding() || !cutoutDecorator.hasCutouts())
    }

    private fun parentHasTopPadding(): Boolean {
        // A ConstraintLayout parent with top padding makes hasCutouts false and stops
        // adjustPositionsForInsets from tracking a center cutout.
        return parent.let { it is ConstraintLayout && it.paddingTop > 0 }
    }

    // endregion

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // A down press inside any container notifies headerBarInteraction, but only while the bar
        // is enabled. Returning true below makes this view take the gesture away from its
        // children.
        if (ev.isDown() && withinChildContainers(ev) && isEnabled) headerBarInteraction?.invoke()
        // If we have disabled interaction, we stop any sub-elements from gaining focus
        if (!isEnabled) return true
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Hit-tests the event against the navigation, measurements and buttons containers in that
     * order, stopping at the first match.
     */
    private fun withinChildContainers(ev: MotionEvent): Boolean {
        containers.forEach {
            if (ev.withinView(it)) return true
        }
        return false
    }

    /**
     * Each branch yields a pair: the event to emit, if any, and whether to clear text focus in
     * measurements and the drawing name. Branches are tried in order, so drawingName and
     * sideBarToggle are handled before viewMappings even though both are in it. A drawing name tap
     * emits DrawingName without clearing focus, and a sideBarToggle tap in canvas mode does
     * nothing. The ellipsis button flips the row, pins measurements and search to the row's old
     * left edge and starts the reset timer, and its focus clearing skips the horizontal reset so
     * the flip survives.
     */
    override fun onClick(v: View) {
        val event = when {
            v.id == R.id.dev_mode_button -> Event.ButtonEvent(Button.DevMode) to true
            v == binding.sideBarToggle -> {
                if (mode == Mode.Gallery) {
                    Event.ButtonEvent(Button.Sidebar) to true
                } else {
                    null to false
                }
            }
            v == binding.drawingName -> Event.ButtonEvent(Button.DrawingName) to false
            viewMappings.containsKey(v) -> (
                viewMappings[v]?.let {
                    Event.ButtonEvent(button = it)
                }
            ) to true
            v == binding.ellipsisButton -> {
                temporaryMeasurementsRight = binding.buttonsContainer.left
                binding.buttonsContainer.flipOrientation()
                startResetTimer()
                requestLayout()
                null to true
            }
            else -> null to true
        }
        // ButtonEvent is a data class, so this matches any Help press; it passes a null highlight
        // colour to the Help button's setNotification.
        if (event.first == Event.ButtonEvent(Button.Help)) setNotification(HeaderBarButtonType.Help)
        event.first?.let {
            mutableEvents.add(it)
        }
        if (event.second) otherControlInteractionStarted((v != binding.ellipsisButton))
    }

    /**
     * Cancels any pending timer and clears temporaryMeasurementsRight before resetting.
     */
    private fun resetButtonsToHorizontal() {
        cancelResetTimer()
        binding.buttonsContainer.resetToHorizontal()
    }

    /**
     * Replaces any pending timer with one that, after 2500, clears the pinned right edge and
     * returns the buttons to horizontal.
     */
    private fun startResetTimer() {
        verticalDisplayTimer?.cancel()
        verticalDisplayTimer = MutableHandlerTimer(
            2500
        ) {
            temporaryMeasurementsRight = null
            binding.buttonsContainer.resetToHorizontal()
        }
    }

    private fun cancelResetTimer() {
        temporaryMeasurementsRight = null
        verticalDisplayTimer?.cancel()
        verticalDisplayTimer = null
    }

    /**
     * Maps views to buttons for onClick; the account icon and photo views both map to Account.
     */
    private val viewMappings = mapOf(
        binding.drawingName to Button.DrawingName,
        binding.sideBarToggle to Button.Sidebar,
        binding.navigationButton to Button.Menu,
        binding.proButton to Button.Pro,
        binding.fullScreenModeButton to Button.Xr,
        binding.accountIconButton to Button.Account,
        binding.accountPhotoButton to Button.Account,
        binding.importButton to Button.Import,
        binding.exportButton to Button.Export,
        binding.helpButton to Button.Help,
        binding.settingsButton to Button.Settings,
        binding.backupButton to Button.Backup

    )

    enum class Mode {
        Gallery,
        Canvas
    }

    fun showGallery() {
        setMode(Mode.Gallery)
        showAddIcon()
    }

    fun showCanvas() {
        setMode(Mode.Canvas)
        showMenuIcon()
    }

    /**
     * mode is assigned first because updateButtonListVisibility reads it through buttonHidden.
     * Switching modes returns the buttons to horizontal and sets the navigation button's expand
     * indicator only in gallery. It also shows measurements and toggles only in canvas and records
     * whether search is on the gallery.
     */
    private fun setMode(mode: Mode) {
        this.mode = mode
        resetButtonsToHorizontal()
        binding.navigationButton.background =
            if (mode == Mode.Gallery) ExpandIndicatorDrawable(context) else null
        updateButtonListVisibility(mode)
        binding.measurementsStatusBarView.visible(mode == Mode.Canvas)
        togglesVisible = mode == Mode.Canvas
        binding.buttonsContainer.onCanvas(mode == Mode.Canvas)
        updateSearchVisibility {
            searchVisibility.copy(onGallery = (mode == Mode.Gallery))
        }
    }

    /**
     * copy keeps the other flags, so each caller changes only its own field. Example: feature on,
     * on the gallery and user setting off give visible false until setEngineSearchEnabled(true).
     */
    data class SearchVisibility(
        val featureFlagEnabled: Boolean = false,
        val isExpandable: Boolean = false,
        val onGallery: Boolean = false,
        val userSettingEnabled: Boolean = false
    ) {
        /**
         * Computed when each copy is created from its immutable fields, so it always matches them.
         */
        val visible = featureFlagEnabled && onGallery && userSettingEnabled
    }

    /**
     * Picks the mode's list, drops hidden buttons, then shows each non-null view in allButtons
     * exactly when it is active; in gallery mode this hides the XR, import, export and settings
     * buttons.
     */
    private fun updateButtonListVisibility(mode: Mode) {
        activeButtons = when (mode) {
            Mode.Gallery -> galleryButtons
            Mode.Canvas -> canvasButtons
        }.filterNot { buttonHidden(it) }
        allButtons.values.filterNotNull().forEach { it.visible(activeButtons.contains(it)) }
    }

    /**
     * Pro is hidden for bytebotUser, and account is hidden when accounts are off or in canvas
     * mode; every other button stays.
     */
    private fun buttonHidden(button: View): Boolean {
        return when (button) {
            binding.proButton -> bytebotUser
            binding.accountButton -> {
                when {
                    !accountsEnabled() -> true
                    mode == Mode.Canvas -> true
                    else -> false
                }
            }
            else -> false
        }
    }

    private fun accountsEnabled(): Boolean = hasAccountsFeature && !bytebotUser

    /**
     * The ControlsSection entry also resets the buttons to horizontal.
     */
    override fun otherControlInteractionStarted() {
        otherControlInteractionStarted(true)
    }

    private fun otherControlInteractionStarted(resetButtons: Boolean = true) {
        binding.measurementsStatusBarView.clearEditTextFocus()
        binding.drawingName.clearEditTextFocus()
        if (resetButtons) resetButtonsToHorizontal()
    }

    /**
     * Returns the free span between the navigation container and the next item to its right, or
     * null. Example: width 1000 (center 500), navigation right 200, gap 8, measurements and search
     * hidden, and buttons left 800 give (208, 792). A visible measurements view at or left of the
     * center, a center cutout, or a span that does not cover the center gives null.
     */
    fun centerGap(): Pair<Int, Int>? {
        val parentCenter = width / 2
        val leftGap = when {
            !binding.measurementsStatusBarView.isVisible ->
                binding.navigationContainer.right + headerBarItemGap

            binding.measurementsStatusBarView.left > parentCenter ->
                binding.navigationContainer.right + headerBarItemGap

            else -> null
        }
        val rightGap = when {
            !binding.measurementsStatusBarView.isVisible -> {
                if (binding.searchView.isVisible) {
                    binding.searchView.left - headerBarItemGap
                } else {
                    binding.buttonsContainer.left - headerBarItemGap
                }
            }
            binding.measurementsStatusBarView.left > parentCenter -> {
                binding.measurementsStatusBarView.left - headerBarItemGap
            }
            else -> null
        }
        return if (centerCutoutStartEnd == null &&
            leftGap != null &&
            rightGap != null &&
            (leftGap < parentCenter && rightGap > parentCenter)
        ) {
            leftGap to rightGap
        } else {
            null
        }
    }

    /**
     * Passes this as the click listener, so onClick handles the dev mode button by its id.
     */
    fun enableDMode(enabled: Boolean) {
        if (enabled) {
            binding.buttonsContainer.addDModeButton(this)
        } else {
            binding.buttonsContainer.removeDModeButton()
        }
    }

    fun editDrawingName() {
        binding.drawingName.editDrawingName()
    }

    /**
     * Called by drawingName through its listener and emits RenameDrawing with the new text.
     */
    override fun onNameChanged(newValue: String) {
        mutableEvents.add(Event.RenameDrawing(newValue))
    }

    /**
     * Both toggle sets get the same states, so whichever one measureContent shows is current.
     */
    fun setToggleStates(precision: Boolean, layers: Boolean, objects: Boolean) {
        binding.controlsToggles.setToggleStates(precision, layers, objects)
        binding.buttonsContainer.setToggleStates(precision, layers, objects)
    }

    /**
     * The navigation button follows addButtonEnabled, which defaults to enable, and every other
     * view in allButtons follows enable. Enabling also sets this hover listener on the items of
     * any ActionMenuView among children(); disabling leaves existing listeners in place.
     */
    fun enableButtons(enable: Boolean, addButtonEnabled: Boolean = enable) {
        binding.navigationButton.isEnabled = addButtonEnabled
        allButtons.values.filterNotNull().forEach { it.isEnabled = if (it == binding.navigationButton) addButtonEnabled else enable }
        binding.drawingName.isEnabled = enable

        binding.sideBarToggle.isEnabled = enable

        if (enable) {
            children().filterIsInstance<ActionMenuView>().forEach { menuView ->
                menuView.children().forEach {
                    it.setOnHoverListener(this)
                }
            }
        }
    }

    /**
     * Also thickens the toggle marker from 2 dp to 3 dp in XR mode.
     */
    fun xrMode(enabled: Boolean) {
        binding.fullScreenModeButton.setImageResource(
            if (enabled) {
                R.drawable.ic_xr_collapse
            } else {
                R.drawable.ic_xr_expand
            }
        )
        binding.controlsToggles.setToggleMarkerHeight(dpToPx(if (enabled) 3 else 2))
    }

    /**
     * Runs after every property above is initialized, so setMode can use the bindings,
     * searchVisibility and the button maps. The CHANGING layout transition animates size changes
     * inside the four listed views.
     */
    init {
        setMode(Mode.Gallery)
        setBackgroundColor(Color.TRANSPARENT)
        listOf(
            binding.topLeftContainer,
            binding.navigationContainer,
            binding.buttonsContainer,
            binding.searchView
        ).forEach {
            val transition = LayoutTransition().apply {
                enableTransitionType(LayoutTransition.CHANGING)
            }
            it.layoutTransition = transition
        }
        containers.forEach {
            it.outlineProvider = ViewOutlineProvider.BACKGROUND
            it.clipToOutline = true
        }
        allButtons.values.filterNotNull().forEach {
            it.setOnClickListener(this)
            it.setOnHoverListener(this)
        }
        binding.accountButton.visible(accountsEnabled())
        binding.proButton.visible(!bytebotUser)
        binding.backupButton.visible(backupButton() != null)

        binding.ellipsisButton.setOnHoverListener(this)
        binding.ellipsisButton.setOnClickListener(this)

        binding.sideBarToggle.setOnClickListener(this)
        binding.sideBarToggle.setOnHoverListener(this)
        binding.navigationButton.setOnClickListener(this)

        binding.drawingName.setOnClickListener(this)
        binding.drawingName.setOnHoverListener(this)
        binding.drawingName.tooltipText = context.resources.getString(R.string.tap_to_edit_drawing_name)
        binding.drawingName.setDrawingNameChangedListener(this)
        binding.measurementsStatusBarView.tooltipText = context.resources.getString(R.string.tap_to_show_measurements)
        binding.proButton.tooltipText = resources.getString(R.string.go_to_store)

        binding.importButton.background = ExpandIndicatorDrawable(context)
        setAccountIcon(R.drawable.ic_accounticon_neversignedin, "")
        binding.controlsToggles.setToggleClickListener(toggleClickListener)
        binding.buttonsContainer.setTogglesClickListener(toggleClickListener)
        // The bar starts disabled and hidden until the gallery or the canvas enables its buttons and shows it.
        enableButtons(false)
        hidden(true)
    }

    /**
     * Passing false leaves the pro button's enabled state as it is.
     */
    fun updateIAPsAvailable(
        available: Boolean
    ) {
        this.iapsAvailable = available
        enableProButtonOnceIAPsAndBytebotChecksComplete()
    }

    private fun enableProButtonOnceIAPsAndBytebotChecksComplete() {
        if (iapsAvailable) {
            binding.proButton.isEnabled = true
        }
    }

    /**
     * The label goes to the first match in the order trial, teams, edu, pro, then store, so trial
     * and pro both true show header_trial. The pro button is disabled for bytebot users, and the
     * account button's visibility is computed again.
     */
    fun updatePurchaseState(
        pro: Boolean,
        bytebotUser: Boolean,
        teamsUser: Boolean,
        trial: Boolean
    ) {
        this.bytebotUser = bytebotUser
        val stringId = when {
            trial -> {
                R.string.header_trial
            }
            teamsUser -> {
                R.string.header_teams
            }
            bytebotUser -> {
                R.string.header_edu
            }
            pro -> {
                R.string.header_pro
            }
            else -> {
                R.string.store
            }
        }
        binding.proButton.setText(
            stringId
        )

        binding.proButton.isEnabled = !bytebotUser

        binding.accountButton.visible(!buttonHidden(binding.accountButton))
    }

    /**
     * Stores the user setting; search shows only if the feature flag is on and the bar is in
     * gallery mode.
     */
    fun setEngineSearchEnabled(enable: Boolean) {
        updateSearchVisibility { searchVisibility.copy(userSettingEnabled = enable) }
    }

    private fun showAddIcon() {
        binding.navigationButton.setImageResource(R.drawable.ic_add)
        binding.navigationButton.tooltipText = resources.getString(R.string.create_project)
    }

    private fun showMenuIcon() {
        binding.navigationButton.setImageResource(R.drawable.ic_hud_gallery)
        binding.navigationButton.tooltipText = resources.getString(R.string.to_gallery)
    }

    fun hiddenUIMode(isHidden: Boolean) {
        if (isHidden) hide() else show()
    }

    /**
     * While disabled, onInterceptTouchEvent takes every touch from the children, and alpha 0.4
     * dims the bar.
     */
    fun disable(disable: Boolean) {
        isEnabled = !disable
        alpha = if (isEnabled) 1f else 0.4f
    }

    fun clearDrawingRename() {
        binding.drawingName.clearEditTextFocus()
    }

    /**
     * Clears hidden right after starting the fade in, whereas hide sets hidden only in the
     * callback passed to fade.
     */
    fun show() {
        fade(1f)
        hidden(false)
    }

    private fun hide() {
        fade(0f) {
            hidden(true)
        }
    }

    /**
     * Returns null, so galleryButtons and the filterNotNull callers of allButtons drop the backup
     * entry, and init hides binding.backupButton.
     */
    private fun backupButton(): ImageButton? {
        return null
    }
}
