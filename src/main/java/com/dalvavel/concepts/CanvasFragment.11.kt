package com.dalvavel.concepts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.content.ComponentCallbacks2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.dalvavel.concepts.common.coroutines.CloseableScopes
import com.dalvavel.concepts.controller.ConceptsUIController
import com.dalvavel.concepts.core.SurfaceStateListener
import com.dalvavel.concepts.databinding.FragmentCanvasBinding
import com.dalvavel.concepts.partner.shutdownOppoStylus
import com.dalvavel.concepts.utility.LoadDrawingLatch
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class CanvasFragment : Hilt_CanvasFragment(), SurfaceStateListener, LifecycleEventObserver, ComponentCallbacks2 {

    @Inject
    lateinit var gson: Gson

    internal lateinit var dialogHandler: Handler
    private lateinit var loadDrawingLatch: LoadDrawingLatch

    @Inject
    lateinit var canvasViewModel: CanvasViewModel

    private lateinit var canvasScopes: CloseableScopes

    private var uiController: ConceptsUIController? = null
    private var oppoBroadcastReceiver: BroadcastReceiver? = null

    private var _binding: FragmentCanvasBinding? = null

    private var canvasDisposed = false


    override fun onStop() {
        super.onStop()
        Timber.d("onStop (isRemoving:$isRemoving)")
        settingsOverlay.detachCanvasListeners()

        uiController?.onStop(isRemoving)

        viewModel.notificationEvent(FragmentsViewModel.NotificationEvent.Hide)

        // Full teardown only when the fragment is being removed; a plain stop leaves the canvas
        // alive for onStart.
        if (isRemoving) {
            headerBar.hiddenUIMode(false)
            objectsViewModel.closed()

            canvasViewModel.shuttingDown()

            uiController?.shutdown()
            _binding?.overlaysContainer?.shutdown()
            overlaysViewModel.exitCanvas()

            disposeCanvas()

            // This runs on viewModel's scope because disposeCanvas has just closed canvasScopes.
            viewModel.viewModelScope.launch {
                val thumbnail = canvasViewModel.loadConceptsThumbnailBitmap(gson)
                // With no thumbnail there is no blurred backdrop, so the out animation is skipped.
                if (thumbnail != null) {
                    blurBackground.updateBlurBitmap(thumbnail.data)
                    startOutAnimation()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        canvasViewModel.saveState(outState)
    }

    private fun startOutAnimation() {
        canvasViewModel.viewModelScope.launch {
            blankingView.createCanvasFadeBackground()
            blankingView.show()
        }
    }

    /**
     * Runs from both onStop (when removing) and onDestroyView; the flag makes the second call a
     * no-op, so scopes are closed and the canvas disposed only once.
     */
    private fun disposeCanvas() {
        if (!canvasDisposed) {
            canvasDisposed = true
            // Scopes close first, so no canvas work is still running when the surface is cleared
            // and the canvas disposed below.
            canvasScopes.close()

            binding.canvasSurfaceView.setSurfaceStateListener(null)
            binding.canvasSurfaceView.clearSurface()
            binding.canvasSurfaceView.clearWindow()

            canvas.dispose()

            canvasViewModel.canvasController = null
            canvasViewModel.setCanvasElements(null)
            appViewModel.inCanvas = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.i("onDestroyView")

        exportOverlay.shutdown()
        overlaysContainer.shutdown()
        overlaysContainer.overlaysLayoutManager = null

        xrFeature.clearPanelEntities()

        canvasViewModel.shutdown()
        overlaysViewModel.shutdown()

        keyboardShortcutsViewModel.setCanvasController(null)
        blankingView.hide(false)
        viewModel.notificationEvent(FragmentsViewModel.NotificationEvent.ClearCustomBackground)

        uiController?.viewDestroyed()

        disposeCanvas()
        // Cleared last, because disposeCanvas still reads binding.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        oppoBroadcastReceiver?.let {
            requireActivity().shutdownOppoStylus(it)
        }

        Timber.i("onDestroy")
        // Passing null drops every pending callback and message, so no dialog work runs after
        // destroy.
        dialogHandler.removeCallbacksAndMessages(null)
        // Pairs with the observer added on the activity lifecycle; without removal the activity
        // keeps this fragment alive.
        requireActivity().lifecycle.removeObserver(this)
    }

    override fun onResume() {
        super.onResume()

        bugsnagStateRecorder.screen("CanvasFragment")

        overlayPositioning.onCanvas(true)
        binding.importImages.onResume()
        loadDrawingLatch.tick(loadDrawingLatch.onResume)
    }

    override fun onStart() {
        super.onStart()
        uiController?.onStart()
        settingsOverlay.attachCanvasListeners()
    }

    internal fun pdfPageDropped(pdfDropped: FragmentsViewModel.Event.PdfPageDropped) {
        Timber.d("got pdf page ${pdfDropped.pageIndex}")
        uiController?.pdfPageDropped(pdfDropped.pageIndex, pdfDropped.position)
    }

    /**
     * Observes the activity lifecycle, so ON_STOP here means the app went to the background, not
     * just this fragment.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            Lifecycle.Event.ON_STOP -> {
                Timber.i("App backgrounded")
                with (canvasController.documentController) {
                    // Writes are flushed and the document saved only while the controller is still
                    // valid.
                    if (isValid) {
                        finishAsyncWrites()
                        save()
                    }
                }
            }
            else -> {}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.registerComponentCallbacks(this)
    }

    override fun onDetach() {
        // Unregister before super.onDetach, while requireContext still returns the context
        // registered in onAttach.
        requireContext().unregisterComponentCallbacks(this)
        super.onDetach()
    }

    override fun onTrimMemory(level: Int) {
        // Under critical or complete memory pressure, release what the live canvas can spare
        if ((level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL || level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) && !canvasDisposed) {
            // delete undo/redo caches in native layer
            canvas.trimMemory()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        displayWindow.updateRotation()
    }

}
