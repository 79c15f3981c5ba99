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

@AndroidEntryPoint
class GalleryFragment : Hilt_GalleryFragment(), PinchZoomTouchHandler.ScaleEventListener {

    /**
     * Null whenever the fragment holds no view. Every view getter below reads through binding and
     * fails while it is null.
     */
    private var _binding: FragmentGalleryBinding? = null

    /**
     * checkNotNull throws IllegalStateException when _binding is null, so touching any view
     * outside the view's lifetime fails at once instead of returning null.
     */
    internal val binding
        get() = checkNotNull(_binding)

    internal val overlaysContainer: GalleryOverlaysContainerView
        get() = binding.overlaysContainer

    private val appOverlay: AppOverlayView
        get() = binding.overlaysContainer.appOverlay

    private val acceptShareOverlay: AcceptShareOverlayView
        get() = binding.overlaysContainer.acceptShareOverlay

    internal val notificationView: NotificationView
        get() = binding.notificationView

    /**
     * Hilt assigns these fields during attach. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userPrefs: UserPreferences
    @Inject
    lateinit var accountRepo: AccountRepository
    @Inject
    lateinit var accountAlertDialogs: AccountAlertDialogs
    /**
     * These view models are injected fields, so their lifetime follows their Hilt binding rather
     * than this fragment's ViewModelStore.
     */
    @Inject
    lateinit var accountsViewModel: AccountsViewModel
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var appDeveloper: AppDeveloper
    @Inject
    lateinit var appViewModel: AppViewModel
    @Inject
    lateinit var backupViewModel: BackupViewModel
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

    private var currentAlertDialog: AlertDialog? = null

    /**
     * This one is scoped to the fragment, so it is rebuilt when the fragment is recreated but
     * survives configuration changes.
     */
    val galleryViewModel: GalleryViewModel by viewModels()
    /**
     * This one is scoped to the hosting activity, so every fragment of the same activity shares
     * one instance.
     */
    private val importImagesViewModel: MediaStoreImagesViewModel by activityViewModels()

    /**
     * Reading either field before it is assigned throws UninitializedPropertyAccessException.
     */
    internal lateinit var galleryViewCoordinator: GalleryViewCoordinator
    internal lateinit var sidePanelAdapter: GallerySidePanelAdapter

    private var dragShadowBuilder: DragDropShadow? = null

    private var dragDropHandleView: DragDropHandleView? = null

    /**
     * Converted once when the fragment is constructed, not on each drag.
     */
    private val externalDragThumbnailSize = 140.dpToPx()

    /**
     * Launchers must be registered before the fragment is created, which is why they are lateinit.
     * Launching one before assignment throws.
     */
    private lateinit var shareDrawingLauncher: ActivityResultLauncher<Intent>

    private lateinit var permissionRequest: ActivityResultLauncher<String>

    private lateinit var fileManagerPermissionLauncher: ActivityResultLauncher<Intent>

    internal lateinit var takePictureLauncher: ActivityResultLauncher<Intent>

    private lateinit var photoPickerRequest: ActivityResultLauncher<PickVisualMediaRequest>

    internal val dismissAppOverlayActions = listOf(
        HeaderBar.Button.Sidebar,
        HeaderBar.Button.Menu,
        HeaderBar.Button.Pro,
        HeaderBar.Button.Export
    )
    /**
     * Runnables posted here run on the main thread even when posted from a worker thread. Pending
     * ones stay queued until removed.
     */
    private val delayHandler = Handler(Looper.getMainLooper())

}
