/*
 * Hosts the drawing gallery screen and routes events between the gallery view models, the gallery
 * views and the app-level overlays. onCreate registers the activity-result launchers and starts
 * gallery initialisation. onCreateView inflates the binding and builds the pager, side panel
 * adapter and drag-and-drop helpers. onViewCreated sets up overlay layout, hands the views to
 * GalleryViewCoordinator and starts many collectors that call back into the fragment.
 * handleGalleryEvent turns each GalleryViewModel event into a popup, dialog, rename, snackbar,
 * error or drawing launch. The binding exists only between onCreateView and onDestroyView, and
 * onDestroyView releases the view-bound helpers before clearing it.
 */
package com.dalvavel.concepts

import android.app.AlertDialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dalvavel.concepts.account.dialog.AccountAlertDialogs
import com.dalvavel.concepts.accounts.AccountRepository
import com.dalvavel.concepts.accounts.AccountsViewModel
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.backup.BackupViewModel
import com.dalvavel.concepts.common.PinchZoomTouchHandler
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.controller.ImportController
import com.dalvavel.concepts.controller.OverlayPositioning
import com.dalvavel.concepts.controls.GalleryOverlaysContainerView
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AppDeveloper
import com.dalvavel.concepts.core.Engine
import com.dalvavel.concepts.databinding.FragmentGalleryBinding
import com.dalvavel.concepts.devmode.DevMode
import com.dalvavel.concepts.dialog.AppOverlayView
import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.dragndrop.DragDropShadow
import com.dalvavel.concepts.dragndrop.view.DragDropHandleView
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.GallerySidePanelAdapter
import com.dalvavel.concepts.gallery.GalleryViewCoordinator
import com.dalvavel.concepts.gallery.effects.BlurBackground
import com.dalvavel.concepts.importsupport.MediaStoreImagesViewModel
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.reengagement.ReengagementViewModel
import com.dalvavel.concepts.reminder.model.PurchaseReminderViewModel
import com.dalvavel.concepts.reversetrial.ReverseTrialEndViewModel
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel
import com.dalvavel.concepts.sharing.view.AcceptShareOverlayView
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel
import com.dalvavel.concepts.storage.model.LastDrawing
import com.dalvavel.concepts.store.MiniStore
import com.dalvavel.concepts.store.Upgrades
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.support.Startup
import com.dalvavel.concepts.support.UserSupport
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.view.BlankingView
import com.dalvavel.concepts.view.HeaderBar
import com.dalvavel.concepts.view.NotificationView
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import com.dalvavel.concepts.viewmodel.GalleryViewModel
import com.dalvavel.concepts.whatsnew.model.WhatsNewViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import android.app.Activity
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.model.Margins
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.common.view.TipView
import com.dalvavel.concepts.composition.collectAcceptShareOverlayActions
import com.dalvavel.concepts.composition.collectAppOverlayActions
import com.dalvavel.concepts.controls.OverlaysLayoutManager
import com.dalvavel.concepts.controls.SizeDefinition
import com.dalvavel.concepts.controls.inAppBrowserSize
import com.dalvavel.concepts.dialog.AppMenuOption
import com.dalvavel.concepts.extensions.BitmapX
import com.dalvavel.concepts.extensions.headerBarBottom
import com.dalvavel.concepts.extensions.isDarkMode
import com.dalvavel.concepts.extensions.isLargeScreen
import com.dalvavel.concepts.extensions.windowSizeDp
import com.dalvavel.concepts.extensions.windowSizePx
import com.dalvavel.concepts.gallery.dialog.restoreDrawingDialog
import com.dalvavel.concepts.gallery.dialog.restoreFolderDialog
import com.dalvavel.concepts.gallery.galleryActionsList
import com.dalvavel.concepts.gallery.model.SearchState
import com.dalvavel.concepts.gallery.view.DrawingOptionsPopupView
import com.dalvavel.concepts.gallery.view.SortingView
import com.dalvavel.concepts.importsupport.Camera
import com.dalvavel.concepts.importsupport.importImagesPermission
import com.dalvavel.concepts.importsupport.processClipData
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.newsletter.NewsletterDialogFragment
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.goToSettings
import com.dalvavel.concepts.utility.onStarted
import com.dalvavel.concepts.utility.shareConceptsIntent
import com.dalvavel.concepts.utility.supportsAllFilesAccess
import com.dalvavel.concepts.utility.tickUsage
import com.dalvavel.concepts.view.Autohide
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.isDarkMode
import com.google.android.material.snackbar.Snackbar
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

@kotlin.Suppress("LargeClass")
@AndroidEntryPoint
class GalleryFragment : Hilt_GalleryFragment(), PinchZoomTouchHandler.ScaleEventListener {

    /**
     * Set in onCreateView and reset to null in onDestroyView, so it is non-null only while the
     * fragment has a view.
     */
    private var _binding: FragmentGalleryBinding? = null

    /**
     * checkNotNull throws IllegalStateException outside the view window, so any callback that
     * reaches binding must run while the view exists.
     */
    internal val binding
        get() = checkNotNull(_binding)

    /**
     * Resolved through binding on each access, so it has the same view-lifetime rule as binding.
     */
    internal val overlaysContainer: GalleryOverlaysContainerView
        get() = binding.overlaysContainer

    /**
     * The app menu overlay inside the overlays container; showAppOverlay tints and shows it.
     */
    private val appOverlay: AppOverlayView
        get() = binding.overlaysContainer.appOverlay

    /**
     * The overlay that collectAcceptShareOverlayActions drives.
     */
    private val acceptShareOverlay: AcceptShareOverlayView
        get() = binding.overlaysContainer.acceptShareOverlay

    internal val notificationView: NotificationView
        get() = binding.notificationView

    @Inject
    lateinit var userPrefs: UserPreferences
    @Inject
    lateinit var accountRepo: AccountRepository
    @Inject
    lateinit var accountAlertDialogs: AccountAlertDialogs
    @Inject
    lateinit var accountsViewModel: AccountsViewModel
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var appDeveloper: AppDeveloper
    @Inject
    lateinit var appViewModel: AppViewModel
    /**
     * Nullable field; when no instance is present, the backup event collection in onViewCreated
     * collects nothing.
     */
    @JvmField
    @Inject
    var backupViewModel: BackupViewModel? = null
    @Inject
    lateinit var blankingView: BlankingView
    @Inject
    lateinit var blurBackground: BlurBackground
    @Inject
    lateinit var bugsnagStateRecorder: BugsnagStateRecorder
    @Inject
    lateinit var canvasViewModel: CanvasViewModel
    @Inject
    lateinit var colorStates: ColorStates
    @Inject
    lateinit var conceptsLinks: ConceptsLinks
    @Inject
    lateinit var connectivity: Connectivity
    @Inject
    lateinit var devMode: DevMode
    @Inject
    lateinit var engine: Engine
    @Inject
    lateinit var galleryRepo: GalleryRepository
    @Inject
    lateinit var headerBar: HeaderBar
    @Inject
    lateinit var importController: ImportController
    @Inject
    lateinit var interstitialViewModel: InterstitialViewModel
    @Inject
    lateinit var lastDrawing: LastDrawing
    @Inject
    lateinit var miniStore: MiniStore
    @Inject
    lateinit var overlayPositioning: OverlayPositioning
    @Inject
    lateinit var overlaysViewModel: OverlaysViewModel
    @Inject
    lateinit var reengagementViewModel: ReengagementViewModel
    @Inject
    lateinit var reminderViewModel: PurchaseReminderViewModel
    @Inject
    lateinit var reverseTrialEndViewModel: ReverseTrialEndViewModel
    @Inject
    lateinit var reverseTrialStartViewModel: ReverseTrialStartViewModel
    @Inject
    lateinit var startup: Startup
    @Inject
    lateinit var upgrades: Upgrades
    @Inject
    lateinit var userPreferences: UserPreferences
    @Inject
    lateinit var userRating: UserRating
    @Inject
    lateinit var userSupport: UserSupport
    @Inject
    lateinit var viewModel: FragmentsViewModel
    @Inject
    lateinit var whatsNewViewModel: WhatsNewViewModel
    @Inject
    lateinit var acceptShareViewModel: AcceptShareViewModel

    /**
     * Holds the dialog currently shown for an unavailable source or a trash restore. Each dialog's
     * dismiss listener sets it back to null.
     */
    private var currentAlertDialog: AlertDialog? = null

    /**
     * Scoped to this fragment, while importImagesViewModel below is scoped to the host activity
     * and is shared with anything else that asks the activity for it.
     */
    val galleryViewModel: GalleryViewModel by viewModels()
    private val importImagesViewModel: MediaStoreImagesViewModel by activityViewModels()

    /**
     * Built in onCreate, before any view exists. It receives its views in onViewCreated and drops
     * them in onDestroyView.
     */
    internal lateinit var galleryViewCoordinator: GalleryViewCoordinator
    /**
     * Created in onCreateView and nulled in onDestroyView, so it exists only while the view does.
     */
    internal var sidePanelAdapter: GallerySidePanelAdapter? = null

    /**
     * Drag shadow that draws around dragDropHandleView; both are rebuilt with each view and
     * released in onDestroyView.
     */
    private var dragShadowBuilder: DragDropShadow? = null

    private var dragDropHandleView: DragDropHandleView? = null

    /**
     * 140 dp converted to pixels once at construction; used as the width and height of the drag
     * handle view.
     */
    private val externalDragThumbnailSize = 140.dpToPx()

    /**
     * Result launchers must be registered in onCreate, before the fragment starts, for the
     * activity result API to accept them.
     */
    private lateinit var shareDrawingLauncher: ActivityResultLauncher<Intent>

    private lateinit var permissionRequest: ActivityResultLauncher<String>

    private lateinit var fileManagerPermissionLauncher: ActivityResultLauncher<Intent>

    internal lateinit var takePictureLauncher: ActivityResultLauncher<Intent>

    private lateinit var photoPickerRequest: ActivityResultLauncher<PickVisualMediaRequest>

    /**
     * Four header bar buttons, kept as an internal list so code in this module can check a tapped
     * button against it.
     */
    internal val dismissAppOverlayActions = listOf(
        HeaderBar.Button.Sidebar,
        HeaderBar.Button.Menu,
        HeaderBar.Button.Pro,
        HeaderBar.Button.Export
    )
    /**
     * Bound to the main looper. onPause removes every callback posted to it, so a delayed store
     * opening is dropped if the fragment pauses first.
     */
    private val delayHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the queued appear action here; onViewCreated acts on it later.
        Timber.d("onAppearAction: ${appViewModel.onGalleryAppearAction}")
        // Forwards the granted flag to the import images view. The callback reads binding, so it
        // relies on the view existing when the result arrives.
        permissionRequest =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
            ) { granted ->
                binding.importImages.permissionResult(granted)
            }

        // The argument is 50 dp converted to pixels.
        galleryViewCoordinator =
            GalleryViewCoordinator(dpToPx(50))

        // The share result carries nothing this screen uses; it is only logged.
        shareDrawingLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) {
                Timber.d("drawing shared")
            }

        // enablePublicFolder runs for every result code, including a cancelled settings screen.
        // The code itself is only logged.
        fileManagerPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) {
                Timber.d("file manager permission result ${it.resultCode}")
                galleryViewModel.enablePublicFolder()
            }

        // On RESULT_OK the import reads the file from Camera.cameraCacheFile, so the capture
        // intent must write to that same file. Any other result is only logged.
        takePictureLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    importController.importFromCamera(Camera.cameraCacheFile(requireContext()).absolutePath)
                } else {
                    Timber.d("take picture cancelled")
                }
            }
        // Initialise the gallery, then follow the file system's readiness
        lifecycleScope.launch {
            // initialize completes before collection starts, so readiness values are seen only
            // after initialisation. This runs in the fragment's lifecycleScope rather than the
            // view's, so it continues across view recreation.
            galleryViewModel.initialize()
            galleryViewModel.fileSystemReady.collect(FileSystemReadyCollector(this@GalleryFragment))
        }
        // The search elements and analytics come from the engine. The repository's analytics
        // reference is cleared again in onDestroy.
        galleryViewModel.setSearchElements(engine.galleryElements)
        galleryRepo.analytics = engine.analytics
    }

    /**
     * A null uri means nothing was picked; otherwise the single uri is wrapped in a one-item list
     * for importFromUris.
     */
    private fun onMediaPicked(uri: Uri?) {
        if (uri != null) {
            importController.importFromUris(listOf(uri))
        } else {
            Timber.d("No media selected")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.d("onCreateView")
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        _binding = FragmentGalleryBinding.inflate(inflater, container, false)
        // The adapter loads thumbnails through the repository's loadThumbnail method reference.
        sidePanelAdapter =
            GallerySidePanelAdapter(requireContext(), galleryRepo::loadThumbnail)
        dragDropHandleView = DragDropHandleView(requireContext())
        // The handle view was created on the line above, so the non-null assertion holds.
        // onViewCreated later adds that same view to galleryMain.
        dragShadowBuilder = DragDropShadow(resources, dragDropHandleView!!, 0.5f).apply {
            setShadowPaint(requireContext().getColor(R.color.drag_shadow))
        }

        // The saved zoom level is both the touch handler's starting scale and the pager's level,
        // so a new pinch starts from the level already shown. onScaled rounds each scale, e.g. 2.6
        // becomes 3.
        val zoomLevel = galleryViewModel.zoomLevel
        binding.galleryPager.setDependencies(
            PinchZoomTouchHandler(
                requireContext(),
                (1f..4f),
                (10f..1f),
                zoomLevel.toFloat(),
                this
            ),
            zoomLevel
        )
        // Only the top padding changes: it becomes the header bar bottom plus header_bar_margin,
        // so the first side panel item starts below the header bar. The other sides keep their
        // current padding.
        binding.sidePanel.setPadding(
            binding.sidePanel.paddingLeft,
            resources.headerBarBottom() + resources.getDimensionPixelSize(R.dimen.header_bar_margin),
            binding.sidePanel.paddingRight,
            binding.sidePanel.paddingBottom
        )

        // Starts disabled. AddButtonEnabledCollector in onViewCreated applies the view model's
        // addButtonEnabled value.
        binding.addButton.isEnabled = false
        // Draws the background at the full window size in pixels. updateBlurredBackground replaces
        // the bitmap later.
        blurBackground.setBlurredBackground(resources.windowSizePx(), binding.backgroundBlur)

        // Each collector here and in onViewCreated holds the fragment and calls back into it. The
        // collection runs inside an onStarted block on the view lifecycle owner.
        viewLifecycleOwner.onStarted { galleryViewModel.events.collect(GalleryEventCollector(this@GalleryFragment)) }
        viewLifecycleOwner.onStarted { galleryViewModel.drawingsCountFlow.collect(DrawingsCountCollector(this@GalleryFragment)) }

        binding.sidePanel.adapter = sidePanelAdapter
        viewLifecycleOwner.onStarted {
            // The hover listener is attached inside the started block, before the add button's
            // events are collected.
            binding.addButton.setOnHoverListener(HandHover(requireContext()))
            binding.addButton.events.collect(CreateButtonEventCollector(this@GalleryFragment))
        }

        // Fills the actions list with its entries; openActionsMenu only positions and shows it.
        binding.galleryActionsList.setEntryOptions(galleryActionsList())
        viewLifecycleOwner.onStarted {
            viewModel.events.collect(GalleryFragmentEventCollector(this@GalleryFragment))
        }

        // The view model is the popup's listener, so option choices go straight to it without
        // passing through this fragment.
        binding.drawingOptionsPopup.listener = galleryViewModel

        return binding.root
    }

    /**
     * Hides the actions list and tells the view model. dismissPopups and the toggle in
     * openActionsMenu both end here.
     */
    internal fun actionsDismissed() {
        binding.galleryActionsList.hidden(true)
        galleryViewModel.actionsDismissed()
    }

    /**
     * Toggles the menu. When it is hidden, anchoredToFab chooses between bottom centre and top
     * left before showing it. When it is visible, the menu is dismissed.
     */
    private fun openActionsMenu(anchoredToFab: Boolean) {
        if (binding.galleryActionsList.notVisible()) {
            if (anchoredToFab) binding.galleryActionsList.setAtBottomCentre() else binding.galleryActionsList.setAtTopLeft()
            binding.galleryActionsList.hidden(false)
        } else {
            actionsDismissed()
        }
    }

    internal fun pasteFromClipboard() {
        // Sends the activity's clip data items to the import controller with null as the second
        // argument.
        importController.importFromClipboard(requireActivity().processClipData().items, null)
    }

    internal fun showNewsletterDialog(lightMode: Boolean) {
        // Runs in the gallery view model's scope, not the fragment's. The one-off key is cleared
        // before the dialog is shown, so the signup is marked as handled even if showing fails.
        galleryViewModel.viewModelScope.launch {
            // Short pause before the dialog is shown
            delay(500)
            userPrefs.clearOneOffEvent("KeyShowNewsletterSignup")
            NewsletterDialogFragment.newInstance(lightMode)
                .show(parentFragmentManager, "NewsletterDialogFragment")

        }
    }

    /**
     * Each deletion snackbar type carries its message resource; showTrashedSnackbar chooses the
     * undo call from the type.
     */
    enum class SnackbarType(@StringRes val msgResId: Int) {
        DrawingDeleted(R.string.drawing_deleted),
        FolderDeleted(R.string.folder_deleted),
    }

    /**
     * Entry point for all gallery events coming to GalleryFragment from GalleryViewModel.
     */
    internal fun handleGalleryEvent(event: GalleryViewModel.Event) {
        // Breadcrumb events are logged at info level before they are dispatched.
        if (event.isBreadcrumb) {
            Timber.i("event: $event")
        }
        when (event) {
            is GalleryViewModel.Event.OpenDrawing -> event.run {
                // Forwards the event's fields to openDrawing, which launches OpenDrawingAction
                // with them.
                openDrawing(
                    projectSource,
                    folderId,
                    drawingId,
                    drawingName,
                    importPath,
                    url,
                    isNew,
                    autoOpened,
                    delay
                )
            }
            is GalleryViewModel.Event.AutoOpenDrawing -> lifecycleScope.launchWithStackTrace {
                // Runs in the fragment's lifecycleScope with a captured stack trace, so the
                // coroutine is cancelled when the fragment is destroyed.
                galleryViewModel.autoOpenDrawing(event.autoOpenDrawing.first, event.autoOpenDrawing.second)
            }

            is GalleryViewModel.Event.CheckForGalleryInterstitialOnDrawingClose -> {
                // The interstitial view model gets a light-mode flag: true when the resources are
                // not in dark mode.
                interstitialViewModel.galleryVisible(!resources.isDarkMode())
            }

            is GalleryViewModel.Event.GalleryLoaded -> {
                interstitialViewModel.galleryLoaded(!resources.isDarkMode())
            }

            is GalleryViewModel.Event.ShareDrawing -> event.run {
                shareDrawing(exportFilePath, drawingName)
            }

            is GalleryViewModel.Event.EditDrawingName -> event.run {
                binding.galleryPager.activateRenameDrawing(drawingId)
            }

            is GalleryViewModel.Event.EditFolderNameMainPanel -> event.run {
                binding.galleryPager.activateRenameSubFolder(folderId)
            }

            is GalleryViewModel.Event.EditFolderNameMainHeading -> event.run {
                binding.galleryPager.activateRenameFolderHeading()
            }

            is GalleryViewModel.Event.EditFolderNameGrouped -> event.run {
                binding.galleryPager.activeRenameFolderGrouped(folderId)
            }

            is GalleryViewModel.Event.EditFolderNameSidePanel -> event.run {
                binding.sidePanel.activateRenameFolder(folderId)
            }

            is GalleryViewModel.Event.RestoreOrDeleteDrawing -> event.run {
                restoreOrDeleteTrashDrawing(drawingId, drawingName)
            }

            is GalleryViewModel.Event.RestoreOrDeleteTrashFolder -> event.run {
                restoreOrDeleteTrashFolder(folderId, folderName)
            }

            is GalleryViewModel.Event.OpenActionsMenu -> event.run {
                openActionsMenu(anchoredToFab = anchoredToFab)
            }

            is GalleryViewModel.Event.ShowSidePanelFolderOptions -> event.run {
                // The side panel reports positions relative to itself. Adding the panel's left
                // edge moves the popup into the parent's coordinates, e.g. left 20 in a panel at
                // left 300 becomes 320. A null position shows nothing and logs nothing.
                binding.sidePanel.getElementPopupPosition(folderId)?.let { popupPosition ->
                    binding.drawingOptionsPopup.show(
                        DrawingOptionsPopupView.ShowConfig(
                            projectSource,
                            popupPosition.copy(left = popupPosition.left + binding.sidePanel.left),
                            DrawingOptionsPopupView.ShowConfig.Source.SidePanelFolder,
                            folderId = folderId,
                            drawingId = null
                        )
                    )
                }
            }
            is GalleryViewModel.Event.ShowDrawingOptions -> event.run {
                // Shifted by the pager's left edge, as in the side panel case. A null position is
                // logged as an IllegalStateException with the drawing id and popup width, but
                // nothing is thrown.
                binding.galleryPager.getElementPopupPosition(drawingId)?.let { popupPosition ->
                    binding.drawingOptionsPopup.show(
                        DrawingOptionsPopupView.ShowConfig(
                            projectSource,
                            popupPosition.copy(left = popupPosition.left + binding.galleryPager.left),
                            DrawingOptionsPopupView.ShowConfig.Source.MainPanelDrawing,
                            folderId,
                            drawingId
                        )
                    )
                } ?: Timber.e(
                    IllegalStateException("popUpPosition is null"),
                    "drawingid:$drawingId, measuredWidth:${binding.drawingOptionsPopup.measuredWidth}"
                )
            }
            is GalleryViewModel.Event.ShowFolderOptions -> event.run {
                // Same shift and null logging as the drawing options, with no drawing id.
                binding.galleryPager.getElementPopupPosition(folderId)?.let { popupPosition ->
                    binding.drawingOptionsPopup.show(
                        DrawingOptionsPopupView.ShowConfig(
                            projectSource,
                            popupPosition.copy(left = popupPosition.left + binding.galleryPager.left),
                            DrawingOptionsPopupView.ShowConfig.Source.MainPanelSubFolder,
                            folderId,
                            null
                        )
                    )
                } ?: Timber.e(
                    IllegalStateException("popUpPosition is null"),
                    "folderId:$folderId, measuredWidth:${binding.drawingOptionsPopup.measuredWidth}"
                )
            }

            is GalleryViewModel.Event.ShowGroupedFolderOptions -> event.run {
                // The grouped folder position is used as returned, with no offset added.
                binding.galleryPager.getGroupedFolderPosition(folderId)?.let { popupPosition ->
                    binding.drawingOptionsPopup.show(
                        DrawingOptionsPopupView.ShowConfig(
                            projectSource,
                            popupPosition,
                            DrawingOptionsPopupView.ShowConfig.Source.MainPanelGroupedFolder,
                            folderId, null
                        )
                    )
                }
            }

            is GalleryViewModel.Event.ShowCurrentFolderOptions -> event.run {
                // The folder heading position is also passed unshifted.
                binding.galleryPager.getFolderHeadingPosition()?.let { popupPosition ->
                    binding.drawingOptionsPopup.show(
                        DrawingOptionsPopupView.ShowConfig(
                            projectSource,
                            popupPosition,
                            DrawingOptionsPopupView.ShowConfig.Source.MainPanelFolderHeading,
                            folderId, null
                        )
                    )
                }
            }

            is GalleryViewModel.Event.FileDroppedFailed -> event.run {
                // Drop failures use the long autohide. The other error events below use the
                // showError defaults.
                viewModel.showError(resources.getString(errorMsgResId), autohide = Autohide.Long)
            }

            // A visible menu is toggled off; otherwise it is shown at the pager's anchor
            is GalleryViewModel.Event.ShowSortingMenu -> event.run {
                // notVisible being false means the menu is showing, so this branch hides it.
                // Otherwise it opens at the pager's sorting anchor, and a null anchor shows
                // nothing.
                if (!binding.gallerySortingList.notVisible()) {
                    binding.gallerySortingList.hide()
                } else {
                    binding.galleryPager.getSortingPopupPosition()?.let { popupPosition ->
                        binding.gallerySortingList.show(
                            selectedModeId,
                            selectedOrderId,
                            popupPosition,
                            selectedGroupingId
                        )
                    }
                }
            }
            is GalleryViewModel.Event.ShowGroupingMenu -> event.run {
                // Same toggle as sorting, without a grouping id.
                if (!binding.galleryGroupingList.notVisible()) {
                    binding.galleryGroupingList.hide()
                } else {
                    binding.galleryPager.getGroupingPopupPosition()?.let { popupPosition ->
                        binding.galleryGroupingList.show(
                            selectedModeId,
                            selectedOrderId,
                            popupPosition
                        )
                    }
                }
            }
            is GalleryViewModel.Event.UpdateSortingMenu -> event.run {
                // Refreshes the selection of a menu that is already showing without moving or
                // reopening it.
                binding.gallerySortingList.update(selectedModeId, selectedOrderId)
            }

            is GalleryViewModel.Event.UpdateGroupingMenu -> event.run {
                binding.galleryGroupingList.update(selectedModeId, selectedOrderId)
            }

            GalleryViewModel.Event.DismissPopups -> dismissPopups()
            GalleryViewModel.Event.DrawingDeleted -> showTrashedSnackbar(SnackbarType.DrawingDeleted)
            is GalleryViewModel.Event.FolderDeleted -> showTrashedSnackbar(SnackbarType.FolderDeleted)

            is GalleryViewModel.Event.UnavailableSourceTapped -> {
                // check throws IllegalStateException when supportsAllFilesAccess is false, so this
                // event is valid only on devices where it returns true.
                check(supportsAllFilesAccess()) { "Android version <= 10" }
                showMessageForUnavailableSource(event.projectSource)
            }

            is GalleryViewModel.Event.Error -> {
                // With an extra, the resource is formatted with it as its single argument; without
                // one, the plain string is used.
                val msg = if (event.extra == null) resources.getString(event.msgResId) else resources.getString(
                    event.msgResId,
                    event.extra
                )
                viewModel.showError(msg!!)
            }
            is GalleryViewModel.Event.ErrorLowDiskSpace ->
                viewModel.showLowDiskSpaceNotification(resources)
            is GalleryViewModel.Event.ErrorMsg -> event.run {
                viewModel.showError(msg)
            }
            is GalleryViewModel.Event.Info -> event.run {
                // Info messages take the same showError path as errors, passing the resource id.
                viewModel.showError(msgResId)
            }
        }
    }

    internal fun showGetStartedTip() {
        // Posted to the view so the layout has been measured before positions are read.
        view?.post {
            // Distance from the add button's top to galleryMain's bottom plus 10 dp, e.g. bottom
            // 2000 px, button top 1800 px, 10 dp = 30 px at 3x density gives 230 px. This places
            // the tip above the button.
            val bottomMarginPx = binding.galleryMain.bottom - binding.addButton.top + 10.dpToPx()

            // The tip fills galleryMain, and bottomAnchor alone sets where its content sits.
            binding.galleryMain.addView(
                TipView(
                    context = requireContext(),
                    bottomAnchor = bottomMarginPx,
                    lightTheme = !requireContext().isDarkMode(),
                    titleResourceId = R.string.reverse_trial_tip_get_started_title,
                    detailsResourceId = R.string.reverse_trial_tip_get_started_details,
                    colors = colorStates,
                ),
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
        }
    }

    private fun showMessageForUnavailableSource(projectSource: ProjectSource) {
        when (projectSource) {
            ProjectSource.GDrive -> throw NotImplementedError()
            ProjectSource.LocalPrivate -> return
            ProjectSource.LocalPublic -> {
                // Only the public local source shows a dialog. OK opens the all-files-access
                // settings through fileManagerPermissionLauncher, whose result then calls
                // enablePublicFolder. Cancel does nothing.
                currentAlertDialog = AlertDialog.Builder(activity, R.style.dialog_style)
                    .setTitle(R.string.permission_required_for_public_storage_title)
                    .setOnDismissListener { currentAlertDialog = null }
                    .setMessage(R.string.permission_required_for_public_storage_message)
                    .setPositiveButton(getString(android.R.string.ok)) { _, _ ->
                        fileManagerPermissionLauncher.launch(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION))
                    }
                    .setNegativeButton(getString(android.R.string.cancel)) { _, _ -> }
                    .create()
                    .apply { show() }
            }
            ProjectSource.Trash -> return
        }
    }

    internal fun dismissPopups() {
        // Hides every popup and the actions list.
        binding.drawingOptionsPopup.hide()
        binding.gallerySortingList.hide()

        binding.galleryGroupingList.hide()
        // Resets the search panel to SearchState.None. The last flag is true on screens that are
        // not large.
        binding.searchResultsPanel.setSearchState(SearchState.None, null, !requireContext().resources.isLargeScreen())
        actionsDismissed()
    }

    private fun showTrashedSnackbar(snackbarType: SnackbarType) {
        // Anchored to the main pane container. Undo asks the view model to restore the last
        // deleted drawing or folder, depending on the type.
        Snackbar.make(binding.mainPaneContainer, snackbarType.msgResId, Snackbar.LENGTH_LONG).apply {
            setAction(R.string.undo) {
                when (snackbarType) {
                    SnackbarType.DrawingDeleted -> galleryViewModel.restoreLastDeletedDrawing()
                    SnackbarType.FolderDeleted -> galleryViewModel.restoreLastDeletedFolder()
                }
            }
            show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All sizes are in pixels. With a header height of 56 and a margin of 8, topMargin is 56 +
        // 8 + 8 = 72 and the edge margins are 8, 72, 8, 8.
        val margin = resources.getDimensionPixelSize(R.dimen.header_bar_margin)

        val headerBarAndMargin = resources.getDimensionPixelSize(R.dimen.header_bar_height) +
            resources.getDimensionPixelSize(R.dimen.header_bar_margin)
        val sidePanelWidth = resources.getDimensionPixelSize(R.dimen.overlay_width)
        // The main panel's minimum width is 600 dp converted to pixels.
        val mainPanelMinWidth = dpToPx(600)
        val topMargin = headerBarAndMargin + margin
        val screenPadding = Margins(margin, topMargin, margin, margin)

        // The in-app browser is the only overlay given a size definition here. Its width ranges
        // from one to two side panel widths, e.g. 400..800 px, it starts at one width and it is
        // anchored top right.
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
            edgeMargins = screenPadding,
        )
        overlaysContainer.setOverlaysLayoutManager(overlaysLayoutManager)

        // The nullable helpers are passed as they are now; onCreateView has just set them. The
        // last lambda reports a gallery interaction to the overlays view model.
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

        // Search state is shown modally on screens that are not large.
        galleryViewModel.showSearchStateModal(!resources.isLargeScreen())

        // Reports ACTION_DOWN as a gallery interaction and returns false, so the touch is not
        // consumed and still reaches the views underneath.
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
            // devMode.events() can be null, in which case nothing is collected.
            devMode.events()?.let { flow ->
                flow.flow.collect { event -> Timber.d("devMode event $event") }
            }
        }

        viewLifecycleOwner.onStarted {
            binding.galleryPager.screenSize.collect(ScreenSizeCollector(this@GalleryFragment))
        }

        viewLifecycleOwner.onStarted {
            // The interceptor is visible only while some overlay is in the visible order.
            // distinctUntilChanged means visibility is set only when that changes.
            overlaysViewModel.state.map { it.visibleOrder.isNotEmpty() }.distinctUntilChanged().collect { visible ->
                binding.touchInterceptor.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }

        viewLifecycleOwner.onStarted {
            // The container shows the overlays in the visible order (the search panel among them).
            GalleryFragmentOverlaysMapFlow(overlaysViewModel.state).collect(OverlaysCollector(this@GalleryFragment))
        }

        viewLifecycleOwner.onStarted {
            // The header bar is disabled while the overlay state asks for it to be hidden.
            overlaysViewModel.state.map { it.hideHeaderBar }.collect { modal -> headerBar.isEnabled = !modal }
        }

        viewLifecycleOwner.onStarted {
            GalleryFragmentHideHeaderBarMapFlow(overlaysViewModel.state).collect(GalleryHeaderBarVisibilityCollector(this@GalleryFragment))
        }

        viewLifecycleOwner.onStarted {
            overlaysContainer.inAppBrowser.events.collect(GalleryInAppBrowserEventCollector(this@GalleryFragment))
        }

        viewLifecycleOwner.onStarted {
            viewModel.notificationEvents.collect(GalleryFragmentNotificationEventCollector(this@GalleryFragment))
        }

        viewLifecycleOwner.onStarted {
            binding.galleryActionsList.actions.collect(GalleryFragmentOnViewCreatedActionsCollector(this@GalleryFragment))
        }

        viewLifecycleOwner.onStarted {
            headerBar.searchStateFlow.collect(GalleryFragmentSearchEventCollector(this@GalleryFragment))
        }

        viewLifecycleOwner.onStarted {
            headerBar.events.collect(GalleryHeaderEventCollector(this@GalleryFragment))
        }

        viewLifecycleOwner.onStarted {
            binding.searchResultsPanel.searchStateFlow.collect(GallerySearchEventCollector(this@GalleryFragment))
        }

        viewLifecycleOwner.onStarted {
            binding.searchResultsPanel.eventsFlow.collect(SearchResultEventCollector(this@GalleryFragment))
        }

        viewLifecycleOwner.onStarted {
            galleryViewModel.searchDataFlow.collect(SearchDataCollector(this@GalleryFragment))
        }

        viewLifecycleOwner.onStarted {
            importController.outputEvents.collect(ImportEventCollector(this@GalleryFragment))
        }

        viewLifecycleOwner.onStarted {
            binding.galleryPager.events.collect(FolderEventCollector(this@GalleryFragment))
        }

        viewLifecycleOwner.onStarted {
            sidePanelAdapter?.events?.collect(SidePanelEventCollector(this@GalleryFragment))
        }

        // combine emits only after all three flows have emitted once. Triples without a
        // long-pressed element are dropped, so the main panel drag is handled only while an
        // element is held.
        viewLifecycleOwner.onStarted { // folder selection
            MainPanelFilterFlow(combine(
                binding.galleryPager.dragStateFlow,
                galleryViewModel.selectedFolder.map { it.folder },
                galleryViewModel.longPressedElement,
            ) { dragState, selectedFolder, longPressedElement ->
                Triple(dragState, selectedFolder, longPressedElement)
            }.distinctUntilChanged()).collect(MainPanelDragCollector(this@GalleryFragment))
        }

        viewLifecycleOwner.onStarted {
            binding.galleryPager.mainPanelEvents.collect(ListTapCollector(this@GalleryFragment))
        }

        // Side panel drags are handled only while a side panel folder is long-pressed. Repeated
        // pairs are skipped.
        viewLifecycleOwner.onStarted {
            SidePanelFilterFlow(combine(
                binding.sidePanel.dragStateFlow,
                galleryViewModel.longPressedElement,
            ) { dragState, longPressedElement ->
                dragState to longPressedElement
            }.distinctUntilChanged()).collect(SidePanelDragCollector(this@GalleryFragment))
        }

        // Uses the fragment's own lifecycle rather than the view's, unlike the collectors above.
        onStarted {
            collectAppOverlayActions(appOverlay, userSupport, conceptsLinks, overlaysViewModel, viewModel)
        }

        onStarted {
            collectAcceptShareOverlayActions(acceptShareViewModel, overlaysViewModel, viewModel)
        }

        // Run the action queued for when the gallery appears.
        with(appViewModel.onGalleryAppearAction) {
            // The action is read here but is not cleared by this fragment.
            Timber.d("appearAction $this")
            when (this) {
                OnAppearAction.ShowStoreOneOffs -> {
                    // Opens the store 50 ms later through delayHandler; onPause removes the
                    // pending call if it comes first.
                    delayHandler.postDelayed({ viewModel.showOneOffsStore() }, 50)
                }

                is OnAppearAction.AutoOpenDrawing -> {
                    // The stored last-open drawing is cleared before the view model is given the
                    // drawing to auto open.
                    lastDrawing.clearLastOpenDrawing()
                    galleryViewModel.setAutoOpenDrawing(projectSource, drawingId)
                }

                is OnAppearAction.PostOnboardingMessageLink -> {
                    // A notification with no autohide and an info icon. Its tap opens the link,
                    // and the flag passed is the inverse of internalLink.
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

                // With no queued action, pending intents are processed instead, so the two never
                // run in the same pass.
                null -> {
                    appViewModel.processPendingIntent()
                }
            }
        }

        // The drag handle is centred in galleryMain as a square of externalDragThumbnailSize.
        binding.galleryMain.addView(
            dragDropHandleView,
            FrameLayout.LayoutParams(
                externalDragThumbnailSize,
                externalDragThumbnailSize,
            ).apply {
                gravity = Gravity.CENTER
            },
        )

        binding.gallerySortingList.setOptions(SortingView.sortingOptions)
        binding.galleryGroupingList.setOptions(SortingView.groupingOptions)

        viewLifecycleOwner.onStarted {
            binding.gallerySortingList.events.collect(SortingEventCollector(this@GalleryFragment))
        }

        viewLifecycleOwner.onStarted {
            binding.galleryGroupingList.events.collect(GroupingEventCollector(this@GalleryFragment))
        }

        viewLifecycleOwner.onStarted {
            galleryViewModel.sidePanelData.collect(SidePanelDataCollector(this@GalleryFragment))
        }

        viewLifecycleOwner.onStarted {
            // The pair is destructured into the main pane state and the gallery id, and both go to
            // the pager.
            galleryViewModel.mainPaneProjects.collect { (mainPaneState, galleryId) ->
                binding.galleryPager.setData(mainPaneState, galleryId)
            }
        }

        viewLifecycleOwner.onStarted {
            // Without a backup view model nothing is collected.
            backupViewModel?.let { vm ->
                vm.events.collect(GalleryBackupEventCollector(this@GalleryFragment))
            }
        }

        viewLifecycleOwner.onStarted {
            galleryViewModel.addButtonEnabled.collect(AddButtonEnabledCollector(this@GalleryFragment))
        }

        viewLifecycleOwner.onStarted {
            galleryViewModel.sidePanelVisibility.collect(SidePanelVisibilityCollector(this@GalleryFragment))
        }

        viewLifecycleOwner.onStarted {
            galleryViewModel.headerBarState.collect(GalleryHeaderBarCollector(this@GalleryFragment))
        }

        // The false argument goes to the import view unchanged.
        binding.importImages.setDependencies(
            importImagesViewModel,
            false,
            viewLifecycleOwner,
            {
                // When a rationale should be shown, the permission is requested again. Otherwise
                // the user is sent to the app settings.
                if (shouldShowRequestPermissionRationale(importImagesPermission)) {
                    permissionRequest.launch(importImagesPermission)
                } else {
                    goToSettings()
                }
            },
            {
                // This path requests the permission directly, with no rationale check.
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
            // The same padding is applied to top and bottom, and none to the sides.
            appViewModel.roundedCornerVerticalPadding.collect { padding ->
                binding.galleryMain.setPadding(0, padding, 0, padding)
            }
        }

        viewLifecycleOwner.onStarted {
            interstitialViewModel.events.collect(GalleryInterstitialEventCollector(this@GalleryFragment))
        }

        viewLifecycleOwner.onStarted {
            upgrades.featuresFlow.collect(IapResultsCollector(this@GalleryFragment))
        }
    }

    fun signUpToNewsletter(emailAddress: String, referrer: String) {
        // Runs in the app view model's scope, so the signup request is not tied to this fragment's
        // lifecycle.
        appViewModel.viewModelScope.launch { accountRepo.signUpToNewsletter(emailAddress, referrer) }
    }

    suspend fun updateBlurredBackground(mainPanelContent: GalleryRepository.MainPanelContent) {
        // A missing first drawing or a missing thumbnail falls back to an empty 1 x 1 bitmap. The
        // background is then redrawn at the window size.
        val bmp = firstDrawing(mainPanelContent.flatList, mainPanelContent.groupingLists)
            ?.let { id -> galleryRepo.loadThumbnail(id)?.bitmap }
            ?: BitmapX.empty(1, 1)

        blurBackground.updateBlurBitmap(bmp)
        blurBackground.setBlurredBackground(
            resources.windowSizePx(),
            binding.backgroundBlur
        )
    }

    fun showHideSidePanel(panelVisibility: GalleryViewModel.SidePanelVisibility) {
        // Does nothing when there is no adapter. Otherwise notifyDataSetChanged is passed as the
        // callback for showSidePanel.
        sidePanelAdapter?.let { adapter ->
            binding.mainPaneContainer.showSidePanel(
                panelVisibility
            ) { adapter.notifyDataSetChanged() }
        }
    }

    fun showAppOverlay(menuOption: AppMenuOption) {
        // The colour pair is chosen for light mode when resources are not dark. The overlay is
        // tinted and shown, then registered as open with the overlays view model.
        val pair = colorStates.colorPair(!resources.isDarkMode())
        appOverlay.tintContent(pair.first, pair.second)
        appOverlay.show(menuOption)

        overlaysViewModel.open(Overlay.App)
    }

    fun openAppDialog(menuOption: AppMenuOption) {
        viewModel.showAppDialog(menuOption)
    }

    private fun shareDrawing(filePath: String, drawingName: String) {
        val authority = "com.dalvavel.concepts.china"
        // Builds a content uri for the export file through FileProvider. The last argument sets
        // the display name to the drawing name. The authority has to match a provider declared in
        // the app's manifest.
        val shareIntent = shareConceptsIntent(
            "Share",
            FileProvider.getUriForFile(
                requireContext(),
                authority,
                File(filePath),
                drawingName
            )
        )
        shareDrawingLauncher.launch(shareIntent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reports the new width in dp together with the multi-window flag. onResume makes the same
        // call.
        galleryViewModel.windowWidthChanged(
            newConfig.screenWidthDp,
            requireActivity().isInMultiWindowMode
        )
    }

    fun showGallery() {
        // Switches galleryRoot to child 1 only when a different child is showing.
        if (binding.galleryRoot.displayedChild != 1) {
            binding.galleryRoot.displayedChild = 1
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Drops callbacks still pending on delayHandler, such as the delayed store opening.
        delayHandler.removeCallbacksAndMessages(null)
        // Overlays are closed only when the fragment is being removed, not on an ordinary pause.
        if (isRemoving) {
            overlaysViewModel.closeAll()
        }

        // The backup button is looked up through the activity's window. A missing view is skipped
        // by the safe call.
        val backupButton = requireActivity().window.decorView.findViewById<View>(R.id.backupButton)
        backupButton?.clearAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the assignment in onCreate.
        galleryRepo.analytics = null
    }

    override fun onDestroyView() {
        // Runs before _binding is cleared because these calls read binding. super.onDestroyView
        // comes last.
        galleryViewCoordinator.clearDependencies()
        binding.overlaysContainer.shutdown()
        binding.touchInterceptor.setOnTouchListener(null)
        binding.galleryPager.clearReferences()
        binding.sidePanel.adapter = null
        sidePanelAdapter = null
        dragDropHandleView = null
        dragShadowBuilder = null
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start.
        appViewModel.clearAllBlockingReasons()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        // Reports the width on each resume, using the window size in dp from resources.
        galleryViewModel.windowWidthChanged(
            resources.windowSizeDp().x,
            requireActivity().isInMultiWindowMode
        )
        binding.importImages.onResume()
        appViewModel.setInCanvas(false)
        overlayPositioning.onCanvas(false)

        // The same gallery background colour is passed as the first and third tint colours.
        val desiredHeaderBackground = headerBar.context.getColor(R.color.gallery_background_alpha)

        headerBar.updateBackground(
            TintColors(
                desiredHeaderBackground,
                requireContext().getColor(R.color.text_color_default),
                desiredHeaderBackground
            )
        )

        bugsnagStateRecorder.screen("GalleryFragment")
    }

    private fun restoreOrDeleteTrashDrawing(drawingId: GalleryId, drawingName: String) {
        // Restore and delete pass the drawing id back to the view model. Dismissing resets
        // currentAlertDialog.
        currentAlertDialog = restoreDrawingDialog(requireContext(), drawingId, drawingName,
            confirmRestoreListener = { id ->
                galleryViewModel.confirmRestoreTrashDrawing(id)
            },
            confirmDeleteListener = { id ->
                galleryViewModel.confirmDeleteTrashDrawing(id)
            },
            dismissListener = {
                currentAlertDialog = null
            })
        currentAlertDialog?.show()
    }

    private fun restoreOrDeleteTrashFolder(folderId: GalleryId, folderName: String) {
        // Restore and delete pass the folder id back to the view model. Dismissing resets
        // currentAlertDialog.
        currentAlertDialog = restoreFolderDialog(requireContext(), folderId, folderName,
            confirmRestoreListener = { id ->
                galleryViewModel.confirmRestoreTrashFolder(id)
            },
            confirmDeleteListener = { id ->
                galleryViewModel.confirmDeleteTrashFolder(id)
            },
            dismissListener = {
                currentAlertDialog = null
            })
        currentAlertDialog?.show()
        currentAlertDialog?.show()
    }

    private fun openDrawing(
        projectSource: ProjectSource,
        projectId: GalleryId,
        drawingId: GalleryId,
        drawingName: String,
        responseFrom: GalleryViewModel.ImportPath?,
        shareUrl: String?,
        isNewDrawing: Boolean,
        autoOpened: Boolean,
        delay: Long = 0
    ) {
        Timber.d("openDrawing: [$projectId] $drawingName, $responseFrom, new $isNewDrawing")
        // The activity is taken while the fragment is attached, before the coroutine starts. The
        // coroutine runs in the view model's scope and uses this captured activity.
        val boundActivity = requireActivity()

        galleryViewModel.viewModelScope.launch {
            OpenDrawingAction(
                delay,
                this@GalleryFragment,
                drawingId,
                boundActivity,
                projectId,
                projectSource,
                responseFrom,
                drawingName,
                isNewDrawing,
                autoOpened,
                shareUrl
            ).open()
        }
    }

    override fun onScaled(scale: Float): Boolean {
        // Rounds to the nearest integer level and updates the view model without saving. The
        // pager's result is returned as the handled flag.
        val intScale = scale.roundToInt()
        Timber.d("onScaled: $intScale")
        galleryViewModel.zoomLevelChanged(intScale)
        return binding.galleryPager.onScaled(intScale)
    }

    override fun onScaleEnded(scale: Float) {
        val intScale = scale.roundToInt()
        Timber.d("onScaleEnded $intScale")

        // The level is saved only when the gesture ends; the updates during the pinch are not
        // stored.
        galleryViewModel.zoomLevelChanged(intScale, save = true)
    }

    // Actions to run once the gallery becomes visible.
    sealed class OnAppearAction {

        /**
         * Read in onViewCreated, where the stored last-open drawing is cleared and the view model
         * is asked to auto open this drawing.
         */
        data class AutoOpenDrawing(
            val projectSource: ProjectSource,
            val drawingId: GalleryId,
        ) : OnAppearAction()

        /**
         * Resource ids for the notification's title, action text and link. internalLink is passed
         * inverted, and code is passed to the notification as it is.
         */
        data class PostOnboardingMessageLink(
            @StringRes val titleResId: Int,
            @StringRes val actionTextResId: Int,
            @StringRes val actionLinkResId: Int,
            val internalLink: Boolean,
            val code: Int,
        ) : OnAppearAction()

        /**
         * Opens the one-offs store 50 ms after the view is created.
         */
        data object ShowStoreOneOffs : OnAppearAction()
    }

}

/**
 * Holds the fragment. Each true value triggers a fresh initialDataScan, and false values are only
 * logged.
 */
private class FileSystemReadyCollector(
    private val owner: GalleryFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Timber.d("file system ready $value")
        if (value) {
            owner.galleryViewModel.initialDataScan()
        }
    }
}
