/*
 * Routes each event from the fragments view model to the matching action on the canvas fragment,
 * such as account dialogs, store screens, overlays, notifications, web links and drawing lifecycle
 * calls. The collector keeps no state of its own and acts only through the fragment's view models,
 * controllers and views. Branches that call requireContext need the fragment to be attached while
 * they run. After the when, the event is reported back through eventConsumed. CreateNewDrawing and
 * DrawingClosed return before reaching that call.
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
import com.dalvavel.concepts.viewmodel.FragmentsViewModel.Event
import com.dalvavel.concepts.viewmodel.FragmentsViewModel.Event.*

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

/**
 * Holds only the fragment reference, so events are handled one at a time with nothing carried over
 * between them.
 */
internal class FragmentsEventCollector(private val fragment: CanvasFragment) :
    FlowCollector<FragmentsViewModel.Event> {
    override suspend fun emit(value: FragmentsViewModel.Event) {
        // Only events flagged as breadcrumbs are logged, and only by the simple name of their
        // runtime class.
        if (value.isBreadcrumb) {
            Timber.i("fragment event: ${value::class.java.simpleName}")
        }
        when (value) {
            is SystemBackEvent -> {
                // Any rename in progress in the header bar is cleared before the canvas view model
                // is told that the drawing closed.
                fragment.headerBar.clearDrawingRename()
                fragment.canvasViewModel.drawingClosed()
            }

            is AccountSignIn -> fragment.viewModel.showAppDialog(AppMenuOption.Account)

            is ShowOneOffsStore -> fragment.showStore(
                transactionSource = TransactionSource.Onboarding,
                freeTrialView = true
            )

            is ShowStore -> fragment.showStore(
                transactionSource = value.transactionSource
            )

            is ShowNewsletterSignup -> fragment.dialogHandler.postDelayed(
                { fragment.showNewsletterSignup() }, 500
            )

            is ShowWhatsNew -> fragment.viewModel.openLink(fragment.conceptsLinks.getLink(ConceptsLinks.Link.WhatsNew))

            is CancelGesture -> fragment.uiController?.let {
                // The gesture is cancelled only when a UI controller exists and is not shut down.
                // Otherwise nothing happens, but the event is still marked consumed.
                if (!it.isShutdown) {
                    fragment.canvas.cancelGesture()
                }
            }

            // These two events return without being marked as consumed
            is CreateNewDrawing -> {
                // Exiting the canvas is left to the app view model. Nothing else on this fragment
                // is touched for a new drawing.
                fragment.appViewModel.exitCanvas()
                return
            }
            is DrawingClosed -> return
            is OpenObjects -> fragment.overlaysViewModel.open(Overlay.Objects)
            is ShowAppOverlay -> fragment.showAppOverlay(value.menuOption)
            is DialogAction -> fragment.uiController?.performDialogAction(value.dialog)
            is PdfPageDropped -> fragment.pdfPageDropped(value)

            is FilesDropped -> fragment.canvasViewModel.filesDropped(
                clipboardItems = value.clipboardItems,
                position = value.position?.let { Point(it.x.pxToDp(), it.y.pxToDp()) }
            )
            is FilesDragged -> Unit
            is ShowError -> fragment.viewModel.showNotificationMsg(value.message, Autohide.Short)
            is ShowNotification -> fragment.viewModel.showNotificationMsg(value.message, Autohide.Long)
            is OpenWebLink -> {
                // For the internal browser, the URL is loaded into the in-app browser before its
                // overlay is opened, so the page load starts before the overlay becomes visible.
                if (value.openInInternalBrowser) {
                    fragment.overlaysContainer.inAppBrowser.openUrl(value.url)
                    fragment.overlaysViewModel.openInAppBrowser()
                } else {
                    // For an external browser, openLink gets a fallback lambda that shows the
                    // no-browser error when the link cannot be opened.
                    fragment.requireContext().openLink(value.url, false) { fragment.showErrorNoBrowser() }
                }
            }

            is Event.ShowAddPassword ->
                fragment.accountAlertDialogs.showDialog(
                    AccountAlertDialog.AddPassword,
                    fragment.binding.canvasView,
                    value.lightMode
                )

            is Event.ShowChangePassword -> fragment.accountAlertDialogs.showDialog(
                AccountAlertDialog.ChangePassword,
                fragment.binding.canvasView,
                value.lightMode
            )

            is Event.ShowConfirmDisconnectApple ->
                fragment.accountAlertDialogs.showDialog(
                    AccountAlertDialog.DisconnectSocialAppleConfirm,
                    fragment.binding.canvasView,
                    value.lightMode
                )

            is Event.ShowConfirmDisconnectGoogle ->
                fragment.accountAlertDialogs.showDialog(
                    AccountAlertDialog.DisconnectSocialGoogleConfirm,
                    fragment.binding.canvasView,
                    value.lightMode
                )

            is Event.ShowConfirmSignOut -> fragment.accountAlertDialogs.showDialog(
                AccountAlertDialog.SignOutConfirm(value.isDangerous),
                fragment.binding.canvasView,
                value.lightMode
            )

            is Event.ShowDeleteAccount ->
                fragment.accountAlertDialogs.showDialog(
                    AccountAlertDialog.DeleteAccountConfirm,
                    fragment.binding.canvasView,
                    value.lightMode
                )

            is OpenFreeUpDiskSpace -> try {
                // This starts the system storage management screen. If no activity handles the
                // intent, the ActivityNotFoundException is caught and logged, so emit still goes
                // on to eventConsumed.
                fragment.requireContext()
                    .startActivity(Intent(ACTION_MANAGE_STORAGE))
            } catch (exception: ActivityNotFoundException) {
                Timber.e(exception, "failed to open storage manager")
            }

            is OpenAcceptShareOverlay -> {
                // The share overlay is configured with the share identifier and the canvas's
                // current light mode before it is opened, so it starts with both values in place.
                fragment.acceptShareViewModel.configure(
                    identifier = value.identifier,
                    inLightMode = fragment.canvasViewModel.inLightMode()
                )
                fragment.overlaysViewModel.open(Overlay.AcceptShare)
            }
        }

        // This line is reached by every branch except the two early returns. That includes no-op
        // cases, such as FilesDragged or a null uiController.
        fragment.viewModel.eventConsumed(value)
    }
}
