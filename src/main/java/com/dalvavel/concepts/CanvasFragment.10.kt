package com.dalvavel.concepts

import android.content.ComponentCallbacks2
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.dalvavel.concepts.brushes.BrushesGalleryOverlay
import com.dalvavel.concepts.controller.ConceptsUIController
import com.dalvavel.concepts.controls.StoreOverlayView
import com.dalvavel.concepts.core.SurfaceStateListener
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.features.xr.XRFeature
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.store.Bytebot
import com.dalvavel.concepts.store.Store
import com.dalvavel.concepts.store.StoreDialogFragment
import com.dalvavel.concepts.store.model.StorePage
import com.dalvavel.concepts.store.model.StoreViewModel
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.store.model.UIEvent
import com.dalvavel.concepts.utility.onStarted
import com.dalvavel.concepts.utility.tickUsage
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

// This file holds one part of CanvasFragment: the code that starts the observers for
// view-model and lifecycle flows, and the code that opens the store either as a
// spatial panel or as a dialog. It also handles surface resize and pause.
// Members used here but declared elsewhere in the class:
//   val brushesOverlay: BrushesGalleryOverlay
//   val upgrades: Upgrades
//   val appViewModel: AppViewModel
//   val viewModel: FragmentsViewModel
//   val xrFeature: XRFeature
@AndroidEntryPoint
class CanvasFragment : Hilt_CanvasFragment(), SurfaceStateListener, LifecycleEventObserver, ComponentCallbacks2 {

    private var uiController: ConceptsUIController? = null

    @Inject lateinit var userPrefs: UserPreferences
    @Inject lateinit var bytebotFlow: MutableStateFlow<Bytebot.BytebotState>

    @Inject lateinit var storeViewModel: StoreViewModel

    private var storeView: StoreOverlayView? = null

    private val handler = Handler(Looper.getMainLooper())

    private fun listenFragmentViewModelEvents() {
        Timber.d("listenFragmentViewModelEvents")

        onStarted(viewLifecycleOwner) {
            // Keep track of app usage
            tickUsage(userPrefs)
        }

        onStarted(viewLifecycleOwner) {
            appViewModel.isInMultiWindowModeFlow.collect { isInMultiWindowMode ->
                Timber.i("isInMultiWindowModeFlow: %b", isInMultiWindowMode)

                // Rendering is paused while in multi-window mode and resumed when it is left.
                gallery.setPauseRenderer(isInMultiWindowMode)
            }
        }

        onStarted(viewLifecycleOwner) {
            brushesOverlay.actions.collect { action ->
                when (action) {
                    BrushesGalleryOverlay.Action.Next -> {
                        controlsOverlay.presetNext()
                    }
                    BrushesGalleryOverlay.Action.Previous -> {
                        controlsOverlay.presetBack()
                    }
                    BrushesGalleryOverlay.Action.Store -> {
                        showStore(TransactionSource.StoreBrush)
                    }

                    is BrushesGalleryOverlay.Action.Brush -> {
                        controlsOverlay.selectBrush(action.brush)
                    }
                    is BrushesGalleryOverlay.Action.Preset -> {
                        controlsOverlay.selectPreset(action.preset)
                    }
                    BrushesGalleryOverlay.Action.Dismiss -> {
                        // noop
                    }
                }
            }
        }

        // combine emits only after both flows have produced a value, then again whenever either
        // one changes. The Bytebot visibility is only logged here.
        onStarted(viewLifecycleOwner) {
            // Pairs the purchased features with whether Bytebot is showing
            combine(
                upgrades.featuresFlow,
                bytebotFlow.map { it.isVisible }
            ) { stores, bytebot -> stores to bytebot }
                .collect { (panels, bytebot) ->
                    Timber.i("featuresFlow: %s, bytebot: %b", panels, bytebot)

                    // Layer actions change only when at least one feature is owned. With none
                    // owned, they stay as they were.
                    if (panels.hasAny()) {
                        if (panels.hasStores()) {
                            disableProLayerActions(LayerActions.ProFeature)
                        } else {
                            enableAllLayerActions()
                            galleryOverlay.refreshFeatures()
                        }
                    }

                    // The filters menu and the preset lock follow hasBrushes on every emission:
                    // presets unlock only when brushes are owned.
                    enableProFiltersMenu(panels.hasBrushes())
                    brushesOverlay.presetsLocked = !panels.hasBrushes()
                }
        }

        onStarted(viewLifecycleOwner) {
            viewModel.events.collect {
                Timber.d("viewModel.event: %s", it.javaClass.simpleName)

                when(it) {
                    is FragmentsViewModel.Event.ToggleControls -> {
                        when (it.panel) {
                            FragmentsViewModel.Event.ControlPanel.Color,
                            FragmentsViewModel.Event.ControlPanel.Brushes,
                            FragmentsViewModel.Event.ControlPanel.Layers,
                            FragmentsViewModel.Event.ControlPanel.Menu -> controlsOverlay.selectPanel(it.panel, it.canvasId)

                            // Brush toggles its panel, while the other panels are selected. Info
                            // is selected without a canvas id.
                            FragmentsViewModel.Event.ControlPanel.Brush -> controlsOverlay.togglePanel(it.panel)
                            FragmentsViewModel.Event.ControlPanel.Info -> controlsOverlay.selectPanel(it.panel)
                        }
                    }
                    is FragmentsViewModel.Event.ToggleGallery -> {
                        showGallery(it.canvasId)
                    }
                    is FragmentsViewModel.Event.ToggleLayers -> {
                        lifecycleScope.launch {
                            if (gallery.isOpen()) {
                                val openCanvas =
                                    (gallery.openHolder as? CanvasHolder)?.canvas?.firstOrNull()
                                val cid = openCanvas?.id ?: 0
                                // When no canvas holder is open, cid is 0. Asking for the layers
                                // of the canvas already open closes the holder. Any other canvas
                                // id opens a layers holder for that canvas instead.
                                if (cid == it.canvasId) {
                                    gallery.setOpenHolder(null)
                                } else {
                                    val canvasId = it.canvasId
                                    // The cast throws if the host activity is not MainActivity.
                                    val activity = this@CanvasFragment.requireActivity() as MainActivity
                                    val displayOptions = when {
                                        // Tablets get no display options. Every other screen shows
                                        // the layers as a landscape modal.
                                        activity.screenManager.isTablet -> emptyList()
                                        else -> LayersGalleryOverlay.LandscapeModalOptions
                                    }
                                    gallery.setOpenHolder(
                                        LayersHolder(
                                            canvasId,
                                            displayOptions = displayOptions
                                        )
                                    )
                                }
                            } else {
                                val canvasId = it.canvasId
                                val activity = this@CanvasFragment.requireActivity() as MainActivity
                                val displayOptions = when {
                                    activity.screenManager.isTablet -> emptyList()
                                    else -> LayersGalleryOverlay.LandscapeModalOptions
                                }
                                gallery.setOpenHolder(LayersHolder(canvasId, displayOptions = displayOptions))
                            }
                        }
                    }
                    is FragmentsViewModel.Event.ShowStore -> showStore(it.source)
                }
            }
        }
    }

    fun showStore(source: TransactionSource, showOneOffsFirst: Boolean = false) {
        // With a spatial session active, the store opens as an XR panel. Otherwise it opens as a
        // StoreDialogFragment tagged "NewStore".
        when (xrFeature.isSpatialActive()) {
            true -> {
                val storeView = StoreOverlayView(
                    requireContext(),
                    storeViewModel,
                    lightTheme = appViewModel.lightTheme.value,
                    upgrades.freeTrialTypeFlow().map { type: Store.FreeTrialType -> type.ordinal }
                )
                this.storeView = storeView
                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    // The store view fills the frame, inset by 10dp on every side.
                    val margin = 10.dpToPx()
                    setMargins(margin, margin, margin, margin)
                }
                val frameLayout = FrameLayout(requireContext()).apply {
                    addView(storeView, layoutParams)
                }
                // The view model is told which page to open before the panel exists. Essentials is
                // used when showOneOffsFirst is set, Subscription otherwise.
                storeViewModel.uiEvent(
                    UIEvent.StoreOpened(
                        source,
                        initialPage = when (showOneOffsFirst) {
                            true -> StorePage.Essentials
                            false -> StorePage.Subscription
                        }
                    )
                )
                xrFeature.createPanelEntity(XRFeature.PanelContent.Store, frameLayout, XRFeature.Position.Center, this@CanvasFragment)
                // This collection is tied to the fragment's lifecycleScope, not to the panel. A
                // Closed event removes the panel and hides the view, but does not stop collecting.
                lifecycleScope.launch {
                    // Reads the storeView field rather than the local value. If it is null,
                    // nothing is collected.
                    this@CanvasFragment.storeView?.events?.collect { event ->
                        if (event is StoreOverlayView.Event.Closed) {
                            xrFeature.removePanelEntity(XRFeature.PanelContent.Store)
                            storeView.visibility = android.view.View.GONE
                        }
                    }
                }
            }
            false -> StoreDialogFragment.newInstance(
                source = source,
                startWithOneOffsPage = showOneOffsFirst,
                lightTheme = appViewModel.lightTheme.value
            ).show(childFragmentManager, "NewStore")
        }
    }

    /**
     * Called when the surface has been resized.
     *
     * @param width     the new width of the surface.
     * @param height    the new height of the surface.
     */
    override fun surfaceResized(width: Int, height: Int) {
        Timber.d("surfaceResized")
        // While uiController is null, the new size is not passed on.
        uiController?.orientationChanged(width, height)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // The controller is paused after super.onPause(). A null controller is skipped.
        uiController?.onPause()
        // Drops every pending callback and message on this handler, so nothing queued earlier runs
        // while the fragment is paused.
        handler.removeCallbacksAndMessages(null)
    }
}
