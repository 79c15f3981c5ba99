package com.dalvavel.concepts

import android.animation.LayoutTransition
import android.content.ComponentCallbacks2
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.getkeepsafe.relinker.MissingLibraryException
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.controller.ConceptsUIController
import com.dalvavel.concepts.controls.CanvasOverlaysContainerView
import com.dalvavel.concepts.controls.ObjectsOverlayView
import com.dalvavel.concepts.core.SurfaceStateListener
import com.dalvavel.concepts.databinding.FragmentCanvasBinding
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.features.xr.XRFeature
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.objects.Event
import com.dalvavel.concepts.precision.PrecisionMenuView
import com.dalvavel.concepts.toolwheel.brushoptions.view.ToolWheelBrushPresetsView
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorWheelView
import com.dalvavel.concepts.toolwheel.drawable.BrushOptionsDrawable
import com.dalvavel.concepts.toolwheel.view.SelectedColorView
import com.dalvavel.concepts.toolwheel.view.SpatialToolWheelView
import com.dalvavel.concepts.toolwheel.view.ToolWheelView
import com.dalvavel.concepts.utility.onStarted
import com.dalvavel.concepts.view.CanvasView
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.visible
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map
import timber.log.Timber

@AndroidEntryPoint
class CanvasFragment : CanvasLifecycleFragment(), SurfaceStateListener, LifecycleEventObserver,
    ComponentCallbacks2 {
    private var _binding: FragmentCanvasBinding? = null

    private var spatialToolWheel: SpatialToolWheelView? = null
    private var spatialLayers: LayersView? = null
    private var spatialPrecision: PrecisionMenuView? = null
    private var uiController: ConceptsUIController? = null

    private fun createObjects(canvasOverlaysContainerView: CanvasOverlaysContainerView) {
        val context = requireContext()

        // The overlay is built in code, not inflated into the fragment's tree. Setting these
        // owners lets lookups of lifecycle, view model store and saved state from inside the view
        // resolve to this fragment.
        val objects = ObjectsOverlayView(context, objectsViewModel, colorStates, upgrades).apply {
            setViewTreeLifecycleOwner(this@CanvasFragment)
            setViewTreeViewModelStoreOwner(this@CanvasFragment)
            setViewTreeSavedStateRegistryOwner(this@CanvasFragment)
            visible(this, false)
        }

        uiController?.setObjectsOverlay(objects)

        onStarted(viewLifecycleOwner) {
            // An absent OBJECTS entry counts as closed.
            controlsViewModel.bottomOverlaysStateFlow.map { it[ControlsOverlays.OBJECTS] ?: false }.collect { open ->
                canvasOverlaysContainerView.showObjects(open)
            }
        }

        canvasOverlaysContainerView.setObjects(objects)

        onStarted(viewLifecycleOwner) {
            // Empty purchase batches are skipped. The effects catalog is refreshed only when the
            // user is pro after a real purchase.
            upgrades.purchasesCompletedFlow.filterNot { it.isEmpty() }.collect {
                if (appViewModel.isPro()) {
                    objectsViewModel.refreshEffectsCatalog()
                }
            }
        }

        onStarted(viewLifecycleOwner) {
            objectsViewModel.events.collect {
                // Catching inside collect keeps a failing event from ending the collector, so
                // later events are still handled.
                try {
                    when (it) {
                        is Event.Snack -> {
                            canvasOverlaysContainerView.snack(context.getString(it.message))
                        }
                        is Event.ChangeControlOverlay -> Unit
                        is Event.NavigateToUpgrade -> {
                            // A null sku is passed, while the confirm event below supplies its own
                            // sku.
                            startPurchase(null, it.upgradeItem)
                        }
                        is Event.NavigateToUpgradeConfirm -> {
                            startPurchase(it.sku, it.upgradeItem)
                        }
                        Event.ShowFreeUpgradeOverlay -> {
                            upgrades.showFreeUpgradeOverlay()
                        }
                        Event.TriggerVibration -> {
                            vibrate(8)
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }

        // The progress indicator shows while objects are loading or whenever the objects overlay
        // is open. An absent entry counts as not open.
        onStarted(viewLifecycleOwner) {
            combine(
                objectsViewModel.viewState.map { it.loading },
                controlsViewModel.bottomOverlaysStateFlow.map { it[ControlsOverlays.OBJECTS] }
            ) { loading, open ->
                loading || (open ?: false)
            }.collect { loading ->
                visible(canvasOverlaysContainerView.getObjectsProgress(), loading)
            }
        }
    }

    internal fun createSpacialEntities(canvasView: CanvasView, xrScope: CoroutineScope) {
        // Must match the SDK 34 guard in createSpacialViews. Otherwise the tool wheel assertion
        // fails.
        if (Build.VERSION.SDK_INT >= 34) {
            xrFeature.createCanvasPanelEntity(canvasView, this)
            xrFeature.bringMainPanelCloser(0.1f)
            createSpacialToolWheelEntity(xrFeature, xrScope)
            spatialLayers?.let {
                xrFeature.createPanelEntity(XRFeature.PanelContent.Layers, it, XRFeature.Position.BottomLeft)
            }
            spatialPrecision?.let {
                xrFeature.createPanelEntity(XRFeature.PanelContent.Precision, it, XRFeature.Position.TopRight)
            }
        }
    }

    private fun createSpacialToolWheelView(): SpatialToolWheelView {
        val context = requireContext()
        val brushPresetsView = ToolWheelBrushPresetsView(
            context,
            BrushOptionsDrawable(context, optionsPositioning),
            optionsPositioning,
            false,
        )
        val toolWheelView = ToolWheelView(
            context, icons, brushPresetsView,
            SelectedColorView(context, context.resources.getDimension(R.dimen.selected_color_elevation))
        )
        return SpatialToolWheelView(
            context,
            toolWheelView,
            ColorWheelView(context, palette),
            controlsViewModel.toolControlsState
        ).also { hidden(toolWheelView, true) }
    }

    private fun createSpacialToolWheelEntity(xrFeature: XRFeature, xrScope: CoroutineScope) {
        // The non-null assertion relies on createSpacialViews having run first. Both are guarded
        // by the same SDK 34 check, so the field is set whenever this is reached.
        val toolWheel = spatialToolWheel!!
        toolWheel.toolWheel.active = true
        xrFeature.createPanelEntity(XRFeature.PanelContent.ToolWheel, toolWheel, XRFeature.Position.TopLeft)
        with(CoroutineScopeExtensions) {
            xrScope.launchWithStackTrace {
                // Throws if the feature exposes no avatar position flow. Only the yaw is used, and
                // the position values are dropped.
                xrFeature.avatarPositionFlow!!
                    .map { totalYaw }
                    .collect { yaw ->
                        toolWheel.avatarRotation = yaw
                        // When the yaw is exactly 0, the tool wheel panel's x is put back to 0.6.
                        // Any other yaw leaves x unchanged.
                        if (yaw == 0f) {
                            with(xrFeature) { toolWheel.panelEntity?.x = 0.6f }
                        }
                    }
            }
        }
    }

    private fun createSpacialLayersView(): LayersView {
        val context = requireContext()
        // Fixed panel size of 250 × 400 dp, converted to pixels for the layout params.
        val size = 250.dpToPx()
        val size2 = 400.dpToPx()
        return LayersView(context).apply {
            layoutParams = FrameLayout.LayoutParams(size, size2).apply { setMargins(0, 0, 0, 0) }
            showContents(true)
            side = true
            gravity = Gravity.TOP or Gravity.END
            showTitle(true)
        }
    }

    private fun createSpacialPrecisionView(): PrecisionMenuView {
        val context = requireContext()
        val size = 400.dpToPx()
        return PrecisionMenuView(context).apply {
            layoutParams = FrameLayout.LayoutParams(size, size).apply { setMargins(0, 0, 0, 0) }
            showContents(true)
            side = false
            showTitle(true)
        }
    }

    private fun createSpacialViews() {
        if (Build.VERSION.SDK_INT >= 34) {
            spatialToolWheel = createSpacialToolWheelView()
            spatialLayers = createSpacialLayersView()
            spatialPrecision = createSpacialPrecisionView()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.i("onCreateView")
        _binding = FragmentCanvasBinding.inflate(inflater)
        val context = requireActivity()

        // Spatial views are built here, before any entity creation, because createSpacialEntities
        // and createSpacialToolWheelEntity read these fields. Below SDK 34 they stay null.
        createSpacialViews()

        // The surface view needs a native library. If it is missing, the canvas is exited and a
        // toast is shown, but the rest of the setup below still runs.
        try {
            bugsnagStateRecorder.proUser(appViewModel.isPro())
            binding.canvasSurfaceView.setSurfaceStateListener(this)
            binding.canvasSurfaceView.setMaxGestureExclusionHeight(20.dpToPx())
        } catch (e: MissingLibraryException) {
            appViewModel.exitCanvas()
            Toast.makeText(context, R.string.error_missing_library, Toast.LENGTH_LONG).show()
        }

        keyboardShortcutsViewModel.setCanvasController(canvasController)

        settingsOverlay.setFlowScope(lifecycleScope)

        // Every overlay starts hidden. Brushes and settings get layout transitions, so their child
        // changes animate.
        visible(importView, enabled = false)
        visible(brushesOverlay, enabled = false)
        brushesOverlay.layoutTransition = LayoutTransition()
        visible(settingsOverlay, enabled = false)
        settingsOverlay.layoutTransition = LayoutTransition()
        visible(exportOverlay, enabled = false)
        visible(pdfOverlay, enabled = false)
        visible(quickClearOverlay, enabled = false)

        exportOverlay.initialise(exportViewModel, colorStates)

        return binding.root
    }

    companion object {
        /**
         * A null uri is ignored, and a single uri is imported as a one-item list.
         */
        private fun handleSingleUri(fragment: CanvasFragment, uri: Uri?) {
            uri?.let {
                fragment.importController.importFromUris(listOf(it))
            }
        }

        /**
         * An empty selection imports nothing and is only logged.
         */
        private fun handleUriList(fragment: CanvasFragment, uris: List<Uri>) {
            if (uris.isNotEmpty()) {
                fragment.importController.importFromUris(uris)
            } else {
                Timber.d("No media selected")
            }
        }
    }
}
