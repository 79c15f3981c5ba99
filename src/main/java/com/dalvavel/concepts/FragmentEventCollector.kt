/*
 * Handles each fragments view-model event by acting on the canvas fragment: it opens dialogs,
 * overlays, the store or links, imports dropped files, cancels gestures and starts system intents.
 * Events flagged as breadcrumbs are logged first. An exhaustive when then routes each event type
 * to the fragment's view models, controllers or dialog helpers. After dispatch, the event is
 * reported back to the fragment's view model as consumed. CreateNewDrawing and DrawingClosed
 * return early, so they are never reported as consumed here.
 */
package com.dalvavel.concepts

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Point
import android.os.storage.StorageManager.ACTION_MANAGE_STORAGE
import com.dalvavel.concepts.account.dialog.AccountAlertDialogs.AccountAlertDialog
import com.dalvavel.concepts.dialog.AppMenuOption
import com.dalvavel.concepts.extensions.pxToDp
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.utility.showErrorNoBrowser
import com.dalvavel.concepts.view.Autohide
import com.dalvavel.concepts.view.openLink
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Every branch reaches its collaborators through this fragment. requireContext, used by two
 * branches, throws if the fragment is not attached to a context when the event arrives.
 */
internal class FragmentEventCollector(val fragment: CanvasFragment) : FlowCollector<FragmentsViewModel.Event> {
    override suspend fun emit(event: FragmentsViewModel.Event) {
        // Only breadcrumb events are logged, by their class's simple name, and this happens before
        // any handling.
        if (event.isBreadcrumb) {
            Timber.i("fragment event: ${event::class.java.simpleName}")
        }
        // The when is an expression because its ::class is taken below, so it must be exhaustive
        // with no else. A new event type therefore needs its own branch here.
        when (event) {
            is FragmentsViewModel.Event.SystemBackEvent -> {
                // A pending drawing rename in the header is cleared before the canvas view model
                // is told the drawing closed.
                fragment.headerBar.clearDrawingRename()
                fragment.canvasViewModel.drawingClosed()
            }

            is FragmentsViewModel.Event.AccountSignIn -> {
                fragment.viewModel.showAppDialog(AppMenuOption.Account)
            }

            is FragmentsViewModel.Event.ShowOneOffsStore -> {
                // This path always uses Onboarding as the transaction source and lists one-off
                // items first.
                fragment.showStore(TransactionSource.Onboarding, showOneOffsFirst = true)
            }

            is FragmentsViewModel.Event.ShowStore -> {
                fragment.showStore(event.transactionSource)
            }

            is FragmentsViewModel.Event.ShowNewsletterSignup -> {
                // The dialog is posted with a 500 ms delay, but the event is marked consumed right
                // away, before the signup actually appears.
                fragment.dialogHandler.postDelayed({ fragment.showNewsletterSignup(event.lightMode) }, 500)
            }

            is FragmentsViewModel.Event.ShowWhatsNew -> {
                fragment.viewModel.openLink(
                    link = ConceptsLinks.Link.WhatsNew,
                    medium = ConceptsLinks.Medium.None
                )
            }

            is FragmentsViewModel.Event.CancelGesture -> {
                // Comparing with false skips cancelling both when there is no ui controller and
                // when it is shut down. The else Unit gives the branch a value.
                if (fragment.uiController?.isShutdown == false) {
                    fragment.canvas.cancelGesture()
                } else Unit
            }

            is FragmentsViewModel.Event.CreateNewDrawing -> {
                // After leaving the canvas, the return skips the eventConsumed call at the end of
                // the method.
                fragment.appViewModel.exitCanvas()
                // left unconsumed
                return
            }

            is FragmentsViewModel.Event.DrawingClosed -> {
                // left unconsumed
                return
            }

            is FragmentsViewModel.Event.OpenObjects -> {
                fragment.overlaysViewModel.open(Overlay.Objects)
            }

            is FragmentsViewModel.Event.ShowAppOverlay -> {
                fragment.showAppOverlay(event.menuOption)
            }

            is FragmentsViewModel.Event.ToastAction -> {
                // With no ui controller the toast action is dropped via the Unit fallback, yet the
                // event is still marked consumed.
                fragment.uiController?.performToastAction(event.toast) ?: Unit
            }

            is FragmentsViewModel.Event.PdfPageDropped -> {
                fragment.pdfPageDropped(event)
            }

            is FragmentsViewModel.Event.FilesDropped -> {
                // A drop position is converted from pixels to dp on each axis before import, and a
                // null position is passed on as null.
                fragment.importController.importFromClipboard(
                    clipboardItems = event.clipboardItems,
                    position = event.position?.let { position ->
                        Point(position.x.pxToDp(), position.y.pxToDp())
                    }
                )
            }

            is FragmentsViewModel.Event.FilesDragged -> {
                // no-op
            }

            is FragmentsViewModel.Event.ShowError -> {
                // Errors hide after the short autohide, while notifications below use the long
                // one.
                fragment.viewModel.showNotificationMsg(msg = event.message, autohide = Autohide.Short)
            }

            is FragmentsViewModel.Event.ShowNotification -> {
                fragment.viewModel.showNotificationMsg(msg = event.message, autohide = Autohide.Long)
            }

            is FragmentsViewModel.Event.OpenWebLink -> {
                // For the in-app browser, the URL is loaded first and then its overlay is opened.
                // Otherwise an external link is opened, and showErrorNoBrowser runs if no browser
                // can take it.
                if (event.openInInternalBrowser) {
                    fragment.overlaysContainer.inAppBrowser.openUrl(event.url)
                    fragment.overlaysViewModel.openInAppBrowser()
                } else {
                    fragment.requireContext()
                        .openLink(url = event.url) { fragment.showErrorNoBrowser() }
                }
            }

            is FragmentsViewModel.Event.ShowAddPassword -> {
                fragment.accountAlertDialogs.showDialog(
                    AccountAlertDialog.AddPassword,
                    fragment.binding.canvasView,
                    event.lightMode
                )
            }

            is FragmentsViewModel.Event.ShowChangePassword -> {
                fragment.accountAlertDialogs.showDialog(
                    AccountAlertDialog.ChangePassword,
                    fragment.binding.canvasView,
                    event.lightMode
                )
            }

            is FragmentsViewModel.Event.ShowConfirmDisconnectApple -> {
                fragment.accountAlertDialogs.showDialog(
                    AccountAlertDialog.DisconnectSocialAppleConfirm,
                    fragment.binding.canvasView,
                    event.lightMode
                )
            }

            is FragmentsViewModel.Event.ShowConfirmDisconnectGoogle -> {
                fragment.accountAlertDialogs.showDialog(
                    AccountAlertDialog.DisconnectSocialGoogleConfirm,
                    fragment.binding.canvasView,
                    event.lightMode
                )
            }

            is FragmentsViewModel.Event.ShowConfirmSignOut -> {
                fragment.accountAlertDialogs.showDialog(
                    AccountAlertDialog.SignOutConfirm(event.isDangerous),
                    fragment.binding.canvasView,
                    event.lightMode
                )
            }

            is FragmentsViewModel.Event.ShowDeleteAccount -> {
                fragment.accountAlertDialogs.showDialog(
                    AccountAlertDialog.DeleteAccountConfirm,
                    fragment.binding.canvasView,
                    event.lightMode
                )
            }

            is FragmentsViewModel.Event.OpenFreeUpDiskSpace -> {
                try {
                    // If no activity handles the storage-management intent, the failure is only
                    // logged and the event still counts as consumed.
                    fragment.requireContext().startActivity(Intent(ACTION_MANAGE_STORAGE))
                } catch (ex: ActivityNotFoundException) {
                    Timber.e(ex, "failed to open storage manager")
                }
            }

            is FragmentsViewModel.Event.OpenAcceptShareOverlay -> {
                // The accept-share view model gets the share identifier and the current light mode
                // before its overlay opens.
                fragment.acceptShareViewModel.configure(event.identifier, fragment.canvasViewModel.inLightMode())
                fragment.overlaysViewModel.open(Overlay.AcceptShare)
            }
        }::class
        // Every branch reaches this line except CreateNewDrawing and DrawingClosed, which return
        // early.
        fragment.viewModel.eventConsumed(event)
    }
}
