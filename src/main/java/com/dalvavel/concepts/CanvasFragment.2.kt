package com.dalvavel.concepts

import android.content.ComponentCallbacks2
import androidx.lifecycle.LifecycleEventObserver
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.controller.ImportController
import com.dalvavel.concepts.controls.view.ToolWheelAnimation
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AppClipboard
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.StylusManager
import com.dalvavel.concepts.core.SurfaceStateListener
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.haptics.StylusHaptics
import com.dalvavel.concepts.importsupport.ClipboardAdapter
import com.dalvavel.concepts.importsupport.ImportExport
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.precision.PrecisionMenuView
import com.dalvavel.concepts.reengagement.ReengagementViewModel
import com.dalvavel.concepts.reminder.model.PurchaseReminderViewModel
import com.dalvavel.concepts.reversetrial.ReverseTrialEndViewModel
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel
import com.dalvavel.concepts.store.MiniStore
import com.dalvavel.concepts.store.Store
import com.dalvavel.concepts.store.Upgrades
import com.dalvavel.concepts.store.model.StoreViewModel
import com.dalvavel.concepts.support.Startup
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorWheelView
import com.dalvavel.concepts.toolwheel.positioning.OptionsPositioning
import com.dalvavel.concepts.toolwheel.view.ToolBarView
import com.dalvavel.concepts.toolwheel.view.ToolWheelView
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.view.BlankingView
import com.dalvavel.concepts.view.HeaderBar
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import com.dalvavel.concepts.whatsnew.model.WhatsNewViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

// Dependencies are injected by Hilt and exposed as properties.
@AndroidEntryPoint
class CanvasFragment : Hilt_CanvasFragment(), SurfaceStateListener, LifecycleEventObserver,
    ComponentCallbacks2 {

    /**
     * Hilt fills these fields when the generated base class attaches the fragment, so none may be
     * read before onAttach. An earlier read throws UninitializedPropertyAccessException. Dagger
     * field injection needs them non-private, so keep that visibility when adding one. lateinit
     * also rules out primitive types, so a plain Int or Boolean dependency cannot be added this
     * way.
     */
    @Inject lateinit var viewModel: FragmentsViewModel
    @Inject lateinit var whatsNewViewModel: WhatsNewViewModel
    @Inject lateinit var appViewModel: AppViewModel
    @Inject lateinit var overlaysViewModel: OverlaysViewModel
    @Inject lateinit var acceptShareViewModel: AcceptShareViewModel
    @Inject lateinit var interstitialViewModel: InterstitialViewModel
    @Inject lateinit var reverseTrialStartViewModel: ReverseTrialStartViewModel
    @Inject lateinit var startupBehavior: Startup
    @Inject lateinit var canvasController: CanvasController
    @Inject lateinit var canvasElements: CanvasElements
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var appClipboard: AppClipboard
    @Inject lateinit var colorStates: ColorStates
    @Inject lateinit var optionsPositioning: OptionsPositioning
    @Inject lateinit var toolWheelAnimation: ToolWheelAnimation
    @Inject lateinit var stylusManager: StylusManager
    @Inject lateinit var reminderViewModel: PurchaseReminderViewModel
    @Inject lateinit var clipboardAdapter: ClipboardAdapter
    @Inject lateinit var store: Store
    @Inject lateinit var storeViewModel: StoreViewModel
    @Inject lateinit var importController: ImportController
    @Inject lateinit var importExport: ImportExport
    @Inject lateinit var stylusHaptics: StylusHaptics
    @Inject lateinit var miniStore: MiniStore
    @Inject lateinit var connectivity: Connectivity
    @Inject lateinit var upgrades: Upgrades
    @Inject lateinit var reverseTrialEndViewModel: ReverseTrialEndViewModel
    @Inject lateinit var userRating: UserRating
    @Inject lateinit var galleryRepository: GalleryRepository
    @Inject lateinit var reengagementViewModel: ReengagementViewModel
    /**
     * These view objects come from the injection graph rather than being inflated here, so the
     * fragment uses whatever instance the graph provides. Whether an instance is shared or new is
     * decided by its binding scope, not by this class.
     */
    @Inject lateinit var toolBarView: ToolBarView
    @Inject lateinit var colorWheelView: ColorWheelView
    @Inject lateinit var toolWheelView: ToolWheelView
    @Inject lateinit var layersView: LayersView
    @Inject lateinit var headerBar: HeaderBar
    @Inject lateinit var precisionView: PrecisionMenuView
    /**
     * Every field here is required: Hilt must resolve each binding when the fragment attaches, so
     * a type with no binding fails the build rather than leaving the field unset.
     */
    @Inject lateinit var blankingView: BlankingView

}
