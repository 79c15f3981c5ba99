/*
 * Handles general fragment events for the gallery screen, turning each into a view-model call, an
 * overlay, a dialog, a store screen or an external activity. Breadcrumb events are logged by class
 * name first, then dispatched by type, and finally reported back through eventConsumed. Several
 * event types are matched but ignored, and they are marked consumed as well. Each account alert is
 * anchored on the gallery's main layout and follows the lightMode carried in its event.
 */
package com.dalvavel.concepts

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.storage.StorageManager

import com.dalvavel.concepts.account.dialog.AccountAlertDialogs.AccountAlertDialog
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

class GalleryFragmentEventCollector(
    private val fragment: GalleryFragment
) : FlowCollector<FragmentsViewModel.Event> {
    override suspend fun emit(event: FragmentsViewModel.Event) {
        // Only events flagged as breadcrumbs are logged, and only their class's simple name, never
        // their contents.
        if (event.isBreadcrumb) {
            Timber.i("event: ${event::class.java.simpleName}")
        }

        when (event) {
            is FragmentsViewModel.Event.SystemBackEvent -> {
                // no-op
            }
            is FragmentsViewModel.Event.ShowAppOverlay -> {
                fragment.showAppOverlay(event.menuOption)
            }
            FragmentsViewModel.Event.CreateNewDrawing -> {
                // Unlike the actions menu, this path skips the disk-space check and uses the note
                // default name instead of the drawing one.
                fragment.galleryViewModel.createDrawing(true, fragment.resources.getString(
                    R.string.default_name_note
                ))
            }
            is FragmentsViewModel.Event.ShowNewsletterSignup -> {
                fragment.showNewsletterDialog(event.lightMode)
            }
            is FragmentsViewModel.Event.ToastAction -> {
                // no-op
            }
            FragmentsViewModel.Event.ShowWhatsNew -> {
                // The header is hidden before the what's-new link is opened.
                fragment.appViewModel.hideHeader()
                fragment.requireContext().openLink(
                    fragment.conceptsLinks.getLink(ConceptsLinks.Link.WhatsNew, ConceptsLinks.Medium.None)
                )
            }
            FragmentsViewModel.Event.CancelGesture -> {
                // no-op
            }
            is FragmentsViewModel.Event.DrawingClosed -> {
                fragment.galleryViewModel.drawingClosed(fragment.resources, event)
            }
            is FragmentsViewModel.Event.FilesDropped -> {
                // Dropped clipboard items go to the import controller together with the drop
                // position. A drag still in progress only updates the coordinator's drag state.
                fragment.importController.filesDroppedOnGallery(
                    event.clipboardItems,
                    event.position
                )
            }
            is FragmentsViewModel.Event.FilesDragged -> {
                fragment.galleryViewCoordinator.handleSystemDragStateChanged(event.position)
            }
            is FragmentsViewModel.Event.ShowNotification -> {
                // Notifications use the long autohide period and errors the short one.
                fragment.viewModel.showNotificationMsg(event.message, Autohide.Long)
            }
            is FragmentsViewModel.Event.ShowError -> {
                fragment.viewModel.showNotificationMsg(event.message, Autohide.Short)
            }
            is FragmentsViewModel.Event.PdfPageDropped -> {
                // no-op
            }
            is FragmentsViewModel.Event.OpenWebLink -> {
                // An internal link is loaded into the in-app browser before that overlay is
                // opened. For an external link, failure falls back to a no-browser error on the
                // root view, which is skipped when the fragment has no view.
                if (event.openInInternalBrowser) {
                    fragment.overlaysContainer.inAppBrowser.openUrl(
                        url = event.url
                    )
                    fragment.overlaysViewModel.openInAppBrowser()
                } else {
                    fragment.requireContext().openLink(
                        event.url,
                        onError = {
                            fragment.view?.rootView?.showErrorNoBrowser()
                        }
                    )
                }
            }
            FragmentsViewModel.Event.AccountSignIn -> {
                fragment.viewModel.showAppDialog(AppMenuOption.Account)
            }
            is FragmentsViewModel.Event.ShowOneOffsStore -> {
                // The one-offs store always reports Onboarding as its transaction source, while
                // ShowStore uses the source carried by the event. Both read the light-theme value
                // at the moment of the call.
                showStore(fragment, TransactionSource.Onboarding, showOneOffsFirst = true, lightTheme = fragment.appViewModel.lightTheme.value)
            }
            is FragmentsViewModel.Event.ShowStore -> {
                showStore(fragment, event.transactionSource, lightTheme = fragment.appViewModel.lightTheme.value)
            }
            is FragmentsViewModel.Event.ShowAddPassword -> {
                fragment.accountAlertDialogs.showDialog(
                    AccountAlertDialog.AddPassword, fragment.binding.galleryMain, event.lightMode
                )
            }
            is FragmentsViewModel.Event.ShowChangePassword -> {
                fragment.accountAlertDialogs.showDialog(
                    AccountAlertDialog.ChangePassword, fragment.binding.galleryMain, event.lightMode
                )
            }
            is FragmentsViewModel.Event.ShowConfirmDisconnectApple -> {
                fragment.accountAlertDialogs.showDialog(
                    AccountAlertDialog.DisconnectSocialAppleConfirm,
                    fragment.binding.galleryMain,
                    event.lightMode
                )
            }
            is FragmentsViewModel.Event.ShowConfirmDisconnectGoogle -> {
                fragment.accountAlertDialogs.showDialog(
                    AccountAlertDialog.DisconnectSocialGoogleConfirm,
                    fragment.binding.galleryMain,
                    event.lightMode
                )
            }
            is FragmentsViewModel.Event.ShowConfirmSignOut -> {
                // SignOutConfirm is the only account alert built from event data, namely its
                // isDangerous flag.
                fragment.accountAlertDialogs.showDialog(
                    AccountAlertDialog.SignOutConfirm(event.isDangerous),
                    fragment.binding.galleryMain,
                    event.lightMode
                )
            }
            is FragmentsViewModel.Event.ShowDeleteAccount -> {
                fragment.accountAlertDialogs.showDialog(
                    AccountAlertDialog.DeleteAccountConfirm, fragment.binding.galleryMain, event.lightMode
                )
            }
            is FragmentsViewModel.Event.OpenFreeUpDiskSpace -> {
                // Devices without a storage-management screen throw ActivityNotFoundException.
                // That is only logged, and the user sees nothing.
                try {
                    fragment.requireContext().startActivity(
                        Intent(StorageManager.ACTION_MANAGE_STORAGE)
                    )
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e, "failed to open storage manager")
                }
            }
            is FragmentsViewModel.Event.OpenAcceptShareOverlay -> {
                // The share overlay is given its share id and theme before it opens, so it renders
                // the right share from the start.
                fragment.acceptShareViewModel.configure(
                    shareId = event.identifier,
                    lightMode = !fragment.requireContext().isDarkMode()
                )
                fragment.overlaysViewModel.open(Overlay.AcceptShare)
            }
            is FragmentsViewModel.Event.OpenObjects -> {
                // no-op
            }
        }

        // This is reached for every event type, including the ignored ones, so the view model is
        // told of each event once it has been handled.
        fragment.viewModel.eventConsumed(event)
    }
}
