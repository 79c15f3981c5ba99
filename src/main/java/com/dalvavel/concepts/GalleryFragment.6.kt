package com.dalvavel.concepts

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import com.dalvavel.concepts.backup.BackupViewModel
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.PinchZoomTouchHandler
import com.dalvavel.concepts.common.model.Margins
import com.dalvavel.concepts.composition.collectAcceptShareOverlayActions
import com.dalvavel.concepts.composition.collectAppOverlayActions
import com.dalvavel.concepts.controls.OverlaysLayoutManager
import com.dalvavel.concepts.controls.SizeDefinition
import com.dalvavel.concepts.controls.inAppBrowserSize
import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.dragndrop.DragDropShadow
import com.dalvavel.concepts.dragndrop.view.DragDropHandleView
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.isLargeScreen
import com.dalvavel.concepts.gallery.GallerySidePanelAdapter
import com.dalvavel.concepts.gallery.GalleryViewCoordinator
import com.dalvavel.concepts.gallery.view.SortingView
import com.dalvavel.concepts.importsupport.importImagesPermission
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.support.UserSupport
import com.dalvavel.concepts.utility.goToSettings
import com.dalvavel.concepts.utility.onStarted
import com.dalvavel.concepts.utility.tickUsage
import com.dalvavel.concepts.view.Autohide
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import timber.log.Timber

@AndroidEntryPoint
class GalleryFragment : Hilt_GalleryFragment(), PinchZoomTouchHandler.ScaleEventListener {

    @Inject
    lateinit var viewModel: FragmentsViewModel

    @Inject
    lateinit var overlaysViewModel: OverlaysViewModel

    @Inject
    @JvmField
    var backupViewModel: BackupViewModel? = null

    @Inject
    lateinit var acceptShareViewModel: AcceptShareViewModel

    @Inject
    lateinit var userSupport: UserSupport

    @Inject
    lateinit var userPrefs: UserPreferences

    @Inject
    lateinit var conceptsLinks: ConceptsLinks

    internal lateinit var galleryViewCoordinator: GalleryViewCoordinator

    internal var sidePanelAdapter: GallerySidePanelAdapter? = null

    private var dragDropHandleView: DragDropHandleView? = null

    private var dragShadowBuilder: DragDropShadow? = null

    private lateinit var permissionRequest: ActivityResultLauncher<String>

    private val externalDragThumbnailSize = dpToPx(140)

    private val delayHandler = Handler(Looper.getMainLooper())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val margin = resources.getDimensionPixelSize(R.dimen.header_bar_margin)

        val headerBarAndMargin = resources.getDimensionPixelSize(R.dimen.header_bar_height) +
            resources.getDimensionPixelSize(R.dimen.header_bar_margin)
        val sidePanelWidth = resources.getDimensionPixelSize(R.dimen.overlay_width)
        val mainPanelMinWidth = dpToPx(600)
        // The top inset stacks the header bar, its margin and one more margin. With a 48 px bar
        // and 8 px margins, topMargin is 64 px.
        val topMargin = headerBarAndMargin + margin
        val screenPadding = Margins(margin, topMargin, margin, margin)

        // The in-app browser can be sized from one to two side-panel widths and starts at one. A
        // 320 px panel gives a range of 320..640 px.
        val sizeDefinitions = mapOf(
            Overlay.InAppBrowser to SizeDefinition(
                IntRange(sidePanelWidth, sidePanelWidth * 2),
                sidePanelWidth,
                inAppBrowserSize(sidePanelWidth),
                LayoutData.Corner.TopRight,
            )
        )

        val overlaysLayoutManager = OverlaysLayoutManager(
            mainPanelMinWidth,
            topMargin,
            sizeDefinitions,
            screenPadding = screenPadding,
        )
        overlaysContainer.setOverlaysLayoutManager(overlaysLayoutManager)

        galleryViewCoordinator.setDependencies(
            binding.root,
            binding.sidePanel,
            binding.galleryPager,
            binding.overlaysContainer,
            dragDropHandleView,
            dragShadowBuilder,
            sidePanelAdapter,
            galleryViewModel,
            { overlaysViewModel.galleryInteraction() },
        )

        // The search state is shown as a modal only when the screen is not large.
        galleryViewModel.showSearchStateModal(!resources.isLargeScreen)

        // Returning false lets every touch pass through to the views underneath. Only ACTION_DOWN
        // counts as a gallery interaction, so a gesture is reported once rather than on every
        // move.
        binding.touchInterceptor.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                overlaysViewModel.galleryInteraction()
            }
            false
        }

        viewLifecycleOwner.onStarted {
            viewLifecycleOwner.tickUsage(userPrefs)
        }

        viewLifecycleOwner.onStarted {
            // When devMode has no event source, nothing is collected. Events are only logged.
            devMode.events()?.let { flow ->
                flow.flow.collect { event -> Timber.d("devMode event $event") }
            }
        }

        viewLifecycleOwner.onStarted {
            upgrades.featuresFlow.collect { features -> galleryViewModel.setFeatures(features) }
        }

        viewLifecycleOwner.onStarted {
            binding.galleryPager.screenSize.collect { screenSize -> galleryViewCoordinator.onScreenSizeChanged(screenSize) }
        }

        // The interceptor is shown only while some overlay is visible. distinctUntilChanged skips
        // repeated values so visibility changes only when that flag flips.
        viewLifecycleOwner.onStarted {
            overlaysViewModel.state.map { it.anyVisible }.distinctUntilChanged().collect { visible ->
                binding.touchInterceptor.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }

        viewLifecycleOwner.onStarted {
            // The header bar stays disabled for as long as the overlay state is modal.
            overlaysViewModel.state.map { it.modal }.collect { modal -> headerBar.isEnabled = !modal }
        }

        viewLifecycleOwner.onStarted {
            overlaysContainer.inAppBrowser.events.collect { event -> overlaysViewModel.inAppBrowserEvent(event) }
        }

        viewLifecycleOwner.onStarted {
            viewModel.notificationEvents.collect { event -> appOverlay.showNotification(event) }
        }

        viewLifecycleOwner.onStarted {
            binding.galleryActionsList.actions.collect { action -> galleryViewModel.galleryAction(action) }
        }

        viewLifecycleOwner.onStarted {
            headerBar.searchStateFlow.collect { event -> galleryViewModel.searchEvent(event) }
        }

        viewLifecycleOwner.onStarted {
            headerBar.events.collect { event -> galleryViewModel.headerBarEvent(event) }
        }

        viewLifecycleOwner.onStarted {
            binding.searchResultsPanel.searchStateFlow.collect { event -> galleryViewModel.searchEvent(event) }
        }

        viewLifecycleOwner.onStarted {
            binding.searchResultsPanel.eventsFlow.collect { event -> galleryViewModel.searchResultsEvent(event) }
        }

        viewLifecycleOwner.onStarted {
            galleryViewModel.searchDataFlow.collect { (searchState, modal) ->
                binding.searchResultsPanel.setState(searchState, modal)
            }
        }

        viewLifecycleOwner.onStarted {
            headerBar.centerGapUpdates.collect { (start, end) ->
                binding.searchResultsPanel.setHorizontalBounds(start, end)
            }
        }

        viewLifecycleOwner.onStarted {
            importController.outputEvents.collect { event -> viewModel.importEvent(event) }
        }

        viewLifecycleOwner.onStarted {
            binding.galleryPager.events.collect { event -> galleryViewModel.folderEvent(event) }
        }

        viewLifecycleOwner.onStarted {
            // With no side panel adapter, no side panel events are collected.
            sidePanelAdapter?.events?.collect { event -> galleryViewModel.sidePanelEvent(event) }
        }

        // combine emits only after all three flows have emitted once. Triples with neither a
        // selected folder nor a long-pressed element are dropped, so the main panel drop target is
        // updated only when there is something to target.
        viewLifecycleOwner.onStarted { // folder selection
            combine(
                binding.galleryPager.dragStateFlow,
                galleryViewModel.selectedFolder.map { it.galleryId },
                galleryViewModel.longPressedElement,
            ) { dragState, selectedFolder, longPressedElement ->
                Triple(dragState, selectedFolder, longPressedElement)
            }.distinctUntilChanged().filter { (_, selectedFolder, longPressedElement) ->
                selectedFolder != null || longPressedElement != null
            }.collect { (dragState, selectedFolder, longPressedElement) ->
                galleryViewCoordinator.updateMainPanelDropTarget(dragState, selectedFolder, longPressedElement)
            }
        }

        viewLifecycleOwner.onStarted {
            binding.galleryPager.mainPanelEvents.collect { event -> galleryViewModel.mainPanelEvent(event) }
        }

        // Side panel drop-target updates are sent only while an element is long-pressed. Repeated
        // pairs are skipped.
        viewLifecycleOwner.onStarted {
            combine(
                binding.sidePanel.dragStateFlow,
                galleryViewModel.longPressedElement,
            ) { dragState, longPressedElement ->
                dragState to longPressedElement
            }.distinctUntilChanged().filter { (_, longPressedElement) ->
                longPressedElement != null
            }.collect { (dragState, longPressedElement) ->
                galleryViewCoordinator.updateSidePanelDropTarget(dragState, longPressedElement)
            }
        }

        // These two collectors run on the fragment's own lifecycle rather than the view lifecycle
        // used elsewhere.
        onStarted {
            collectAppOverlayActions(appOverlay, userSupport, conceptsLinks, overlaysViewModel, viewModel)
        }

        onStarted {
            collectAcceptShareOverlayActions(acceptShareViewModel, overlaysViewModel, viewModel)
        }

        // Run the action queued for when the gallery appears.
        with(appViewModel.getOnGalleryAppearAction()) {
            Timber.d("appearAction $this")
            when (this) {
                OnAppearAction.ShowStoreOneOffs -> {
                    // Opening the one-off store is posted 50 ms later on the main looper instead
                    // of running inside onViewCreated.
                    delayHandler.postDelayed({ viewModel.showOneOffsStore() }, 50)
                }

                is OnAppearAction.AutoOpenDrawing -> {
                    // The last open drawing is cleared before the auto-open drawing is queued.
                    lastDrawing.clearLastOpenDrawing()
                    galleryViewModel.setAutoOpenDrawing(projectSource, drawingId)
                }

                is OnAppearAction.PostOnboardingMessageLink -> {
                    val notificationEvent = FragmentsViewModel.NotificationEvent.Show(
                        resources.getString(actionTextResId),
                        resources.getString(titleResId),
                        Autohide.None,
                        R.drawable.ic_info_button,
                        FragmentsViewModel.Event.OpenWebLink(
                            resources.getString(actionLinkResId),
                            !internalLink,
                        ),
                        code,
                    )
                    viewModel.notificationEvent(notificationEvent)
                }

                // Pending intents are processed only when no appear action is queued.
                null -> {
                    appViewModel.processPendingIntent()
                }
            }
        }

        // The drag handle is a fixed 140 dp square centred in galleryMain. A null handle view is
        // passed through to addView unchanged.
        binding.galleryMain.addView(
            dragDropHandleView,
            FrameLayout.LayoutParams(
                externalDragThumbnailSize,
                externalDragThumbnailSize,
            ).apply {
                gravity = Gravity.CENTER
            },
        )

        // Sorting and grouping options are set before their event collectors start.
        binding.gallerySortingList.setOptions(SortingView.sortingOptions)
        binding.galleryGroupingList.setOptions(SortingView.groupingOptions)

        viewLifecycleOwner.onStarted {
            binding.gallerySortingList.events.collect { event -> galleryViewModel.sortingEvent(event) }
        }

        viewLifecycleOwner.onStarted {
            binding.galleryGroupingList.events.collect { event -> galleryViewModel.groupingEvent(event) }
        }

        viewLifecycleOwner.onStarted {
            galleryViewModel.sidePanelData.collect { data -> sidePanelAdapter?.setData(data) }
        }

        viewLifecycleOwner.onStarted {
            galleryViewModel.mainPaneProjects.collect { (mainPaneState, galleryId) ->
                binding.galleryPager.setMainPane(mainPaneState, galleryId)
            }
        }

        viewLifecycleOwner.onStarted {
            // Without a backup view model nothing is collected. Each event is only passed back to
            // eventHandled.
            backupViewModel?.let { vm ->
                vm.events.collect { event -> vm.eventHandled(event) }
            }
        }

        viewLifecycleOwner.onStarted {
            galleryViewModel.addButtonEnabled.collect { enabled -> headerBar.setAddButtonEnabled(enabled) }
        }

        viewLifecycleOwner.onStarted {
            galleryViewModel.sidePanelVisibility.collect { visibility ->
                galleryViewCoordinator.setSidePanelVisibility(visibility)
            }
        }

        viewLifecycleOwner.onStarted {
            galleryViewModel.headerBarState.collect { state -> headerBar.setState(state) }
        }

        binding.importImages.setDependencies(
            importImagesViewModel,
            false,
            viewLifecycleOwner,
            {
                // When a rationale should be shown, the permission is requested again. Otherwise,
                // as after a permanent denial, the user is sent to the app settings.
                if (shouldShowRequestPermissionRationale(importImagesPermission)) {
                    permissionRequest.launch(importImagesPermission)
                } else {
                    goToSettings()
                }
            },
            {
                permissionRequest.launch(importImagesPermission)
            },
            { uris ->
                val uri = uris.firstOrNull()
                if (uri != null) {
                    importController.importFromUri(uri)
                } else {
                    viewModel.showError(R.string.error_failed_to_import_photos)
                }
            },
        )

        viewLifecycleOwner.onStarted {
            appViewModel.roundedCornerVerticalPadding.collect { padding ->
                binding.galleryMain.setPadding(0, padding, 0, padding)
            }
        }

        viewLifecycleOwner.onStarted {
            accountsViewModel.questionnaireCompletedApplications.collect { applications ->
                galleryViewModel.setCompletedQuestionnaires(applications)
            }
        }

        viewLifecycleOwner.onStarted {
            interstitialViewModel.events.collect { event -> viewModel.interstitialEvent(event) }
        }
    }

}
