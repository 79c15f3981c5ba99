/*
 * Dispatches fragment-level events from the shared view model to gallery actions: overlays, new
 * notes, web links, the store, account dialogs, dropped or dragged files, notifications and the
 * system storage screen. Each branch calls into the fragment, its helpers or its view models, and
 * several event kinds are no-ops. After the branch returns, the event is reported consumed, so
 * ignored events are cleared too. An exception thrown by a branch, other than the caught
 * ActivityNotFoundException, skips that report.
 */
package com.dalvavel.concepts

import android.content.ActivityNotFoundException
import android.content.Intent
import com.dalvavel.concepts.account.dialog.AccountAlertDialogs
import com.dalvavel.concepts.composition.showStore
import com.dalvavel.concepts.dialog.AppMenuOption
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.utility.showErrorNoBrowser
import com.dalvavel.concepts.view.Autohide
import com.dalvavel.concepts.view.isDarkMode
import com.dalvavel.concepts.view.openLink
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

private class GalleryFragmentOnCreateViewFragmentsEventCollector(private val fragment: GalleryFragment) : FlowCollector<FragmentsViewModel.Event> {
    override suspend fun emit(event: FragmentsViewModel.Event) {
        // Only events flagged as breadcrumbs are logged, at info level, by their class's simple
        // name.
        if (event.isBreadcrumb) Timber.i("event: ${event::class.java.simpleName}")
        when (event) {
            is FragmentsViewModel.Event.SystemBackEvent -> {
                // no-op
            }
            is FragmentsViewModel.Event.ShowAppOverlay -> fragment.showAppOverlay(event.menuOption)
            // Note creation goes through the same drawing creator but passes the default note name
            // instead of the drawing name.
            FragmentsViewModel.Event.CreateNewDrawing -> fragment.galleryViewModel.createDrawing(true, fragment.resources.getString(R.string.default_name_note))
            is FragmentsViewModel.Event.ShowNewsletterSignup -> fragment.showNewsletterDialog(fragment.appViewModel.lightTheme.value)
            // Hides the header before opening the What's New link, which is requested with
            // Medium.None.
            FragmentsViewModel.Event.ShowWhatsNew -> {
                fragment.appViewModel.hideHeader()
                fragment.requireContext()
                    .openLink(fragment.conceptsLinks.getLink(ConceptsLinks.Link.WhatsNew, ConceptsLinks.Medium.None))
            }
            // Cancelled gestures and toast actions do nothing here, though they are still marked
            // consumed below.
            FragmentsViewModel.Event.CancelGesture,
            is FragmentsViewModel.Event.ToastAction -> {
                // no-op
            }
            is FragmentsViewModel.Event.FilesDropped -> fragment.importController.filesDroppedOnGallery(event.clipboardItems, event.position)
            is FragmentsViewModel.Event.FilesDragged -> fragment.galleryViewCoordinator.handleSystemDragStateChanged(event.position)
            is FragmentsViewModel.Event.ShowNotification -> fragment.viewModel.showNotificationMsg(event.message, autohide = Autohide.Long)
            is FragmentsViewModel.Event.ShowError -> fragment.viewModel.showNotificationMsg(event.message, autohide = Autohide.Short)
            is FragmentsViewModel.Event.OpenObjects,
            is FragmentsViewModel.Event.PdfPageDropped -> {
                // no-op
            }
            is FragmentsViewModel.Event.OpenWebLink -> {
                // For internal links, the URL is loaded into the in-app browser first, and only
                // then is that overlay opened through the overlays view model.
                if (event.openInInternalBrowser) {
                    fragment.overlaysContainer.inAppBrowser.openUrl(event.url)
                    fragment.overlaysViewModel.openInAppBrowser()
                } else {
                    // The onError callback shows a no-browser error on the root view, and does
                    // nothing when the fragment currently has no view.
                    fragment.requireContext()
                        .openLink(event.url, onError = { fragment.view?.rootView?.showErrorNoBrowser() })
                }
            }
            // Sign-in is handled by showing the Account app dialog.
            FragmentsViewModel.Event.AccountSignIn ->
                fragment.viewModel.showAppDialog(AppMenuOption.Account)
            is FragmentsViewModel.Event.ShowOneOffsStore ->
                showStore(fragment, TransactionSource.Onboarding, true, fragment.appViewModel.lightTheme.value)
            is FragmentsViewModel.Event.ShowStore ->
                showStore(fragment, event.transactionSource, false, fragment.appViewModel.lightTheme.value)
            is FragmentsViewModel.Event.ShowAddPassword -> fragment.accountAlertDialogs.showDialog(
                AccountAlertDialogs.AccountAlertDialog.AddPassword, fragment.binding.galleryMain, event.lightMode,
            )
            is FragmentsViewModel.Event.ShowChangePassword -> fragment.accountAlertDialogs.showDialog(
                AccountAlertDialogs.AccountAlertDialog.ChangePassword, fragment.binding.galleryMain, event.lightMode,
            )
            is FragmentsViewModel.Event.ShowConfirmDisconnectApple -> fragment.accountAlertDialogs.showDialog(
                AccountAlertDialogs.AccountAlertDialog.DisconnectSocialAppleConfirm, fragment.binding.galleryMain,
                event.lightMode,
            )
            is FragmentsViewModel.Event.ShowConfirmDisconnectGoogle -> fragment.accountAlertDialogs.showDialog(
                AccountAlertDialogs.AccountAlertDialog.DisconnectSocialGoogleConfirm, fragment.binding.galleryMain,
                event.lightMode,
            )
            is FragmentsViewModel.Event.ShowConfirmSignOut -> fragment.accountAlertDialogs.showDialog(
                AccountAlertDialogs.AccountAlertDialog.SignOutConfirm(event.isDangerous), fragment.binding.galleryMain,
                event.lightMode,
            )
            is FragmentsViewModel.Event.ShowDeleteAccount -> fragment.accountAlertDialogs.showDialog(
                AccountAlertDialogs.AccountAlertDialog.DeleteAccountConfirm, fragment.binding.galleryMain, event.lightMode,
            )
            is FragmentsViewModel.Event.DrawingClosed -> fragment.galleryViewModel.drawingClosed(fragment.resources, event)
            is FragmentsViewModel.Event.OpenFreeUpDiskSpace ->
                try {
                    // Opens the system storage manager by its action string; if no activity
                    // handles it, the ActivityNotFoundException is caught and logged, so the event
                    // is still consumed.
                    fragment.requireContext()
                        .startActivity(Intent("android.os.storage.action.MANAGE_STORAGE"))
                } catch(e: ActivityNotFoundException) {
                    Timber.e(e, "failed to open storage manager")
                }
            is FragmentsViewModel.Event.OpenAcceptShareOverlay -> {
                // The share overlay is configured with the identifier and a light-mode flag that
                // is the inverse of the context's dark mode, before the overlay is opened.
                fragment.acceptShareViewModel.configure(event.identifier, !fragment.requireContext().isDarkMode())
                fragment.overlaysViewModel.open(Overlay.AcceptShare)
            }
        }
        // Reached after every branch that returns normally, including the no-op ones.
        fragment.viewModel.eventConsumed(event)
    }
}
