/*
 * Hosts a tabbed overlay panel with one child page per menu option, and forwards what those pages
 * ask for to view models or to its own action stream. Attaching to a window creates a main-thread
 * scope, reads the Bytebot state once, and builds the adapter whose factory configures each child
 * page. Detaching cancels that scope and removes the tab listener. Selecting a tab records the
 * option, logs analytics and switches the displayed child. Colors, the selected option and the
 * scope are shared between the tab, visibility and configure paths, and hiding plays a slide-out
 * animation before the visibility actually changes.
 */
package com.dalvavel.concepts.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout
import com.dalvavel.concepts.AppDialogConfigFactory
import com.dalvavel.concepts.R
import com.dalvavel.concepts.accounts.AccountRepository
import com.dalvavel.concepts.accounts.AccountsViewModel
import com.dalvavel.concepts.backup.BackupService
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.common.dialog.setTabs
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.privacy.TermsPrivacyListener
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.databinding.MainOptionsDialogContentBinding
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.store.Bytebot
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.support.UserSupport
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.view.DialogAbout
import com.dalvavel.concepts.view.DialogAccount
import com.dalvavel.concepts.view.DialogBackup
import com.dalvavel.concepts.view.DialogHelp
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.backgroundConsumesTouches
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.slideVerticalIn
import com.dalvavel.concepts.view.extensions.slideVerticalOut
import com.dalvavel.concepts.view.inFirebaseTestEnvironment
import com.dalvavel.concepts.view.styleOverlay
import com.dalvavel.concepts.view.tintOverlay
import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import timber.log.Timber

@AndroidEntryPoint
class AppOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_AppOverlayView(context, attrs, defStyleAttr), Tintable {

    /**
     * Requests this view cannot handle itself; they are emitted on actions, and the host passes
     * each handled one back to consumeAction.
     */
    sealed class Action {
        data object Close : Action()
        data object ManageTeams : Action()
        data object SendToColleague : Action()
        data object BusinessSales : Action()
        data object OpenAppReviewFlow: Action()
        /**
         * A null articleId is what showFAQ sends by default; the Backup page passes a specific
         * article code.
         */
        data class ShowSupportFaq(val articleId: String? = null) : Action()
        data object ShowSupportConversion : Action()
    }

    private val binding: MainOptionsDialogContentBinding

    @Inject
    lateinit var analytics: Analytics

    /**
     * Exists only between attach and detach; the child collectors are launched here, so a child
     * configured while this is null gets no collectors.
     */
    private var listenScope: CoroutineScope? = null
    /**
     * Stays null until the coroutine started in onAttachedToWindow runs, so show() does nothing
     * before then.
     */
    private var appDialogAdapter: AppDialogAdapter? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    /**
     * The visibility that a running slide-out will apply when it ends; setVisibility treats it as
     * the current visibility while it is set.
     */
    private var pendingVisibility: Int? = null

    @Inject
    lateinit var fragmentsViewModel: FragmentsViewModel

    @Inject
    lateinit var appViewModel: AppViewModel

    @Inject
    lateinit var colorStates: ColorStates

    @Inject
    lateinit var palette: PaletteColors

    @Inject
    lateinit var termsPrivacyListener: TermsPrivacyListener

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var accountViewModel: AccountsViewModel

    @Inject
    lateinit var backupService: BackupService

    @Inject
    lateinit var userPreferences: UserPreferences

    /**
     * Only its value at attach time is used, to configure the children; later changes take effect
     * on the next attach.
     */
    @Inject
    lateinit var bytebotFlow: MutableStateFlow<Bytebot.BytebotState>

    /**
     * The option of the last activated tab, used to detect leaving the Account page.
     */
    private var menuItemOption: AppMenuOption? = null
    /**
     * The last tint colors, kept so that pages configured later are tinted to match.
     */
    private var backgroundColor: Int = 0
    private var foregroundColor: Int = 0

    @Inject
    lateinit var userSupport: UserSupport

    private val _actions: MutableEventFlow<Action> = MutableEventFlow()
    val actions: Flow<Action> = _actions.flow

    /**
     * Read from the layout attribute in init.
     */
    var onCanvas = false

    init {
        // Passing this as parent with attach set to true makes the inflated layout's views
        // children of this view.
        binding = MainOptionsDialogContentBinding.inflate(
            LayoutInflater.from(context), this, true
        )

        with(this) {
            styleOverlay()
            // Also stores the starting colors in the fields that later configure calls apply to
            // child pages.
            tintContent(colorStates.overlayBackgroundColor(false), colorStates.overlayForegroundColor(false))
            backgroundConsumesTouches()
            context.obtainStyledAttributes(attrs, R.styleable.AppOverlayView, 0, 0).apply {
                // Index 0 is the first attribute of the AppOverlayView styleable; it defaults to
                // false when the attribute is absent.
                onCanvas = getBoolean(0, false)
                // TypedArray must be recycled once its values have been read.
                recycle()
            }

            HandHover(context).apply {
                binding.tabBar.setOnHoverListener(this)
            }
            // Tabs as wide as their labels, not equal shares of the tab bar, so no label wraps on a narrow screen.
            binding.tabBar.tabGravity = TabLayout.GRAVITY_CENTER

            // Close only emits an action; hiding the view is left to whoever collects actions.
            binding.closeBtn.setOnClickListener {
                _actions.add(Action.Close)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val dialogConfig = AppDialogConfigFactory.create(false)
        listenScope = CoroutineScope(Dispatchers.Main + SupervisorJob()).also { scope ->
            with(CoroutineScopeExtensions) {
                // Bytebot is read before the adapter is built because the configure callback needs
                // it, and a new adapter is built on every attach.
                scope.launchWithStackTrace {
                    // Whether the user has Bytebot enabled.
                    val bytebotEnabled: Boolean = bytebotFlow.map { it.enabled }.first()

                    // The adapter calls this lambda for each child page it sets up, routing it to
                    // the matching configure method.
                    appDialogAdapter = AppDialogAdapter(
                        resources, dialogConfig, false, false
                    ) { v, option -> configureChild(v, option, bytebotEnabled) }

                    binding.apply {
                        // The !! cannot fail here because the adapter was assigned just above on
                        // the same coroutine.
                        viewSwitcher.setAdapter(appDialogAdapter!!)
                        tabBar.setTabs(appDialogAdapter!!)
                    }
                }
            }
        }

        // Added on every attach and removed in onDetachedFromWindow, so repeated attaches do not
        // stack listeners.
        binding.tabBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) = activateTab(tab)
            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
            // Reselecting runs the same path, so analytics is logged again and the page is shown
            // again.
            override fun onTabReselected(tab: TabLayout.Tab?) = activateTab(tab)

            private fun activateTab(tab: TabLayout.Tab?) {
                tab?.apply {
                    val prevOption = menuItemOption
                    // The cast throws if a tab's tag is not an AppMenuOption.
                    menuItemOption = tag as AppMenuOption
                    // The Account page is told it was exited only when a different tab replaces
                    // it; the first selection has a null previous option and makes no call.
                    if (prevOption == AppMenuOption.Account && menuItemOption != prevOption) {
                        accountViewModel.panelExited()
                    }
                    selectChild(menuItemOption!!)
                }
            }

        }.also { tabSelectedListener = it })
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops every child event and collapse-state collector launched in the
        // configure methods.
        listenScope?.cancel()
        listenScope = null
        tabSelectedListener?.let { binding.tabBar.removeOnTabSelectedListener(it) }
        tabSelectedListener = null
        super.onDetachedFromWindow()
    }

    /**
     * selectTab fires the tab listener, which records the option and switches the page; on the
     * already selected tab it fires as a reselect.
     */
    fun show(menuOption: AppMenuOption) {
        appDialogAdapter?.let { adapter ->
            val tabIndex = adapter.convertOrdinal(menuOption)

            with(binding.tabBar) {
                selectTab(getTabAt(tabIndex))
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        // Example: when visible, GONE sets pending to GONE and starts the slide-out; a second GONE
        // matches pending and is ignored; VISIBLE before the animation ends clears pending, so the
        // finishing slide-out callback skips its change.
        if (visibility != (pendingVisibility ?: getVisibility())) {
            if (visibility == VISIBLE) {
                pendingVisibility = null
                super.setVisibility(visibility)
                // Becomes visible first so that the slide-in animation can be seen.
                slideVerticalIn(distance = -100)
            } else {
                pendingVisibility = visibility
                slideVerticalOut(distance = -100) {
                    // Applies the hidden state only if no later call replaced the pending target
                    // during the animation.
                    if (pendingVisibility == visibility) {
                        pendingVisibility = null
                        super.setVisibility(visibility)
                    }
                }
            }
        }
    }

    /**
     * This also fires for visibility changes of ancestors; after a hide animation it fires only
     * once the slide-out callback sets the visibility.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        if (visibility != VISIBLE
            && menuItemOption == AppMenuOption.Account) {

            accountViewModel.panelExited()
        }
    }

    /**
     * Stores the colors for pages not yet configured and retints any page that already exists;
     * null pages are skipped.
     */
    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        this.backgroundColor = backgroundColor
        this.foregroundColor = foregroundColor
        tintOverlay(context, backgroundColor, foregroundColor, this, binding.closeBtn, binding.tabBar, colorStates, emptyList())
        dialogAccount?.tintContent(backgroundColor, foregroundColor)
        dialogAbout?.tintContent(backgroundColor, foregroundColor)
        dialogBackup?.tintContent(backgroundColor, foregroundColor)
        dialogHelp?.tintContent(backgroundColor, foregroundColor)
    }


    /**
     * Bring the currently selected child UI to the front, ready for interaction.
     */
    private fun selectChild(which: AppMenuOption) {
        // Logged on every activation, including reselects.
        logToAnalytics(which)
        when (which) {
            AppMenuOption.Backup -> {}
            AppMenuOption.Account -> {}
            // Opening Help or About consumes the app view model's notification.
            AppMenuOption.Help -> appViewModel.consumeNotification()
            AppMenuOption.About -> appViewModel.consumeNotification()
        }
        // The displayed child uses the same convertOrdinal index as the tab, keeping page and tab
        // in step.
        appDialogAdapter?.apply { binding.viewSwitcher.displayedChild = convertOrdinal(which) }
    }

    private fun logToAnalytics(which: AppMenuOption) = when (which) {
        AppMenuOption.Help -> analytics.logEvent(AnalyticsEvent.SCREEN_HELP)
        AppMenuOption.About -> analytics.logEvent(AnalyticsEvent.SCREEN_ABOUT)
        AppMenuOption.Backup -> {}
        AppMenuOption.Account -> {}
    }

    /**
     * Layout is requested after every configuration, since a page's content may have changed.
     */
    private fun configureChild(v: ViewGroup, menuOption: AppMenuOption, bytebotUser: Boolean): Unit = when (menuOption) {
        AppMenuOption.Backup -> configureBackup(v, bytebotUser)
        AppMenuOption.Account -> configureAccount(v, bytebotUser)
        AppMenuOption.Help -> configureHelp(v, bytebotUser)
        AppMenuOption.About -> configureAbout(v, bytebotUser)
    }.also { v.requestLayout() }

    /**
     * References to the child pages, set when the adapter configures them and null until then.
     */
    private var dialogAccount: DialogAccount? = null
    private var dialogBackup: DialogBackup? = null
    private var dialogAbout: DialogAbout? = null
    private var dialogHelp: DialogHelp? = null

    private fun configureAbout(view: ViewGroup, bytebotUser: Boolean) {
        dialogAbout = (view as DialogAbout).also {
            it.tintContent(backgroundColor, foregroundColor)
            // The Bytebot flag read at attach time is passed straight through.
            it.disallowChat(bytebotUser)
        }
    }

    private fun configureAccount(view: ViewGroup, bytebotUser: Boolean) {
        dialogAccount = (view as DialogAccount).also {
            it.tintContent(backgroundColor, foregroundColor)
            // Every event is dispatched to the fragments view model and then handed back to the
            // page through consumeEvent.
            listenScope?.launch {
                it.eventFlow.collect { event ->
                    when (event) {
                        is DialogAccount.Event.ShowProShop -> fragmentsViewModel.showStore(TransactionSource.Accounts)
                        is DialogAccount.Event.ShowAddPasswordDialog -> fragmentsViewModel.showAddPasswordDialog(event.lightMode)
                        is DialogAccount.Event.ShowChangePasswordDialog -> fragmentsViewModel.showChangePasswordDialog(event.lightMode)
                        is DialogAccount.Event.ShowConfirmDisconnectAppleDialog -> fragmentsViewModel.showConfirmDisconnectAppleDialog(event.lightMode)
                        is DialogAccount.Event.ShowConfirmDisconnectGoogleDialog -> fragmentsViewModel.showConfirmDisconnectGoogleDialog(event.lightMode)
                        is DialogAccount.Event.ShowConfirmSignOutDialog -> fragmentsViewModel.showConfirmSignOutDialog(event.lightMode, event.isDangerous)
                        is DialogAccount.Event.DeleteAccount -> fragmentsViewModel.deleteAccount(event.lightMode)
                    }
                    it.consumeEvent(event)
                }
            }
        }
    }

    private fun configureBackup(view: ViewGroup, bytebotUser: Boolean) {
        // Identity check: setup runs only the first time a given view instance arrives, so
        // reconfiguring the same page adds no duplicate collectors.
        val firstConfigure = dialogBackup !== view
        dialogBackup = (view as DialogBackup).also {
            if (firstConfigure) {
                it.tintContent(backgroundColor, foregroundColor)

                // A stored value shorter than two characters falls back to default(), which has
                // both sections collapsed.
                val existingCollapseStates = SettingsCollapseStates
                    .unpackFromString(userPreferences.loadString("settingsCollapseStates", ""))
                Timber.d("load collapseStates $existingCollapseStates")
                it.setCollapsedStates(existingCollapseStates)

                // Each emitted state is saved back under the same key; for example googleDrive
                // true and machineLearning false is stored as "10".
                listenScope?.launch {
                    it.collapseStates.collect { collapseStates ->
                        Timber.d("save collapseStates: $collapseStates (${collapseStates.packToString()})")
                        userPreferences.saveString("settingsCollapseStates", collapseStates.packToString())
                    }
                }
                listenScope?.launch {
                    it.eventFlow.collect { event ->
                        when (event) {
                            is DialogBackup.Event.ShowSyncFAQ -> showFAQ(articleId = UserSupport.FAQ_CODE_BACKUP_SYNC.toString())
                        }
                        // The page gets the event back once it has been handled.
                        it.consumeEvent(event)
                    }
                }
            }
        }
    }

    private fun configureHelp(view: ViewGroup, bytebotUser: Boolean) {
        dialogHelp = (view as DialogHelp).also {
            it.tintContent(backgroundColor, foregroundColor)
            listenScope?.launch {
                it.eventFlow.collect { event ->
                    when (event) {
                        is DialogHelp.Event.ShowFAQ -> showFAQ()
                        is DialogHelp.Event.ShowConversation -> showConversation()
                        is DialogHelp.Event.SaveDiagnosticsToFile -> appViewModel.saveTextToFile(event.content, "concepts-diagnostics.txt")
                        is DialogHelp.Event.OpenNewsletter -> fragmentsViewModel.showNewsletterSignup(backgroundColor.lightColor())
                    }
                    it.consumeEvent(event)
                }
            }
            // Users with Bytebot do not see the help link.
            it.showHelpLink(!bytebotUser)
            // The callback logs the tap and then leaves the review flow to the host through an
            // action.
            it.showReviewLink(false) {
                analytics.logEvent(AnalyticsEvent.APP_REVIEW_TAPPED)
                _actions.add(Action.OpenAppReviewFlow)
            }

            // Each of the three callbacks only emits its matching action for the host.
            it.showBusinessSection(
                false,
                {_actions.add(Action.BusinessSales)},
                { _actions.add(Action.ManageTeams) },
                { _actions.add(Action.SendToColleague) }
            )

            // Stories are set only when the blog feed is on and both the current stories and their
            // list are non-null.
            if (appViewModel.showBlogFeed()) {
                appViewModel.currentStories?.let { currentStories ->
                    currentStories.stories?.let { stories ->
                        it.setStories(stories.toList())
                    }
                }
            }
        }
    }

    /**
     * In the Firebase test environment it returns before logging or emitting anything.
     */
    internal fun showFAQ(articleId: String? = null) {
        if (context != null && context.inFirebaseTestEnvironment()) {
            // Support is not shown in the Firebase test environment.
            return
        }
        // Logged before the action is emitted, so the event is counted even if the host never
        // shows support.
        analytics.logEvent(AnalyticsEvent.HELPSHIFT_SHOW)
        _actions.add(Action.ShowSupportFaq(articleId))
    }

    /**
     * Follows the same test-environment rule as showFAQ, but emits the conversation action
     * instead.
     */
    internal fun showConversation() {
        if (context != null && context.inFirebaseTestEnvironment()) {
            // Support is not shown in the Firebase test environment.
            return
        }
        analytics.logEvent(AnalyticsEvent.HELPSHIFT_SHOW)
        _actions.add(Action.ShowSupportConversion)
    }

    /**
     * The host calls this after handling an action taken from actions.
     */
    fun consumeAction(action: Action) {
        _actions.consumed(action)
    }

    // Stored in the user preferences as a string of binary characters, one per section.
    data class SettingsCollapseStates(
        val googleDrive: Boolean,
        val machineLearning: Boolean
    ) {
        companion object {
            /**
             * Maps true to 1 and false to 0 for packing.
             */
            fun asBinary(value: Boolean): Int = if (value) 1 else 0
            fun default() = SettingsCollapseStates(true, true)

            /**
             * Only the first two characters are read, and any character other than '1' means
             * false; for example "01" gives googleDrive false and machineLearning true.
             */
            fun unpackFromString(string: String): SettingsCollapseStates {
                return if (string.length < 2) default()
                else SettingsCollapseStates(
                    string[0] == '1',
                    string[1] == '1',
                )
            }
        }

        /**
         * Writes googleDrive first, then machineLearning, the same order unpackFromString reads
         * them in.
         */
        fun packToString(): String =
            asBinary(googleDrive).toString() +
            asBinary(machineLearning).toString()

    }
}
