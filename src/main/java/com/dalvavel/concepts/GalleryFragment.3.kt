package com.dalvavel.concepts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.common.PinchZoomTouchHandler
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.databinding.FragmentGalleryBinding
import com.dalvavel.concepts.dragndrop.DragDropShadow
import com.dalvavel.concepts.dragndrop.view.DragDropHandleView
import com.dalvavel.concepts.extensions.headerBarBottom
import com.dalvavel.concepts.extensions.windowSizePx
import com.dalvavel.concepts.gallery.GallerySidePanelAdapter
import com.dalvavel.concepts.gallery.galleryActionsList
import com.dalvavel.concepts.importsupport.processClipData
import com.dalvavel.concepts.newsletter.NewsletterDialogFragment
import com.dalvavel.concepts.utility.onStarted
import com.dalvavel.concepts.view.extensions.hidden
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class GalleryFragment : Hilt_GalleryFragment(), PinchZoomTouchHandler.ScaleEventListener {

    private var _binding: FragmentGalleryBinding? = null
    private var dragDropHandleView: DragDropHandleView? = null
    private var dragShadowBuilder: DragDropShadow? = null

    private lateinit var sidePanelAdapter: GallerySidePanelAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.d("onCreateView")
        _binding = FragmentGalleryBinding.inflate(inflater, container, false)
        sidePanelAdapter =
            GallerySidePanelAdapter(requireContext(), galleryRepo::getDrawingsSnapshot)
        dragDropHandleView = DragDropHandleView(requireContext())
        // The non-null assertion holds because dragDropHandleView was assigned on the line above.
        dragShadowBuilder = DragDropShadow(resources, dragDropHandleView!!, 0.5f).apply {
            setShadowPaint(requireContext().getColor(R.color.drag_shadow))
        }

        val zoomLevel = galleryViewModel.zoomLevel
        binding.galleryPager.setDependencies(
            PinchZoomTouchHandler(
                requireContext(),
                (1f..4f),
                (10f..1f),
                zoomLevel,
                this
            ),
            zoomLevel
        )
        // Only the top padding changes, so the side panel starts below the header bar plus its
        // margin. The other three sides keep their existing padding.
        binding.sidePanel.setPadding(
            binding.sidePanel.paddingLeft,
            headerBarBottom(resources) + resources.getDimensionPixelSize(R.dimen.header_bar_margin),
            binding.sidePanel.paddingRight,
            binding.sidePanel.paddingBottom
        )

        binding.addButton.isEnabled = false
        blurBackground.setBlurredBackground(resources.windowSizePx(), binding.backgroundBlur)

        viewLifecycleOwner.onStarted { galleryViewModel.events.collect(GalleryEventCollector(this@GalleryFragment)) }
        viewLifecycleOwner.onStarted { galleryViewModel.drawingsCountFlow.collect(DrawingsCountCollector(this@GalleryFragment)) }

        binding.sidePanel.adapter = sidePanelAdapter
        viewLifecycleOwner.onStarted {
            binding.addButton.setOnHoverListener(HandHover(requireContext()))
            binding.addButton.events.collect(CreateButtonEventCollector(this@GalleryFragment))
        }

        binding.galleryActionsList.setEntryOptions(galleryActionsList())
        viewLifecycleOwner.onStarted {
            viewModel.events.collect(FragmentsEventCollector(this@GalleryFragment))
        }

        binding.drawingOptionsPopup.setListener(galleryViewModel)

        return binding.root
    }

    /**
     * Hiding the list alone is not enough. The view model is also told the actions were dismissed.
     */
    internal fun actionsDismissed() {
        binding.galleryActionsList.hidden(true)
        galleryViewModel.actionsDismissed()
    }

    private fun openActionsMenu(anchoredToFab: Boolean) {
        // This toggles the menu. A hidden list is placed and shown, and a visible one is
        // dismissed.
        if (binding.galleryActionsList.notVisible()) {
            // The anchor is set before the list is unhidden, so it appears in its final position.
            if (anchoredToFab) binding.galleryActionsList.setAtBottomCentre() else binding.galleryActionsList.setAtTopLeft()
            binding.galleryActionsList.hidden(false)
        } else {
            actionsDismissed()
        }
    }


    internal fun pasteFromClipboard() {
        importController.importFromClipboard(requireActivity().processClipData().items, null)
    }

    internal fun showNewsletterDialog(lightMode: Boolean) {
        // This runs in the view model's scope, which lasts until the view model is cleared rather
        // than ending with this fragment's view.
        galleryViewModel.viewModelScope.launch {
            // Short pause before the dialog is shown
            delay(500)
            // The one-off flag is cleared before the dialog is shown, so the signup is offered
            // once.
            userPrefs.clearOneOffEvent("KeyShowNewsletterSignup")
            NewsletterDialogFragment.newInstance(lightMode)
                .show(parentFragmentManager, "NewsletterDialogFragment")

        }
    }
}
