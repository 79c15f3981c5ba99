/*
 * Declares a closed set of UI events as a sealed hierarchy, so a `when` over Event can cover every
 * case without an else branch. Drag, dialog, link and purchase events carry their data as fields,
 * while the payload-free ones are singleton data objects.
 */
package com.dalvavel.concepts.objects

import android.graphics.Bitmap
import android.graphics.Point
import androidx.compose.ui.geometry.Offset
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.importsupport.AttributedImport
import com.dalvavel.concepts.objects.model.Photo
import com.dalvavel.concepts.store.model.TransactionSource
import java.util.UUID

/**
 * The default id is a fresh random UUID string per instance. Data-class equals and hashCode skip
 * it, because id is not among their own constructor properties.
 */
sealed class Event(val id: String = UUID.randomUUID().toString()) {

    data class ObjectDragStarted(
        val packId: PackId?,
        val objectId: ObjectId,
        val cellTopLeft: Offset,
        val bitmap: Bitmap?
    ) : Event()

    data class ImageDragStarted(val photo: Photo, val cellTopLeft: Offset): Event()

    /**
     * As a singleton, each data object gets its id once, and every use of it shares that id.
     */
    data object CancelActiveDrag : Event()
    data object OpenObjectsPopup : Event()
    data object CloseOverlay : Event()
    data class ConfirmPackDelete(val packId: PackId?) : Event()
    data class ConfirmObjectDelete(val objectId: ObjectId) : Event()
    data class ImportRemoteImage(val attributedImport: AttributedImport, val point: Point?) :
        Event()

    data class ConfirmObjectReplace(val objectId: ObjectId) : Event()
    data class ShowCreatePackName(val lightMode: Boolean) : Event()
    data object ShowInfo : Event()
    data object OpenPexelsTerms : Event()
    data object OpenTermsOfService : Event()
    data object OpenPrivacyPolicy : Event()
    data class OpenAuthorLink(val link: String) : Event()
    data class CopyShareLink(val link: String) : Event()
    data class ShareLink(val link: String) : Event()
    data object SignInInvoked : Event()
    data object GoToProShop : Event()
    /**
     * Each purchase event carries a TransactionSource alongside any product id.
     */
    data class BuyPack(val marketPackId: String, val source: TransactionSource) : Event()
    data class BuyMonthly(val source: TransactionSource) : Event()
    data class BuyYearly(val source: TransactionSource) : Event()
}
