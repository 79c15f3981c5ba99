/*
 * Hosts the app's navigation graph in a single activity and ties injected view models,
 * repositories and platform services to its lifecycle, input and window events. onCreate first
 * plants the Timber trees, and relaunches itself in a new task when it is not the task root. It
 * then inflates the layout, adds the blanking view, wires navigation and launches collectors whose
 * callbacks are built by functions taking this activity. The activity observes its own lifecycle
 * to report foreground, background and focus status. Touch, key and back events are routed through
 * ImmersiveBehavior, VendorStylii, AirActionShortcuts, the overlays view model and
 * FragmentsViewModel, with ConceptsNavigation answering whether the canvas or onboarding is
 * showing.
 */
package com.dalvavel.concepts

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import android.content.res.Configuration
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.transition.TransitionManager
import com.google.gson.Gson
import com.dalvavel.concepts.accounts.AccountRepository
import com.dalvavel.concepts.accounts.AccountsViewModel
import com.dalvavel.concepts.analytics.AppAnalytics
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.analytics.BugsnagTimberPlant
import com.dalvavel.concepts.analytics.HelpshiftTimberPlant
import com.dalvavel.concepts.analytics.Logs
import com.dalvavel.concepts.analytics.UsageAnalytics
import com.dalvavel.concepts.backup.BackupViewModel
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.common.utility.ImmersiveBehavior
import com.dalvavel.concepts.controller.AirActionShortcuts
import com.dalvavel.concepts.controller.ImportController
import com.dalvavel.concepts.controller.OverlayPositioning
import com.dalvavel.concepts.core.AppPlatform
import com.dalvavel.concepts.core.AppStatus
import com.dalvavel.concepts.core.Engine
import com.dalvavel.concepts.databinding.ActivityMainBinding
import com.dalvavel.concepts.device.PowerSaveMode
import com.dalvavel.concepts.devmode.DevMode
import com.dalvavel.concepts.dialog.AccountSignInDialog
import com.dalvavel.concepts.dialog.AlertDialogs
import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.dragndrop.DragDropController
import com.dalvavel.concepts.extensions.isDarkMode
import com.dalvavel.concepts.extensions.isLargeScreen
import com.dalvavel.concepts.features.xr.XRFeature
import com.dalvavel.concepts.google.GoogleAccountWrapper
import com.dalvavel.concepts.hack.PerformanceHackDialogFragment
import com.dalvavel.concepts.importsupport.ClipboardAdapter
import com.dalvavel.concepts.importsupport.ImportExport
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.keyboardshortcuts.isSystemKey
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.reengagement.ReengagementStateModel
import com.dalvavel.concepts.reengagement.ReengagementViewModel
import com.dalvavel.concepts.reversetrial.ReverseTrial
import com.dalvavel.concepts.reversetrial.ReverseTrialAnalytics
import com.dalvavel.concepts.reversetrial.ReverseTrialEndViewModel
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel
import com.dalvavel.concepts.store.Bytebot
import com.dalvavel.concepts.store.MiniStore
import com.dalvavel.concepts.store.Upgrades
import com.dalvavel.concepts.stylus.VendorStylii
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.support.LaunchStartup
import com.dalvavel.concepts.support.Startup
import com.dalvavel.concepts.support.UserSupport
import com.dalvavel.concepts.utility.MultipleInstanceException
import com.dalvavel.concepts.utility.getApplicationSignature
import com.dalvavel.concepts.utility.isChromeOS
import com.dalvavel.concepts.utility.onCreated
import com.dalvavel.concepts.utility.onResumed
import com.dalvavel.concepts.utility.onStarted
import com.dalvavel.concepts.utility.openFilePicker
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.utility.plantSingle
import com.dalvavel.concepts.view.Autohide
import com.dalvavel.concepts.view.BlankingView
import com.dalvavel.concepts.view.HeaderBar
import com.dalvavel.concepts.view.isDarkMode
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.clearActiveEditTextFocus
import com.dalvavel.concepts.view.extensions.showDialogFragment
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

/**
 * Single activity hosting the navigation graph and the header bar, and wiring the app-wide
 * observers to it.
 */
@AndroidEntryPoint
class MainActivity :
    Hilt_MainActivity(),
    LifecycleEventObserver {


    @Inject lateinit var accountsViewModel: AccountsViewModel

    @Inject
    lateinit var accountsRepository: AccountRepository

    @Inject lateinit var airActions: AirActionShortcuts
    @Inject
    lateinit var alertDialogs: AlertDialogs

    @Inject
    lateinit var analytics: AppAnalytics

    @Inject
    lateinit var appViewModel: AppViewModel

    /**
     * Nullable and exposed as a plain field, so the foreground and background handlers call it
     * with ?. and skip backup scheduling while it is null.
     */
    @JvmField
    @Inject
    var backupViewModel: BackupViewModel? = null

    @Inject
    lateinit var blankingView: BlankingView

    @Inject
    lateinit var bytebot: Bytebot

    /**
     * Shared Bytebot state; onCreate pairs it with the upgrade features, so the features collector
     * reacts when either one changes.
     */
    @Inject
    lateinit var bytebotFlow: MutableStateFlow<Bytebot.BytebotState>

    @Inject
    lateinit var bugsnagStateRecorder: BugsnagStateRecorder

    @Inject
    lateinit var clipboardAdapter: ClipboardAdapter

    lateinit var binding: ActivityMainBinding

    @Inject
    lateinit var colorStates: ColorStates

    @Inject
    lateinit var conceptsLinks: ConceptsLinks
    /**
     * Created in onCreate once the nav controller is found; touch, focus, key and back handling
     * query it for canvas or onboarding state, so it must exist before those events arrive.
     */
    private lateinit var conceptsNavigation: ConceptsNavigation

    @Inject
    lateinit var connectivity: Connectivity

    @Inject
    lateinit var devMode: DevMode

    /**
     * Created in onCreate over the drag-and-drop overlay; the import picker callback calls ended()
     * on it after an import starts.
     */
    var dragDropController: DragDropController? = null

    @Inject
    lateinit var engine: Engine

    @Inject
    lateinit var fragmentsViewModel: FragmentsViewModel

    @Inject
    lateinit var googleAccount: GoogleAccountWrapper
    /**
     * Registered in onCreate; its result reaches the Google account wrapper as a single failure
     * flag.
     */
    lateinit var googleDriveAuthLauncher: ActivityResultLauncher<IntentSenderRequest>

    @Inject
    lateinit var gson: Gson

    private var handler: Handler? = null

    @Inject
    lateinit var headerBar: HeaderBar

    @Inject
    lateinit var immersiveness: ImmersiveBehavior

    @Inject
    lateinit var importController: ImportController

    @Inject
    lateinit var importExport: ImportExport

    @Inject
    lateinit var interstitialViewModel: InterstitialViewModel

    @Inject
    lateinit var intentProcessing: IntentProcessing
    /**
     * Registered in onCreate and launched by importFileFromPicker; only RESULT_OK results that
     * carry a data URI lead to an import.
     */
    private lateinit var importFilePickerLauncher: ActivityResultLauncher<Intent>

    /**
     * Last keyboard state seen by the global layout listener, used to detect the open-to-closed
     * transition.
     */
    private var keyboardOpen = false

    // Kept so that onDestroy unregisters the same callback that onCreate registered.
    private var backInvokedCallback: OnBackInvokedCallback? = null

    @Inject
    lateinit var launchStartup: LaunchStartup
    @Inject
    lateinit var logs: Logs
    @Inject
    lateinit var miniStore: MiniStore

    @Inject
    lateinit var onboardingStoreViewModel: OnboardingStoreViewModel
    @Inject
    lateinit var overlayPositioning: OverlayPositioning
    @Inject
    lateinit var overlaysViewModel: OverlaysViewModel
    /**
     * Cleared when the create-document picker is cancelled.
     */
    var pendingTextToSave: String? = null
    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity starts, as registerForActivityResult requires. A chosen URI is written by
     * SaveTextWriter on the IO dispatcher; a cancelled picker delivers null.
     */
    val saveTextLauncher =
        registerForActivityResult(ActivityResultContracts.CreateDocument("text/plain")) { uri ->
            if (uri != null) {
                lifecycleScope.launch(Dispatchers.IO) {
                    SaveTextWriter(this@MainActivity, uri).save()
                }
            } else {
                pendingTextToSave = null
            }
        }

    @Inject lateinit var platform: AppPlatform
    @Inject lateinit var powerSaveMode: PowerSaveMode

    @Inject
    lateinit var reengagementStateModel: ReengagementStateModel
    @Inject
    lateinit var reengagementViewModel: ReengagementViewModel
    val reengagmentDialogTag = "fivohhcvfsdhfkhj3"

    /**
     * Nullable like backupViewModel; onCreate starts the reverse-trial analytics only when it is
     * set.
     */
    @JvmField
    @Inject
    var reverseTrial: ReverseTrial? = null
    @Inject
    lateinit var reverseTrialAnalytics: ReverseTrialAnalytics
    @Inject
    lateinit var reverseTrialEndViewModel: ReverseTrialEndViewModel
    @Inject
    lateinit var reverseTrialStartViewModel: ReverseTrialStartViewModel

    @Inject
    lateinit var signedInFlow: Flow<Boolean>

    @Inject
    lateinit var startupBehavior: Startup

    /**
     * Position of the last touch event while onboarding is shown.
     */
    val touchTracker = MutableStateFlow(PointF())
    @Inject
    lateinit var usageAnalytics: UsageAnalytics

    @Inject
    lateinit var upgrades: Upgrades

    /**
     * Runs on ON_STOP through onStateChanged: tells upgrades the app is no longer in the
     * foreground and schedules the backup worker while the app is away.
     */
    private fun onAppBackgrounded() {
        Timber.i("App backgrounded")
        upgrades.appForegrounded(false)
        backupViewModel?.scheduleBackupWorker()
    }

    /**
     * Runs on ON_START and reverses onAppBackgrounded by unscheduling the backup worker. It also
     * refreshes the system light mode from the current configuration before notifying the app view
     * model.
     */
    private fun onAppForegrounded() {
        Timber.i("App foregrounded")
        upgrades.appForegrounded(true)
        backupViewModel?.unscheduleBackupWorker()
        appViewModel.setSystemLightMode(!isDarkMode())
        appViewModel.appForegrounded()
    }

    @Inject
    lateinit var userPrefs: UserPreferences

    @Inject
    lateinit var userRating: UserRating

    @Inject
    lateinit var userSupport: UserSupport

    @Inject
    lateinit var vendorStylii: VendorStylii

    @Inject
    lateinit var xrFeature: XRFeature

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Signature bytes joined into a comma-separated string, recorded in the state recorder and
        // handed to the first logging tree.
        val sigBytes =
            getApplicationSignature(packageManager, packageName).joinToString(separator = ", ")
        bugsnagStateRecorder.record("sig", sigBytes)
        // Both trees are planted before the task-root check, so the relaunch path below is already
        // logged.
        plantSingle(
            BugsnagTimberPlant(
                sigBytes,
                "MUExQ0I2MkIxMzk0RUQwQzdGOEYyM0E4MUJDMjNGODMzRkY2RTBDRg==",
            ),
        )

        plantSingle(HelpshiftTimberPlant())

        // Another instance is being launched: relaunch the intent in a new task and bail out.
        if (!isTaskRoot) {
            // Flags are formatted in base 16 for the log line; for example, 0x10000000 logs as
            // 10000000.
            val intentLogString = intent.flags.toString(16)
            Timber.w("not task root, flags $intentLogString")
            Timber.e(MultipleInstanceException())
            // The copy keeps the original action, data and extras but has all its flags replaced,
            // so it starts a new task and grants read permission on the intent's URI.
            val newIntent = Intent(intent)
            newIntent.apply {
                flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_FORWARD_RESULT or
                        Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP or
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            // Returning right after finish() skips all setup below, so this instance never
            // inflates the layout or starts services.
            startActivity(newIntent)
            finish()
            return
        }

        // Stopped in onDestroy.
        connectivity.start(application)

        // The Google account wrapper holds this activity while it exists; onDestroy sets it back
        // to null.
        googleAccount.value?.activity = this

        lifecycle.addObserver(xrFeature)
        immersiveness.onCreate(this)
        userSupport.initialise(application, engine.hardwareInfo)
        userSupport.logDevice(
            Build.ID,
            Build.DISPLAY,
            Build.PRODUCT,
            Build.DEVICE,
            Build.MODEL,
            Build.BOOTLOADER,
        )
        // Observing itself routes this activity's own lifecycle events to onStateChanged; the
        // observer is removed again in onDestroy.
        lifecycle.addObserver(this)
        // The lambda runs each time the adapter reads it, so it reports the current pro and PDF
        // state rather than the state at creation.
        clipboardAdapter.importUnlimited = { appViewModel.isPro() to appViewModel.isPdf() }
        bugsnagStateRecorder.record("density", resources.displayMetrics.density.toString())
        bugsnagStateRecorder.record(
            "daysSinceInstall",
            userRating.daysSinceInstall().toString(),
            "User",
        )

        // The launch intent is parsed here, while intents delivered later go through runNewIntent
        // in onNewIntent.
        intentProcessing.parseDelayedIntent(intent, contentResolver)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The blanking view starts hidden and is then laid over the whole root, with -1
        // (MATCH_PARENT) for both width and height.
        blankingView.visible(false)
        // headerBar is injected rather than inflated from the layout, so it receives its
        // R.id.headerBar id here.
        headerBar.id = R.id.headerBar
        binding.root.addView(blankingView, ConstraintLayout.LayoutParams(-1, -1))
        title = ""

        dragDropController = DragDropController(this, binding.dragDropOverlay, fragmentsViewModel)

        lifecycleScope.launch {
            appViewModel.isInMultiWindowModeFlow.collect(multiWindowModeCollector(this@MainActivity))
        }
        // Pushes the current multi-window state once at creation; later changes arrive through
        // onMultiWindowModeChanged.
        appViewModel.setMultiWindowMode(isInMultiWindowMode)

        val navController = findNavController(R.id.nav_host_fragment)
        // Built over the header bar and immersive behaviour and registered as a destination
        // listener; the same instance later answers inCanvas and inOnboarding.
        conceptsNavigation = ConceptsNavigation(headerBar, immersiveness)
        navController.addOnDestinationChangedListener(conceptsNavigation)

        // When isChromeOS returns true for these arguments, a PerformanceHackDialogFragment is
        // added under the tag HACK in a transaction that is also put on the back stack.
        if (isChromeOS(applicationContext, Build.ID, 0..100)) {
            val fm = supportFragmentManager
            val trx = fm.beginTransaction()
            trx.addToBackStack("HACK")
            trx.add(PerformanceHackDialogFragment(), "HACK")
            trx.commit()
        }

        // Detects the soft keyboard closing from the visible display frame.
        binding
            .screenRoot
            .viewTreeObserver
            .addOnGlobalLayoutListener {
                // The keyboard counts as open when the strip hidden below the visible frame
                // exceeds 15% of the root height. For example, a 2000 px root with a visible
                // bottom of 1400 leaves 600 px, above the 300 px limit, so it counts as open.
                val r = Rect()
                binding.screenRoot.getWindowVisibleDisplayFrame(r)
                val screenHeight = binding.screenRoot.rootView.height
                val keypadHeight = screenHeight - r.bottom
                val isOpen = keypadHeight > screenHeight * 0.15
                // Only the open-to-closed transition notifies immersiveness, while the state is
                // stored on every layout pass.
                if (keyboardOpen && !isOpen) {
                    immersiveness.onKeyboardClosed()
                }
                keyboardOpen = isOpen
            }

        // On API 33 and higher, the platform back dispatcher delivers back gestures to
        // onBackInvoked at default priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val callback = OnBackInvokedCallback { onBackInvoked() }
            backInvokedCallback = callback
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                callback,
            )

            // This AndroidX callback is created disabled (false), so it does not intercept back
            // until something enables it.
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(false) {
                    override fun handleOnBackPressed() {
                        onBackInvoked()
                    }
                },
            )
        }

        // Collected on lifecycleScope directly, so it runs for the whole activity lifetime rather
        // than only while started.
        lifecycleScope.launch {
            xrFeature.headerBarSpatial.collect(headerBarSpatialCollector(this@MainActivity))
        }

        // Store events and screen changes are collected under onResumed, most collectors below
        // under onStarted, and the reverse-trial and power-save ones under onCreated.
        onResumed {
            onboardingStoreViewModel.storeEvents.collect(storeEventsCollector(this@MainActivity))
        }

        onResumed {
            appViewModel.screen.collect(screenCollector(this@MainActivity))
        }

        onStarted {
            signedInFlow.collect(signedInCollector(this@MainActivity))
        }
        onStarted {
            accountsRepository.signedUpToNewsletterFlow.collect(newsletterCollector(this@MainActivity))
        }
        onStarted {
            accountsRepository.licenseSourceFlow.collect(licenseSourceCollector(this@MainActivity))
        }
        onStarted {
            // Upgrades is told the app started before account connection state is collected in the
            // same block.
            upgrades.appStarted(this@MainActivity)
            accountsViewModel.accountConnectionState.collect(
                accountConnectionCollector(this@MainActivity),
            )
        }
        onStarted {
            accountsViewModel.actionsFlow.collect(
                accountActionsCollector(this@MainActivity),
            )
        }
        onStarted {
            // Skipped when the wrapper holds no manager; otherwise that manager's events are
            // collected, with the manager passed to the collector.
            googleAccount.value?.let { manager ->
                manager.events.collect(googleAuthEventsCollector(this@MainActivity, manager))
            }
        }
        onStarted {
            appViewModel.blockTouchesFlow.collect(blockTouchesCollector(this@MainActivity))
        }
        onStarted {
            appViewModel.events.collect(appEventsCollector(this@MainActivity))
        }
        onStarted {
            // Features and Bytebot state are paired, and distinctUntilChanged drops any pair equal
            // to the previous one, so the collector only sees real changes.
            upgrades.featuresFlow.combine(bytebotFlow, ::Pair).distinctUntilChanged()
                .collect(featuresCollector(this@MainActivity))
        }
        onStarted {
            // Emits a new pair whenever products or known purchases change, once both flows have
            // emitted at least once.
            upgrades.productsFlow().combine(upgrades.knownPurchasesFlow()) { products, purchases ->
                Pair(products, purchases)
            }.collect(productsCollector(this@MainActivity))
        }
        onStarted {
            appViewModel.windowInsetsState.collect(windowInsetsCollector(this@MainActivity))
        }

        onStarted {
            connectivity.connectionAvailability.collect(
                connectionCollector(this@MainActivity),
            )
        }

        onStarted {
            intentProcessing.eventFlow.collect(intentEventsCollector(this@MainActivity))
        }

        onStarted {
            // Background colour and light theme are paired so the collector always receives both
            // together.
            appViewModel
                .appBackgroundColor.combine(appViewModel.lightTheme, ::Pair)
                .collect(backgroundCollector(this@MainActivity))
        }

        onCreated {
            // The three flows are merged by reverseTrialCombiner and the analytics run on
            // lifecycleScope.
            reverseTrial?.let {
                reverseTrialAnalytics.start(
                    lifecycleScope,
                    combine(
                        it.active,
                        reverseTrialStartViewModel.stateFlow,
                        reverseTrialEndViewModel.stateFlow,
                        reverseTrialCombiner(),
                    ),
                )
            }
        }

        onCreated {
            powerSaveMode.powerSaveModeFlow.collect(powerSaveCollector(this@MainActivity))
        }

        // Registered during onCreate, before the activity starts, as the activity result API
        // requires.
        importFilePickerLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.data?.let { uri ->
                        Timber.d("import from file $uri")
                        importFile(uri)
                        dragDropController?.ended()
                    }
                }
            }
        devMode.startup(headerBar)
        googleDriveAuthLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                Timber.d(
                    "googleDriveAuthLauncher result ${result.resultCode}, data? " +
                        "${result.data != null}",
                )
                // authorizationResult gets true whenever the result code is anything other than
                // RESULT_OK, such as a cancelled flow.
                googleAccount.value?.authorizationResult(result.resultCode != RESULT_OK)
            }
        // Every insets dispatch pushes the left and right system-bar and cutout insets to the app
        // view model. It also tells immersiveness whether those bars are visible, and the insets
        // are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, windowInsets ->
            val systemBarsAndCutout =
                windowInsets.getInsets(ImmersiveBehavior.types)
            appViewModel.setWindowInsets(systemBarsAndCutout.left, systemBarsAndCutout.right)
            val visible = windowInsets.isVisible(ImmersiveBehavior.types)

            // Showing the system bars cancels any gesture in progress on the canvas.
            if (visible) {
                notifyFragmentGestureCanceled()
            }
            immersiveness.onSystemUiVisibility(visible)
            windowInsets
        }
        // The large-screen flag is read once at creation from resources.
        interstitialViewModel.setLargeScreen(resources.isLargeScreen())

        accountsViewModel.initialise()
        with(CoroutineScopeExtensions) {
            // launchWithStackTrace runs importExport.initialise as a coroutine on lifecycleScope,
            // so onCreate does not wait for it.
            lifecycleScope.launchWithStackTrace {
                importExport.initialise()
            }
        }
    }

    /**
     * Keeps the app view model in step with multi-window changes after the initial value set in
     * onCreate, and logs each change under the device category.
     */
    override fun onMultiWindowModeChanged(
        inMultiWindow: Boolean,
        newConfig: Configuration,
    ) {
        super.onMultiWindowModeChanged(inMultiWindow, newConfig)
        appViewModel.setMultiWindowMode(inMultiWindow)
        logs.log("device", mapOf("multiwindowMode" to inMultiWindow.toString()))
    }

    /**
     * Status goes Unfocused on start, Focused on resume, Unfocused on pause and Background on
     * stop. So a started but paused activity reports Unfocused, and a stopped one reports
     * Background.
     */
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        Timber.d("onStateChanged: $event")
        when (event) {
            Lifecycle.Event.ON_START -> {
                onAppForegrounded()
                platform.application.status = AppStatus.Unfocused
            }
            Lifecycle.Event.ON_STOP -> {
                onAppBackgrounded()
                platform.application.status = AppStatus.Background
            }
            Lifecycle.Event.ON_RESUME ->
                platform.application.status =
                    AppStatus.Focused
            Lifecycle.Event.ON_PAUSE ->
                platform.application.status =
                    AppStatus.Unfocused
            else -> {}
        }
    }

    /**
     * Refreshes light mode after a configuration change such as a theme switch, and recomputes the
     * header bar centre gap.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        appViewModel.setSystemLightMode(!isDarkMode())
        headerBar.updateCenterGap()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Timber.i("onNewIntent action:${intent.action} type:${intent.type}")
        intentProcessing.runNewIntent(intent, contentResolver)
    }

    /**
     * Shows the drag-and-drop overlay before handing the URI to the import controller.
     */
    private fun importFile(uri: Uri) {
        Timber.d("Importing file $uri")
        binding.dragDropOverlay.show(true)
        importController.importFromUri(uri)
    }

    /**
     * Cancels only while the canvas destination is showing.
     */
    private fun notifyFragmentGestureCanceled() {
        if (conceptsNavigation.inCanvas()) {
            fragmentsViewModel.cancelGesture()
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with bytebot.onShutdown in onDestroy.
        bytebot.onStart()
    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared before the delayed call, so only the first resume after a cold start
        // calls immersiveness.onStartup, 500 ms later on the view model's scope.
        if (appViewModel.coldStartFlag) {
            appViewModel.coldStartFlag = false
            appViewModel.viewModelScope.launch {
                delay(500)
                immersiveness.onStartup()
            }
        }
        // Attached on every resume and detached in onPause, so power-save handling is attached
        // only while the activity is resumed.
        powerSaveMode.attach(this)
    }

    override fun onPause() {
        super.onPause()
        handler?.removeCallbacksAndMessages(null)
        powerSaveMode.detach(this)
    }

    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        if (e?.action == MotionEvent.ACTION_DOWN) {
            // Every ACTION_DOWN informs immersiveness, passing true when the canvas is not
            // showing.
            immersiveness.onTouchDown(!conceptsNavigation.inCanvas())
        }

        e?.let {
            if (conceptsNavigation.inOnboarding()) {
                // compareAndSet retries with the freshly read value until the new point is stored,
                // so the tracker ends up holding this event's position.
                while (!touchTracker.compareAndSet(touchTracker.value, PointF(it.x, it.y))) {
                }
            }
        }

        // clearActiveEditTextFocus sees every event before normal dispatch continues.
        e?.let { clearActiveEditTextFocus(it) }
        return super.dispatchTouchEvent(e)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        Timber.d("onWindowFocusChanged $hasFocus")
        immersiveness.onActivityFocused(hasFocus, conceptsNavigation.inCanvas())
    }

    /**
     * Escape clears focus from a focused text field; other non-system keys go to the canvas.
     */
    override fun onKeyDown(
        keyCode: Int,
        keyEvent: KeyEvent,
    ): Boolean {
        // Keys are not routed while an EditText has focus, except Escape, which clears that focus
        // and is consumed.
        val editingContent = currentFocus is EditText
        if (editingContent && keyEvent.keyCode == KeyEvent.KEYCODE_ESCAPE) {
            (currentFocus as EditText).clearFocus()
            return true
        } else if (!editingContent && vendorStylii.keyEvent(keyCode, false)) {
            return true
        } else if (!editingContent &&
            !keyEvent.keyCode.isSystemKey() && !airActions.isShortcutKeyEvent(keyEvent)
        ) {
            // Remaining non-system keys that are not air-action shortcut keys reach the canvas as
            // key downs and are consumed; anything else falls through to the framework.
            fragmentsViewModel.keyDownEvent(keyCode)
            return true
        }
        return super.onKeyDown(keyCode, keyEvent)
    }

    override fun onKeyUp(
        keyCode: Int,
        keyEvent: KeyEvent,
    ): Boolean {
        val editingContent = currentFocus is EditText
        // Mirrors onKeyDown with true for a key up but has no shortcut check, so shortcut keys
        // also reach fragmentsViewModel as key ups.
        if (!editingContent && vendorStylii.keyEvent(keyCode, true)) {
            return true
        } else if (!editingContent && !keyEvent.keyCode.isSystemKey()) {
            fragmentsViewModel.keyUpEvent(keyCode)
            return true
        }
        return super.onKeyUp(keyCode, keyEvent)
    }

    /**
     * Air-action shortcuts get the event first, and only unhandled ones go to the framework.
     */
    override fun onKeyShortcut(
        keyCode: Int,
        keyEvent: KeyEvent,
    ): Boolean = airActions.shortcutKeyEvent(keyEvent) || super.onKeyShortcut(keyCode, keyEvent)

    override fun onDestroy() {
        // Unregisters only when onCreate registered a callback, which happens on API 33 and
        // higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backInvokedCallback?.let {
                onBackInvokedDispatcher.unregisterOnBackInvokedCallback(it)
            }
        }

        // Don't let the Google account keep a reference to this activity.
        googleAccount.value?.activity = null
        // Both observers added in onCreate are removed, then upgrades, bytebot and connectivity
        // are shut down, all before super.onDestroy.
        lifecycle.removeObserver(this)
        lifecycle.removeObserver(xrFeature)
        upgrades.shutdown()
        bytebot.onShutdown()
        connectivity.stop(application)
        super.onDestroy()
    }

    /**
     * Shows the account sign-in dialog, passing true when resources are not in dark mode;
     * onDismiss, when given, goes to showDialogFragment.
     */
    fun openAccountOnlyDialog(onDismiss: (() -> Unit)? = null) {
        val dialog = AccountSignInDialog.newInstance(!resources.isDarkMode())
        showDialogFragment(dialog, null, onDismiss)
    }

    override fun onBackPressed() {
        // The default back behaviour runs only when onBackInvoked did not consume the event.
        if (!onBackInvoked()) super.onBackPressed()
    }

    /**
     * Lets the overlays handle back first, then closes the drawing when in the canvas.
     * Returns whether the event was consumed.
     */
    private fun onBackInvoked(): Boolean {
        // Overlays get back first. Only when none consumed it and the canvas is showing is the
        // drawing marked closed, the event sent to fragmentsViewModel and the event consumed.
        var consumed = overlaysViewModel.backEvent()
        if (!consumed && conceptsNavigation.inCanvas()) {
            startupBehavior.drawingClosed()
            fragmentsViewModel.backEvent()
            consumed = true
        }
        return consumed
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation also records the drawing as closed before the nav controller navigates up.
        startupBehavior.drawingClosed()
        return findNavController(R.id.nav_host_fragment).navigateUp()
    }

    fun hideHeader() {
        // Animates hiding with a delayed transition on the screen root, and does nothing when the
        // header is already not visible.
        if (headerBar.visibility == View.VISIBLE) {
            TransitionManager.beginDelayedTransition(binding.screenRoot)
            headerBar.visible(false)
        }
    }

    // Open file picker for import with given valid MIME types.
    fun importFileFromPicker(validMimeTypes: List<String>) {
        // The picked file arrives in the importFilePickerLauncher callback registered in onCreate.
        importFilePickerLauncher.launch(openFilePicker(validMimeTypes))
    }

    /**
     * Read-only alias for fragmentsViewModel.
     */
    val viewModel: FragmentsViewModel get() = fragmentsViewModel

    fun showTrialStartedToast() {
        // The toast stays until dismissed. Tapping it opens the link, without forcing an external
        // browser.
        fragmentsViewModel.showNotification(
            FragmentsViewModel.NotificationEvent.Show(
                title = null,
                message = resources.getString(R.string.reengagement_started_toast),
                autohide = Autohide.None,
                actionEvent = FragmentsViewModel.Event.OpenWebLink(
                    conceptsLinks.getLink(
                        ConceptsLinks.Link.ReengagementStarted,
                        ConceptsLinks.Medium.Toast,
                    ),
                    externalBrowserOverride = false,
                ),
            ),
        )
    }
}
