/*
 * A floating objects-library panel that inflates its view binding and hosts a Compose screen, with
 * every input collected from ObjectsViewModel flows. Taps, window width and canvas color go back
 * to the view model, and the screen renders only after the overlay state flow emits a non-null
 * value. As a DropTargeter it reports whether a drag point falls inside the visible panel. The
 * companion derives the panel's size limits from the item width, the margin and fixed column
 * counts.
 */
package com.dalvavel.concepts.controls

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.bugsnag.android.performance.compose.MeasuredComposable
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.dialog.OverlayAdapter
import com.dalvavel.concepts.common.dialog.setTabs
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.model.Size
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.databinding.ObjectOverlayViewContentBinding
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.extensions.pxToDp
import com.dalvavel.concepts.layers.DropTargeter
import com.dalvavel.concepts.layers.DropTargeter.DropTargetAtResult
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.objects.ObjectPacksListState
import com.dalvavel.concepts.objects.ObjectsViewModel
import com.dalvavel.concepts.objects.ObjectsViewModel.ScreenNavigationDirection
import com.dalvavel.concepts.objects.Screen
import com.dalvavel.concepts.objects.SectionFilters
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.objects.compose.screen.ObjectsContent
import com.dalvavel.concepts.store.Upgrades
import com.dalvavel.concepts.store.StoreStringLoader
import com.dalvavel.concepts.view.tintOverlay
import com.dalvavel.concepts.view.tintRippleBackground
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.contains
import com.dalvavel.concepts.view.extensions.isVisible
import com.dalvavel.concepts.view.extensions.setTintColor
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.map

@AndroidEntryPoint
class ObjectsOverlayView(
  context: Context,
  private val objectsViewModel: ObjectsViewModel,
  private val colorStates: ColorStates,
  private val upgrades: Upgrades,
) : Hilt_ObjectsOverlayView(context, Overlay.Objects), DropTargeter {

  override val closeButton: View
    get() = binding.closeBtn

  override val topBar: View
    get() = binding.dialogTopBar

  /**
   * Inflated with attachToParent set to true, so the content views become children of this
   * overlay. Kotlin runs property initializers and init blocks in textual order, so this must stay
   * above the init block, which uses the binding straight away.
   */
  private val binding: ObjectOverlayViewContentBinding =
    ObjectOverlayViewContentBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Scales point coordinates to pixels in dropTargetAt. For example, with a density of 2.0 the
   * point (100, 50) becomes (200, 100).
   */
  private val ptToPxScale = context.resources.displayMetrics.density

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Only the new width reaches the view model, converted from pixels to dp. Height changes are
    // not forwarded.
    objectsViewModel.windowSizeChanged(w.pxToDp())
  }

  fun tintContentCanvas(
    @ColorInt canvasColor: Int,
    @ColorInt backgroundColor: Int,
    @ColorInt foregroundColor: Int,
  ) {
    // Move and resize affordances are turned on only when the overlay is not modal.
    tintOverlay(
      context,
      backgroundColor,
      foregroundColor,
      this,
      binding.closeBtn,
      binding.tabBar,
      colorStates,
      isMoveable = !isModal,
      isResizeable = !isModal,
    )
    // The info button gets a lighter version of the panel background as its ripple background. Its
    // icon uses the foreground color at alpha 127, about half opacity.
    val infoBackground = backgroundColor.lightColor()
    binding.infoBtn.tintRippleBackground(infoBackground)
    binding.infoBtn.setTintColor(foregroundColor.alpha(127))
    // The canvas color does not tint any view here; it is only handed to the view model for the
    // Compose content.
    objectsViewModel.backgroundColorChanged(canvasColor)
  }

  init {
    val tabAdapter = OverlayAdapter(context.getString(R.string.objects_overlay_title))
    val hoverListener = HandHover(context)
    binding.tabBar.setOnHoverListener(hoverListener)
    binding.tabBar.setTabs(tabAdapter)
    // The adapter is built from a single title, so tab 0 is the only tab and is selected up front.
    binding.tabBar.selectTab(binding.tabBar.getTabAt(0))
    binding.closeBtn.setOnClickListener { objectsViewModel.uiEvent(UIEvent.CloseButtonTapped) }

    // A cold flow of trial durations, mapped lazily. It is collected only through the
    // StoreStringLoader created in the composable below.
    val plusFreeTrialDurations = upgrades.freeTrialTypeFlow().map { it.duration() }

    binding.composeView.apply {
      // Disposes the composition when the view leaves the window, which stops every collectAsState
      // collection below.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)

      setContent {
        // Each collectAsState call takes an initial value, which is shown until its flow first
        // emits. For screen state that is the list screen with the flag set to false.
        val screenState by objectsViewModel.screenState.collectAsState(ScreenNavigationDirection(Screen.List, false))
        val maybeOverlayState by objectsViewModel.overlayState.collectAsState(null)

        // Until the rows flow emits, the packs list starts with no filters, no active search, no
        // open menu or dragged item, and isInitialised false.
        val rowsState by objectsViewModel.rowsState.collectAsState(
          ObjectPacksListState(
            filtersState = SectionFilters(emptyList()),
            searchActive = false,
            openPackContextMenuRowId = null,
            itemDraggedId = null,
            isInitialised = false,
          ),
        )
        val detailState by objectsViewModel.objectPackDetailStateFlow.collectAsState(null)
        // The saved scroll position seeds the lazy state only when it is first remembered, and a
        // null position starts at index 0 with offset 0. The same applies to the two grid states
        // below.
        val listState =
          objectsViewModel.packsListScrollPosition.let { rememberLazyListState(it?.index ?: 0, it?.offset ?: 0) }
        val packGridState =
          objectsViewModel.packObjectsScrollPosition.let { rememberLazyGridState(it?.index ?: 0, it?.offset ?: 0) }
        val packImagesGridState =
          objectsViewModel.packImagesScrollPosition.let { rememberLazyGridState(it?.index ?: 0, it?.offset ?: 0) }

        val buyPackState by objectsViewModel.buyPackStateFlow.collectAsState(null)
        val editPackState by objectsViewModel.editPackStateFlow.collectAsState(null)
        val sharePackState by objectsViewModel.sharePackStateFlow.collectAsState(null)
        val editObjectState by objectsViewModel.editObjectStateFlow.collectAsState(null)
        // Both search queries start as empty strings until their flows emit.
        val listSearch by objectsViewModel.listSearch.collectAsState("")
        val packSearch by objectsViewModel.packSearch.collectAsState("")
        val pexelsPackState by objectsViewModel.pexelsPackStateFlow.collectAsState(null)

        MeasuredComposable("ObjectsLibrary") {
          // While the overlay state is null, nothing inside the measured block is composed, so the
          // panel content stays blank.
          maybeOverlayState?.let { overlayState ->
            ObjectsContent(
              activeScreen = screenState,
              overlayState = overlayState,
              packsListScreenState = rowsState,
              selectedPackDetail = detailState,
              buyPackState = buyPackState,
              editPackState = editPackState,
              sharePackState = sharePackState,
              editObjectState = editObjectState,
              listSearchQuery = listSearch,
              packSearchQuery = packSearch,
              pexelsPackState = pexelsPackState,
              uiEvent = objectsViewModel::uiEvent,
              visiblePackIds = objectsViewModel::visiblePackIds,
              visibleItemsChanged = objectsViewModel::visibleItemsChanged,
              visibleObjectIds = objectsViewModel::visibleObjectIds,
              visibleObjectsChanged = objectsViewModel::visibleObjectsChanged,
              scrolledToBottomImageSearchResults = objectsViewModel::fetchMoreImages,
              clearScrollToItem = objectsViewModel::clearScrollToItem,
              packsListLazyListState = listState,
              packDetailLazyGridState = packGridState,
              imagesPackLazyGridState = packImagesGridState,
              storeStringLoader = StoreStringLoader(
                resources,
                objectsViewModel.storeName,
                plusFreeTrialDurations,
                upgrades::productPricer,
              )::loadString,
            )
          }
        }
      }
    }
    // Like the close button, the info button only forwards a UIEvent to the view model and changes
    // no view state directly.
    binding.infoBtn.setOnClickListener { objectsViewModel.uiEvent(UIEvent.InfoButtonTapped) }
  }

  /**
   * Returns NewObjectFromSelection only when XR mode is off and the scaled point lies inside this
   * visible view while viewingMyPack is true. Every other case returns None. Because &&
   * short-circuits, the position check is skipped entirely while XR mode is active.
   */
  override fun dropTargetAt(dragPosition: Vector): DropTargetAtResult {
    fun dragPositionInView(): Boolean {
      // Converts to pixels and truncates toward zero. For example, x = 10.7 at density 1.5 gives
      // 16.05, which becomes 16.
      val dragX = (dragPosition.x * ptToPxScale).toInt()
      val dragY = (dragPosition.y * ptToPxScale).toInt()
      return isVisible() && objectsViewModel.viewingMyPack && contains(dragX, dragY)
    }
    return when {
      !objectsViewModel.xrModeActive && dragPositionInView() -> DropTargetAtResult.NewObjectFromSelection
      else -> DropTargetAtResult.None
    }
  }

  companion object {

    private const val OBJECTS_DEFAULT_COLUMNS = 3
    private const val OBJECTS_MIN_COLUMNS = 2
    private const val OBJECTS_MAX_COLUMNS = 6

    /**
     * With a margin of 16 px and an item width of 100 px, margins is 32. That gives a width range
     * of 232..632 and a default size of 332 by 0. The minimum height comes from its own dimension
     * resource, and the corner is TopLeft.
     */
    fun createSizeDefinition(resources: Resources): SizeDefinition {
      val margin = resources.getDimensionPixelSize(com.dalvavel.concepts.controls.R.dimen.default_margin)
      val itemWidth = resources.getDimensionPixelSize(R.dimen.objects_image_width)
      // Margins on both sides of the object columns
      val margins = margin * 2
      return SizeDefinition(
        IntRange(itemWidth * OBJECTS_MIN_COLUMNS + margins, itemWidth * OBJECTS_MAX_COLUMNS + margins),
        resources.getDimensionPixelSize(R.dimen.objects_panel_min_height),
        Size(margins + itemWidth * OBJECTS_DEFAULT_COLUMNS, 0),
        LayoutData.Corner.TopLeft,
      )
    }
  }
}
