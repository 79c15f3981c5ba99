/*
 * Shows a dialog whose tab bar and view switcher share one adapter, and whose only supported page
 * is an account panel set up through a callback from that adapter. It closes itself when the
 * accounts view model reports a logged-in state, when the close button is tapped, or when the
 * panel asks for the store. An instance recreated from saved state dismisses itself at once. Panel
 * events are routed to store navigation or a delete-account confirmation, and each one is consumed
 * afterwards. On dismissal it tells the view model the panel exited and runs the optional
 * dismissed callback.
 */
package com.dalvavel.concepts.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.dalvavel.concepts.account.dialog.AccountAlertDialogs
import com.dalvavel.concepts.accounts.AccountRepository
import com.dalvavel.concepts.accounts.AccountsViewModel
import com.dalvavel.concepts.accounts.AccountsViewModelState
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.common.dialog.InterstitialDialogFragment
import com.dalvavel.concepts.common.dialog.setTabs
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.databinding.MainOptionsDialogContentBinding
import com.dalvavel.concepts.extensions.isDarkMode
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.support.UserSupport
import com.dalvavel.concepts.view.DialogAccount
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.tintOverlay
import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class AccountSignInDialog : Hilt_AccountSignInDialog() {
    private var _binding: MainOptionsDialogContentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var userSupport: UserSupport

    @Inject
    lateinit var accountAlertDialogs: AccountAlertDialogs

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var colorStates: ColorStates

    @Inject
    lateinit var fragmentsViewModel: FragmentsViewModel

    @Inject
    lateinit var appViewModel: AppViewModel

    @Inject
    lateinit var accountViewModel: AccountsViewModel

    /**
     * Optional callback run from onDismiss and cleared in onDestroyView.
     */
    var dismissed: (() -> Unit)? = null

    /**
     * Set by configureChild when the adapter builds the account page.
     */
    private var dialogAccount: DialogAccount? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the system recreated the fragment, so it closes instead of
        // restoring. The state-loss variant avoids the exception a plain dismiss can throw once
        // state is saved.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MainOptionsDialogContentBinding.inflate(inflater, container, false)

        val hover = HandHover(requireActivity())
        binding.tabBar.setOnHoverListener(hover)

        // The adapter calls configureChild for each page it builds. Because the switcher and the
        // tab bar share this adapter, the tabs and pages stay in step.
        val tabBarAdapter = OnboardingAccountAdapter(resources, this::configureChild)
        binding.viewSwitcher.setAdapter(tabBarAdapter)
        binding.tabBar.setTabs(tabBarAdapter)
        binding.tabBar.selectTab(binding.tabBar.getTabAt(0))

        binding.closeBtn.setOnClickListener {
            dismiss()
        }

        // The returned pair is destructured into two colors that tint the root, the close button
        // and the tab bar together.
        colorStates.colorPair(lightTheme).also { (colors, colors2) ->
            tintOverlay(requireContext(), colors, colors2, binding.root, binding.closeBtn, binding.tabBar, colorStates)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        dismissed = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Each resume resets the switcher to its first child, so returning to the dialog always
        // shows the first page.
        selectChild()
    }

    override fun onStart() {
        super.onStart()
        with(CoroutineScopeExtensions) {
            // Runs in the view lifecycle scope, so the collection is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launchWithStackTrace {
                accountViewModel.screenState.collect { state ->
                    when (state) {
                        is AccountsViewModelState.LoggedIn -> {
                            // After state is saved the next onStart collects again and closes the dialog then.
                            if (!isStateSaved) {
                                dismiss()
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The view model is told the panel exited before the external callback runs.
        accountViewModel.panelExited()
        dismissed?.invoke()
    }

    private fun selectChild() {
        binding.viewSwitcher.displayedChild = 0
    }

    private fun configureChild(view: ViewGroup, appMenuOption: AppMenuOption) {
        when (appMenuOption) {
            AppMenuOption.Account -> {
                // The cast throws ClassCastException if the adapter supplies a different view for
                // the Account option.
                view as DialogAccount
                dialogAccount = view
                // These colors come from the current dark-mode setting, while onCreateView tints
                // from lightTheme.
                val (color1, color2) = colorStates.colorPair(!resources.isDarkMode())
                view.tintContent(color1, color2)
                // Uses the fragment's own lifecycleScope rather than the view's, so the collection
                // lasts until the fragment itself is destroyed.
                lifecycleScope.launch {
                    view.eventFlow.collect { event ->
                        when (event) {
                            DialogAccount.Event.ShowProShop -> {
                                // The dialog is dismissed first and then the store is requested
                                // with the onboarding source.
                                dismiss()
                                fragmentsViewModel.showStore(TransactionSource.Onboarding)
                            }
                            is DialogAccount.Event.ShowConfirmSignOutDialog,
                            is DialogAccount.Event.ShowConfirmDisconnectAppleDialog,
                            is DialogAccount.Event.ShowConfirmDisconnectGoogleDialog,
                            is DialogAccount.Event.ShowAddPasswordDialog,
                            is DialogAccount.Event.ShowChangePasswordDialog -> {
                                // Ignored here
                            }
                            is DialogAccount.Event.DeleteAccount -> {
                                // The confirmation is attached to the dialog's root view and uses
                                // the light-mode flag carried by the event.
                                accountAlertDialogs.showDialog(
                                    AccountAlertDialogs.AccountAlertDialog.DeleteAccountConfirm,
                                    binding.root,
                                    event.lightMode
                                )
                            }
                        }
                        // Every event, whether handled or ignored above, is marked consumed after
                        // the when.
                        view.consumeEvent(event)
                    }
                }
            }
            else -> {
                // Any option other than Account makes the adapter's callback fail.
                throw IllegalStateException("Not supported")
            }
        }
    }

    companion object {
        /**
         * The light-theme flag travels in the fragment arguments built by bundleDependencies.
         */
        fun newInstance(lightTheme: Boolean): AccountSignInDialog = AccountSignInDialog().apply {
            arguments = InterstitialDialogFragment.bundleDependencies(lightTheme)
        }
    }
}
