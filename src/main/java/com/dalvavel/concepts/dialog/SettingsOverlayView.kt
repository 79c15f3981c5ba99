/*
 * Hosts the settings overlay: a tab bar and view switcher whose Workspace, Interaction and Test
 * pages are set up through configureChild when the menu adapter hands each page view back.
 * Requests for the host (close, info, background colour) go into one MutableStateFlow; the host
 * collects `actions` and must call consumeAction after each one. Colours, active tools and the
 * eraser are cached here so that a page configured later still gets them. flowScope must be
 * assigned, and configureBeforeShow called with settings, before the Workspace page is configured,
 * because configureChild launches collectors in flowScope and dereferences uiSettings with `!!`.
 */
package com.dalvavel.concepts.dialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.dialog.setTabs
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.databinding.MainOptionsDialogContentBinding
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors
import com.dalvavel.concepts.utility.isChromeOS
import com.dalvavel.concepts.view.DialogInteraction
import com.dalvavel.concepts.view.DialogTest
import com.dalvavel.concepts.view.DialogWorkspace
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.backgroundConsumesTouches
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.isVisible
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.slideVerticalIn
import com.dalvavel.concepts.view.extensions.slideVerticalOut
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.view.styleOverlay
import com.dalvavel.concepts.view.tintOverlay
import com.dalvavel.concepts.view.tintRippleBackground
import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SettingsOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_SettingsOverlayView(context, attrs, defStyleAttr), Tintable {

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var colorStates: ColorStates

    @Inject
    lateinit var palette: PaletteColors

    @Inject
    lateinit var fragmentsViewModel: FragmentsViewModel

    @Inject
    lateinit var canvasViewModel: CanvasViewModel

    @Inject
    lateinit var appViewModel: AppViewModel

    /**
     * Each of these getters reads the view model again on every access, so it always reflects the
     * current controller; backgroundController is null whenever canvasController is null.
     */
    private val canvasController
        get() = canvasViewModel.canvasController

    private val canvasElements
        get() = canvasViewModel.canvasElements

    private val backgroundController
        get() = canvasController?.backgroundController

    /**
     * Collectors launched here in configureChild keep running until this scope is cancelled;
     * reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var flowScope: CoroutineScope

    sealed class Action {
        data object None : Action()
        data object InfoButton : Action()
        data object Close : Action()
        data class ChooseBackgroundColor(val backgroundColor: Int) : Action()
    }

    /**
     * None is the idle value and is filtered out, so collectors see only pending requests. Because
     * a StateFlow skips values equal to the current one, a second Close sent before consumeAction
     * would not be delivered again.
     */
    val actions: Flow<Action>
        get() {
            return _actions.filter { it != Action.None }
        }

    /**
     * Resets the flow to None whenever the argument is not None, whatever value the flow currently
     * holds; this is what lets an identical action be emitted again later.
     */
    fun consumeAction(action: Action) {
        if (action != Action.None) {
            _actions.update { Action.None }
        }
    }

    /**
     * Names a section to scroll to after the overlay opens; Workspace values go to the Workspace
     * page and Interaction values go to the Interaction page.
     */
    sealed class PresentSetting {
        sealed class Workspace : PresentSetting() {
            data object GridSettings : Workspace()
            data object GridType : Workspace()
            data object DrawingScale : Workspace()
        }
        sealed class Interaction : PresentSetting() {
            data object DrawAndHold : Interaction()
        }
    }

    data class UISettings(val toolMode: LayoutData.ToolMode, val colorPalette: LayoutData.ColorPalette)

    /**
     * If initialMenuPage is null, the page last selected stays selected. selectTab fires
     * onTabSelected, or onTabReselected for the current tab, and both reach selectChild, so the
     * page is shown and logged either way. When the overlay is already visible, the setting is
     * presented at once; otherwise onVisibilityChanged presents it.
     */
    fun configureBeforeShow(
        uiSettings: UISettings,
        presentSetting: PresentSetting? = null,
        openCustomGrid: Boolean = false,
        initialMenuPage: SettingsMenuPage? = null
    ) {
        if (initialMenuPage != null) {
            settingsMenuPage = initialMenuPage
        }

        this.uiSettings = uiSettings
        this.presentSetting = presentSetting
        this.openCustomGrid = openCustomGrid
        this.editPoints = false
        if (isVisible()) {
            presentSetting()
        }
        binding.tabBar.selectTab(binding.tabBar.getTabAt(settingsAdapter.convertOrdinal(settingsMenuPage)))
    }

    fun attachCanvasListeners() {
        dialogWorkspace?.attachListeners()
    }

    fun detachCanvasListeners() {
        dialogWorkspace?.detachListeners()
    }

    /**
     * Calls that do not change the visibility are ignored. When showing, the view becomes visible
     * first so that the slide-in is drawn; when hiding, super.setVisibility runs inside the
     * slide-out callback, so the view stays visible while the animation plays.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility != getVisibility()) {
            if (visibility == View.VISIBLE) {
                super.setVisibility(visibility)
                slideVerticalIn(-100)
            } else {
                slideVerticalOut(-100) { super.setVisibility(visibility) }
            }
        }
    }

    /**
     * A hide removes every queued callback, so a pending presentSetting or grid-panel open cannot
     * run on a hidden overlay. The SCREEN_SETTINGS timed event started in logToAnalytics ends
     * here.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            presentSetting()
            // openCustomGrid is a one-shot flag; it is cleared before posting, so only this
            // showing opens the grid panel.
            if (openCustomGrid) {
                openCustomGrid = false
                scrollToSettingHandler.postDelayed({
                    dialogWorkspace?.openGridSettingsPanel()
                }, 0)
            }
        } else {
            scrollToSettingHandler.removeCallbacksAndMessages(null)
            // notify the child layouts that we are dismissing
            dialogWorkspace?.onDismiss()
            dialogInteraction?.onDismiss()
            analytics.endTimedEvent(AnalyticsEvent.SCREEN_SETTINGS)
            // editPoints is set by the EditPoints workspace event, which also asks for Close, so
            // vanishing-point editing starts only after the overlay has been hidden.
            if (editPoints) {
                editPoints = false
                canvasElements?.settingsElement()?.gridElement()?.editVanishingPoints()
            }
        }
    }

    /**
     * The field is cleared before posting, so each request is presented once. If the target page
     * has not been configured yet, its field is null and the request is dropped without effect.
     */
    private fun presentSetting() {
        val present = presentSetting ?: return
        presentSetting = null
        scrollToSettingHandler.postDelayed({
            when (present) {
                is PresentSetting.Interaction -> {
                    dialogInteraction?.presentSetting(present)
                }
                is PresentSetting.Workspace -> {
                    dialogWorkspace?.presentSetting(present)
                }
            }
        }, 400)
    }

    /**
     * Inflated with attachToRoot true, so the content becomes a child of this view. It is
     * initialized before the init block, which uses it.
     */
    private val binding = MainOptionsDialogContentBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Runs on the main looper, so posted callbacks touch views on the UI thread.
     */
    private val scrollToSettingHandler = Handler(Looper.getMainLooper())

    private val _actions: MutableStateFlow<Action> = MutableStateFlow(Action.None)
    private val settingsAdapter: SettingsMenuAdapter

    /**
     * The colours are kept so that pages configured after tintContent receive the same tint.
     */
    private var foregroundColor = 0
    private var backgroundColor = 0

    /**
     * Cached for the Interaction page, which replays these values the first time it is configured.
     */
    private var activeTools: List<ToolIdentifier> = listOf()
    private var activeEraser: String? = null
    private var proUser: Boolean = false
    private var dialogWorkspace: DialogWorkspace? = null
    private var dialogInteraction: DialogInteraction? = null
    private var uiSettings: UISettings? = null
    private var presentSetting: PresentSetting? = null
    private var editPoints = false
    private var openCustomGrid = false
    private var settingsMenuPage = SettingsMenuPage.Workspace

    init {
        styleOverlay()
        backgroundConsumesTouches()

        val hover = HandHover(context)
        binding.tabBar.setOnHoverListener(hover)
        binding.closeBtn.setOnClickListener {
            _actions.update { Action.Close }
        }

        val applicationContext = context.applicationContext

        // The Test page is offered to the adapter only when a "Tests" directory exists in the
        // app's files dir.
        val hasDebugSets = File(applicationContext.filesDir, "Tests").exists()
        settingsAdapter = SettingsMenuAdapter(resources, hasDebugSets) { childView, menuOption ->
            configureChild(childView, menuOption)
        }

        binding.viewSwitcher.setAdapter(settingsAdapter)

        binding.tabBar.setTabs(settingsAdapter)

        binding.tabBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Reselecting a tab goes through the same path as selecting it, so the page is shown
            // again and the event is logged again.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                onTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Do nothing
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }

                // Each tab's tag must be a SettingsMenuPage; any other tag throws
                // ClassCastException.
                val page = tab.tag as SettingsMenuPage
                selectChild(page)
                // This is assigned after selectChild because selectChild compares the old page to
                // the new one.
                settingsMenuPage = page
            }
        })
        binding.infoBtn.apply {
            visible(true)
            setOnClickListener { _actions.update { Action.InfoButton } }
        }
    }

    /**
     * Leaving Workspace for another page closes its colour picker. For example,
     * Workspace→Interaction closes it, while Interaction→Workspace does not.
     */
    private fun selectChild(menuOption: SettingsMenuPage) {
        if (settingsMenuPage == SettingsMenuPage.Workspace && menuOption != SettingsMenuPage.Workspace) {
            dialogWorkspace?.closeColorPicker()
        }

        logToAnalytics(menuOption)
        binding.viewSwitcher.displayedChild = settingsAdapter.convertOrdinal(menuOption)
    }

    /**
     * Workspace starts a timed event that ends when the overlay hides. Interaction logs a plain
     * event, and Test logs nothing.
     */
    private fun logToAnalytics(menuOption: SettingsMenuPage) {
        when (menuOption) {
            SettingsMenuPage.Workspace -> {
                analytics.logTimedEvent(AnalyticsEvent.SCREEN_SETTINGS)
            }
            SettingsMenuPage.Interaction -> {
                analytics.logEvent(AnalyticsEvent.SCREEN_INTERACTION)
            }
            SettingsMenuPage.Test -> { /* No Op */
            }
        }
    }

    /**
     * When the layout field is still null, this is the page's first setup: listeners, tint, saved
     * collapse states and collectors are set once, so repeated calls do not duplicate collectors.
     * setSettings runs on every call. uiSettings, canvasController and canvasElements must be
     * non-null, or `!!` throws.
     */
    private fun configureChild(view: ViewGroup, menuOption: SettingsMenuPage) {
        val contentView = when (menuOption) {
            SettingsMenuPage.Workspace -> {
                val dontRestore = dialogWorkspace == null
                val layout = view as DialogWorkspace
                dialogWorkspace = layout
                layout.setSettings(uiSettings!!, canvasController!!, canvasElements!!, appViewModel.isPro(), palette)
                if (dontRestore) {
                    layout.attachListeners()
                    layout.tintContent(backgroundColor, foregroundColor)
                    // Starts from the string saved under this key, or an empty string when none
                    // exists, and each later change is written back by the collector below.
                    val collapseStates = userPreferences.loadString("workspaceCollapseStates", "")
                    layout.setCollapsedStates(WorkspaceCollapseStates.unpackFromString(collapseStates))
                    flowScope.launch {
                        layout.workspaceCollapseStates.collect {
                            userPreferences.saveString("workspaceCollapseStates", it.packToString())
                        }
                    }

                    flowScope.launch {
                        // Every event is handled and then acknowledged by handleWorkspaceEvent.
                        layout.events.collect { event ->
                            handleWorkspaceEvent(event, layout)
                        }
                    }
                }
                layout
            }
            SettingsMenuPage.Interaction -> {
                val dontRestore = dialogInteraction == null
                val layout = view as DialogInteraction
                dialogInteraction = layout
                if (dontRestore) {
                    layout.toolsChanged(activeTools)
                    activeEraser?.let {
                        layout.eraserChanged(it)
                    }
                    layout.tintContent(backgroundColor, foregroundColor)
                    val controller = canvasController?.inputController
                    // Shortcuts show as enabled only when an input controller exists and reports
                    // keyboard input enabled; a null controller counts as disabled.
                    layout.setKeyboardShortcutsEnabledState(controller?.keyboardInputEnabled() == true)
                    layout.stylus.setSettings(canvasElements!!)
                    layout.gestures.setSettings(canvasElements!!)
                    val collapseStates = userPreferences.loadString("interactionCollapseStates", "")
                    layout.setCollapsedStates(InteractionCollapseStates.unpackFromString(collapseStates, isChromeOS(context)))
                    flowScope.launch {
                        layout.collapseStates.collect {
                            userPreferences.saveString("interactionCollapseStates", it.packToString())
                        }
                    }
                }
                layout
            }
            // The Test page keeps no field, so it is fully reconfigured on every call.
            SettingsMenuPage.Test -> {
                val layout = view as DialogTest
                layout.canvasController = canvasController
                layout.updateFilter()
                layout
            }
        }

        contentView.requestLayout()
    }

    /**
     * eventConsumed is called after every branch, including ignored events.
     * SelectedBackgroundColor produces an action only when the background controller exists and
     * returns a colour.
     */
    private fun handleWorkspaceEvent(event: DialogWorkspace.Event, dialogWorkspace: DialogWorkspace) {
        when (event) {
            is DialogWorkspace.Event.ColorWheelOpened -> {
                // Ignore
            }
            is DialogWorkspace.Event.EditPoints -> {
                editPoints = true
                _actions.update { Action.Close }
            }
            is DialogWorkspace.Event.OpenStore -> {
                fragmentsViewModel.showStore(TransactionSource.MainStore)
            }
            is DialogWorkspace.Event.SelectedBackgroundColor -> {
                val color = backgroundController?.color()
                if (color != null) {
                    _actions.update { Action.ChooseBackgroundColor(color) }
                }
            }
            is DialogWorkspace.Event.ToolModeChanged -> {
                canvasViewModel.toolModeChanged(event.toolMode)
            }
        }
        dialogWorkspace.eventConsumed(event.id)
    }

    /**
     * Stores the colours first, so pages configured later are tinted the same way; pages that
     * already exist are retinted immediately.
     */
    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        this.backgroundColor = backgroundColor
        this.foregroundColor = foregroundColor

        tintOverlay(context, backgroundColor, foregroundColor, this, binding.closeBtn, binding.tabBar, colorStates, listOf())

        dialogWorkspace?.tintContent(backgroundColor, foregroundColor)
        dialogInteraction?.tintContent(backgroundColor, foregroundColor)

        binding.infoBtn.apply {
            tintRippleBackground(backgroundColor.lightColor())
            setTintColor(foregroundColor.alpha(127))
        }
    }

    /**
     * Pro status is true if either the essentials purchase or a subscription is present. Only an
     * existing Workspace page is updated here.
     */
    fun setUpgrades(iaps: IAPResults, subscriber: Boolean) {
        proUser = iaps.essentials || subscriber
        dialogWorkspace?.setPro(proUser)
    }

    /**
     * The value is stored even when the Interaction page does not exist yet, so configureChild can
     * pass it on later.
     */
    fun toolsChanged(activeTools: List<ToolIdentifier>) {
        this.activeTools = activeTools
        dialogInteraction?.toolsChanged(activeTools)
    }

    fun activeEraserChanged(activeEraser: String) {
        this.activeEraser = activeEraser
        dialogInteraction?.eraserChanged(activeEraser)
    }

    /**
     * Only the Workspace page receives shutdown.
     */
    fun shutdown() {
        dialogWorkspace?.shutdown()
    }
}
