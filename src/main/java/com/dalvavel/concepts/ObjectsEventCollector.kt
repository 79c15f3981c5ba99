/*
 * Carries out the one-shot events published by the objects view model. These include opening
 * links, overlays and dialogs, drawing drag previews on the overlays container view, copying or
 * sharing links, importing remote images and starting purchases. Each event is logged, handled by
 * one branch of a when, and then reported back through eventConsumed. The confirmation and
 * pack-name dialogs call the objects view model only from their callbacks, so the outcome reaches
 * it as a later, separate call.
 */
package com.dalvavel.concepts

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import androidx.lifecycle.lifecycleScope

import com.dalvavel.concepts.controls.CanvasOverlaysContainerView
import com.dalvavel.concepts.dialog.AppMenuOption
import com.dalvavel.concepts.dialog.showConfirmationDialog
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.objects.Event
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.objects.dialog.CreatePackDialog
import com.dalvavel.concepts.store.ObjectPackSku
import com.dalvavel.concepts.store.Subscription
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.utility.shareUrlIntent
import com.dalvavel.concepts.view.openLink

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds the canvas fragment for reaching its view models and controllers, the overlay container
 * for drawing drags, and a Context for the clipboard, share intents and string lookups.
 */
class ObjectsEventCollector(
    private val fragment: CanvasFragment,
    private val canvasOverlaysContainerView: CanvasOverlaysContainerView,
    private val context: Context
) : FlowCollector<Event> {

    override suspend fun emit(value: Event) {
        // also logs the event through Timber and leaves the value unchanged before run dispatches
        // on its subtype.
        value.also { timber.log.Timber.d("objectsEvent: $value") }.run {
            when (this) {
                is Event.ShowInfo -> {
                    fragment.viewModel.openInfoButtonLink(
                        link = ConceptsLinks.Link.ManualObjects,
                        medium = ConceptsLinks.Medium.Objects
                    )
                }

                is Event.OpenObjectsPopup -> {
                    fragment.overlaysViewModel.open(Overlay.Objects)
                }
                is Event.ObjectDragStarted -> {
                    // The preview is offset to the source cell's top-left corner and draws the
                    // given bitmap for that pack and object.
                    canvasOverlaysContainerView.drawObjectDrag(
                        packId = packId,
                        objectId = objectId,
                        offset = cellTopLeft,
                        bitmap = bitmap
                    )
                }
                is Event.ImageDragStarted -> {
                    canvasOverlaysContainerView.drawImageDrag(
                        photo = photo,
                        offset = cellTopLeft
                    )
                }

                is Event.OpenAuthorLink -> {
                    // requireContext throws IllegalStateException if the fragment is detached,
                    // unlike the Context held by this collector.
                    fragment.requireContext().openLink(link)
                }
                is Event.CopyShareLink -> {
                    // getSystemService can return null, and the safe call then skips the copy
                    // without any error. The clip's label is the share_link_title string and its
                    // text is the link.
                    context.getSystemService(ClipboardManager::class.java)
                        ?.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.share_link_title), link))
                }
                is Event.ShareLink -> {
                    context.startActivity(shareUrlIntent(context.getString(R.string.share_link_title), link))
                }
                is Event.ImportRemoteImage -> {
                    fragment.importController.importFromAttributedSource(attributedImport, point)
                }
                // SignInInvoked and GoToProShop are matched by equality rather than by type check,
                // so no data is read from them.
                Event.SignInInvoked -> {
                    fragment.viewModel.showAppDialog(AppMenuOption.Account)
                }
                Event.GoToProShop -> {
                    fragment.viewModel.showStore(
                        source = TransactionSource.ObjectsLibrary
                    )
                }

                is Event.BuyMonthly -> {
                    // requireActivity throws if the fragment is no longer attached. The purchase
                    // flow receives that Activity along with the event's source.
                    fragment.upgrades.buySubscription(
                        Subscription.SubMonthly,
                        source = source,
                        activity = fragment.requireActivity()
                    )
                }

                is Event.BuyYearly -> {
                    fragment.upgrades.buySubscription(
                        Subscription.SubYearly,
                        source = source,
                        activity = fragment.requireActivity()
                    )
                }

                is Event.ConfirmPackDelete -> {
                    // darkMode is the inverse of the canvas light-mode setting. The deletion
                    // request sits only in the trailing lambda handed to the dialog and is not
                    // performed here.
                    fragment.requireActivity().showConfirmationDialog(
                        titleResId = R.string.confirm_delete_pack_title,
                        messageResId = R.string.confirm_delete_pack_description,
                        darkMode = !fragment.canvasViewModel.inLightMode(),
                        positiveLabelResId = R.string.delete_confirm
                    ) { fragment.objectsViewModel.deletePackConfirmed(packId = packId) }
                }

                is Event.ConfirmObjectDelete -> {
                    fragment.requireActivity().showConfirmationDialog(
                        titleResId = R.string.confirm_delete_object_title,
                        messageResId = R.string.confirm_delete_object_description,
                        darkMode = !fragment.canvasViewModel.inLightMode(),
                        positiveLabelResId = R.string.delete_confirm
                    ) { fragment.objectsViewModel.deleteObjectConfirmed(objectId = objectId) }
                }

                is Event.ConfirmObjectReplace -> {
                    fragment.requireActivity().showConfirmationDialog(
                        titleResId = R.string.confirm_replace_object_title,
                        messageResId = R.string.confirm_replace_object_description,
                        darkMode = !fragment.canvasViewModel.inLightMode(),
                        positiveLabelResId = R.string.replace_confirm
                    ) { fragment.objectsViewModel.replaceObjectConfirmed(objectId = objectId) }
                }
                is Event.CancelActiveDrag -> {
                    canvasOverlaysContainerView.cancelActiveDrag()
                }
                is Event.BuyPack -> {
                    // The market pack id is wrapped in ObjectPackSku to form the sku passed to
                    // buyProduct.
                    fragment.upgrades.buyProduct(
                        sku = ObjectPackSku(marketPackId),
                        source = source,
                        activity = fragment.requireActivity()
                    )
                }
                is Event.OpenPexelsTerms -> {
                    fragment.requireContext().openLink("https://www.pexels.com/terms-of-service/")
                }
                is Event.CloseOverlay -> {
                    // Any drag in progress is cancelled synchronously before the overlay begins
                    // closing.
                    canvasOverlaysContainerView.cancelActiveDrag()
                    // close runs in a coroutine on the fragment's lifecycleScope. emit therefore
                    // moves on to eventConsumed without waiting, and the close is cancelled if
                    // that scope ends first.
                    fragment.lifecycleScope.launch { fragment.overlaysViewModel.close(Overlay.Objects) }
                }
                is Event.ShowCreatePackName -> {
                    val dialog = CreatePackDialog.newInstance(lightMode)
                    // The listener posts PackCreated with the entered name and then dismisses the
                    // dialog. dismissAllowingStateLoss avoids an exception if the fragment state
                    // was already saved.
                    dialog.setListener { name ->
                        fragment.objectsViewModel.uiEvent(UIEvent.PackCreated(name))
                        dialog.dismissAllowingStateLoss()
                    }
                    // The dialog is shown through the fragment's child fragment manager under an
                    // empty tag.
                    dialog.show(fragment.childFragmentManager, "")
                }
                is Event.OpenPrivacyPolicy -> {
                    context.openLink(
                        fragment.conceptsLinks.getLink(
                            ConceptsLinks.Link.PrivacyPolicy,
                            ConceptsLinks.Medium.Objects
                        ),
                        true
                    )
                }
                is Event.OpenTermsOfService -> {
                    context.openLink(
                        fragment.conceptsLinks.getLink(
                            ConceptsLinks.Link.TermsOfService,
                            ConceptsLinks.Medium.Objects
                        ),
                        true
                    )
                }
            }
        }
        // Called after every event, including those whose work was only launched in a coroutine or
        // left to a dialog callback.
        fragment.objectsViewModel.eventConsumed(value)
    }
}
