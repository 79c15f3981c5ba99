/*
 * Acts as a shared hub through which screens post one-shot UI requests and react to them: three
 * MutableEventFlow channels carry general UI events, key presses and notification banners, and
 * each is exposed read-only through its flow. Callers emit through the small helper methods, which
 * build the right Event or NotificationEvent, and handled items are reported back through the
 * matching consumed method. Drag-and-drop callbacks arrive through the DragDropController.Listener
 * overrides and become Events on the general channel. When a BackupViewModel is supplied, its
 * authentication errors are forwarded as notifications for as long as this ViewModel's scope
 * lives.
 */
package com.dalvavel.concepts.viewmodel

import android.content.res.Resources
import android.graphics.Point
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.R
import com.dalvavel.concepts.backup.BackupViewModel
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.core.Toast
import com.dalvavel.concepts.dialog.AppMenuOption
import com.dalvavel.concepts.dragndrop.DragDropController
import com.dalvavel.concepts.importsupport.ClipboardItem
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.support.ConceptsLinks.Link
import com.dalvavel.concepts.support.ConceptsLinks.Medium
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.view.Autohide
import java.util.UUID
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * analytics is used only by openInfoButtonLink, and conceptsLinks only by the two link-resolving
 * methods; backupViewModel is not stored and is read only in init.
 */
class FragmentsViewModel(private val analytics: Analytics,
                         private val conceptsLinks: ConceptsLinks,
                         backupViewModel: BackupViewModel? = null) : ViewModel(), DragDropController.Listener {
    
    /**
     * Each item is (isKeyDown, keyCode): keyDownEvent sends true and keyUpEvent sends false, so
     * pressing and releasing key 66 yields (true, 66) and then (false, 66).
     */
    private val _keyboardEvents = MutableEventFlow<Pair<Boolean, Int>>()
    val keyboardEvents = _keyboardEvents.flow
    
    private val _events = MutableEventFlow<Event>()
    val events = _events.flow
    
    private val _notificationEvents = MutableEventFlow<NotificationEvent>()
    val notificationEvents = _notificationEvents.flow
    
    init {
        // Only AuthenticationError is handled, and any other backup event passes through the when
        // untouched. The collector runs in viewModelScope, so it is cancelled when this ViewModel
        // is cleared.
        backupViewModel?.events?.onEach {
            when (it) {
                is BackupViewModel.Event.AuthenticationError -> {
                    // The error is turned into a notification first, and only then is the event
                    // marked consumed on the backup model.
                    showError(it.msgResId)
                    backupViewModel.consumeEvent(it)
                }
            }
        }?.launchIn(viewModelScope)
    }
    
    /**
     * isBreadcrumb is true only for Show, ShowId, TextAction and Download; all other subclasses
     * keep the false default.
     */
    sealed class NotificationEvent(val isBreadcrumb: Boolean = false) {
        
        /**
         * Defaults to the subclass's simple name, for example "Hide" for Hide.
         */
        open fun breadcrumbMessage() = javaClass.simpleName
        
        data object None : NotificationEvent()
        data object Hide : NotificationEvent()
        data class HideIfOneOf(val dialogOrdinals: List<Int>) : NotificationEvent()
        data class Show(val title: String?,
                        val message: String?,
                        val autohide: Autohide,
                        val iconId: Int? = null,
                        val actionEvent: Event? = null,
                        val code: Int = 0) : NotificationEvent(true) {
            /**
             * Appends the message and then the title, so Show(title = null, message = "Saved")
             * gives "Show Saved, null".
             */
            override fun breadcrumbMessage(): String {
                return super.breadcrumbMessage() + " " + message + ", " + title
            }
        }
        
        data class ShowId(val messageResId: Int,
                          val autohide: Autohide,
                          val code: Int = 0) : NotificationEvent(true)
        
        data class TextAction(val msgResId: Int) : NotificationEvent(true)
        /**
         * The default code equals DOWNLOAD_CODE, which is the code hideDownloadNotification puts
         * in its HideIfOneOf list.
         */
        data class Download(val progress: Int, val code: Int = DOWNLOAD_CODE) : NotificationEvent(true)
        data class CustomBackground(
            val currentBackgroundColor: Int,
            val borderColor: Int,
            val useLightText: Boolean
        ) : NotificationEvent()
        data object ClearCustomBackground : NotificationEvent()
        
        /**
         * These codes travel in the code fields of Show, ShowId and Download;
         * hideDownloadNotification passes DOWNLOAD_CODE inside a HideIfOneOf list.
         */
        companion object {
            const val NOTIFICATION_CODE_IMPORTS_REMAINING = 1001
            const val DOWNLOAD_CODE = 1005
            const val CODE_SIGNEDOUT = 1000
        }
    }
    
    /**
     * Each construction draws a new random id, but a data object is built only once, so every
     * emission of, for example, ShowWhatsNew carries the same id. Because id is declared in the
     * base constructor, data-class equals and hashCode ignore it. Only CancelGesture turns
     * isBreadcrumb off.
     */
    sealed class Event(val id: String = UUID.randomUUID().toString(), val isBreadcrumb: Boolean = true) {
        data class ShowStore(val transactionSource: TransactionSource) : Event()
        data class ShowAppOverlay(val menuOption: AppMenuOption) : Event()
        data class ShowNewsletterSignup(val lightMode: Boolean) : Event()
        data class ShowDeleteAccount(val lightMode: Boolean) : Event()
        data class ShowChangePassword(val lightMode: Boolean) : Event()
        data class ShowAddPassword(val lightMode: Boolean) : Event()
        data class ShowConfirmDisconnectApple(val lightMode: Boolean) : Event()
        data class ShowConfirmDisconnectGoogle(val lightMode: Boolean) : Event()
        data class ShowConfirmSignOut(val lightMode: Boolean, val isDangerous: Boolean) : Event()
        data object ShowWhatsNew : Event()
        data object CancelGesture : Event(isBreadcrumb = false)
        data object AccountSignIn : Event()
        data object SystemBackEvent : Event()
        
        data class FilesDropped(val clipboardItems: List<ClipboardItem>, val position: Point?) : Event()
        data class PdfPageDropped(val pageIndex: Int, val position: Point?) : Event()
        data class FilesDragged(val position: Point) : Event()
        data class DrawingClosed(val projectSource: ProjectSource, val drawingId: GalleryId, val createNewDrawing: Boolean) : Event()
        data object CreateNewDrawing : Event()
        data object OpenObjects : Event()
        
        data class OpenWebLink(val url: String, val externalBrowserOverride: Boolean) : Event() {
            // Links to the app's own site open in the in-app browser unless an external one is forced
            val openInInternalBrowser = !externalBrowserOverride && (
                    url.contains("://studio.example") ||
                            url.contains("://studio-staging.example"))
        }
        
        data class OpenAcceptShareOverlay(val identifier: String) : Event()
        data class ToastAction(val toast: Toast) : Event()
        data object OpenFreeUpDiskSpace : Event()
        data object ShowOneOffsStore : Event()
        data class ShowError(val message: String) : Event()
        data class ShowNotification(val message: String) : Event()
    }
    
    fun backEvent() = _events.add(Event.SystemBackEvent)
    /**
     * The two eventConsumed overloads differ by argument type: an Event is consumed on the general
     * channel, and a key pair on the keyboard channel.
     */
    fun eventConsumed(event: Event) = _events.consumed(event)
    fun eventConsumed(event: Pair<Boolean, Int>) = _keyboardEvents.consumed(event)
    fun notificationEventConsumed(event: NotificationEvent) = _notificationEvents.consumed(event)
    fun notificationEvent(notificationEvent: NotificationEvent) = _notificationEvents.add(notificationEvent)
    
    /**
     * Takes a prebuilt Show and emits it as a notification. The showNotification(String) overload
     * below emits an Event instead.
     */
    fun showNotification(showNotificationEvent: NotificationEvent.Show) =
            notificationEvent(showNotificationEvent)
    
    fun showStore(source: TransactionSource) = _events.add(Event.ShowStore(source))
    
    fun showDownloadNotification(progress: Int) = notificationEvent(NotificationEvent.Download(progress))
    fun hideDownloadNotification() = notificationEvent(NotificationEvent.HideIfOneOf(listOf(NotificationEvent.DOWNLOAD_CODE)))
    fun showNotificationMsg(msg: String, autohide: Autohide = Autohide.Short) = notificationEvent(
        NotificationEvent.Show(null, msg, autohide))
    
    /**
     * Overload choice decides the channel. showError("x") on its own binds to the one-argument
     * version below, which emits Event.ShowError, because Kotlin prefers a candidate that needs no
     * defaults. Supplying a title or an autohide reaches this notification version.
     */
    fun showError(errorMsg: String, errorTitle: String? = null, autohide: Autohide = Autohide.Short) = notificationEvent(
            NotificationEvent.Show(errorTitle, errorMsg, autohide))
    
    /**
     * Passes the resource id through unresolved, unlike the String overloads, which carry the text
     * itself.
     */
    fun showError(errorMsgResId: Int, autohide: Autohide = Autohide.Short) = notificationEvent(
        NotificationEvent.ShowId(errorMsgResId, autohide))
    
    /**
     * Example: remaining = 3 selects the plural form for 3 and formats it into the
     * remaining-imports message. The title holds the visit-the-store text, the actionEvent is
     * ShowStore(MainStore), and the code is 1001.
     */
    fun importsRemainingNotification(resources: Resources, remaining: Int) = notificationEvent(
            NotificationEvent.Show(resources.getString(R.string.dialog_action_visit_the_store),
                    resources.getString(R.string.image_imports_message_remaining,
                            resources.getQuantityString(R.plurals.free_imports, remaining, remaining)),
                    Autohide.Short, actionEvent = Event.ShowStore(TransactionSource.MainStore),
                    code = NotificationEvent.NOTIFICATION_CODE_IMPORTS_REMAINING))
    
    /**
     * Same shape as the imports notice but with no code argument, so code keeps its default of 0.
     */
    fun pdfFeaturePurchaseNotification(resources: Resources) = notificationEvent(
            NotificationEvent.Show(resources.getString(R.string.dialog_action_visit_the_store),
                    resources.getString(R.string.dialog_message_purchase_pdf),
                    Autohide.Short, actionEvent = Event.ShowStore(TransactionSource.MainStore)))
    
    fun showNewsletterSignup(lightMode: Boolean) = _events.add(Event.ShowNewsletterSignup(lightMode))
    fun showWhatsNew() = _events.add(Event.ShowWhatsNew)
    fun cancelGesture() = _events.add(Event.CancelGesture)
    fun signIn() = _events.add(Event.AccountSignIn)
    
    /**
     * The non-null drop position is stored in the nullable position field of FilesDropped.
     */
    override fun onFilesDropped(clipboardItems: List<ClipboardItem>, position: Point) =
            _events.add(Event.FilesDropped(clipboardItems, position))
    
    /**
     * Posts any prebuilt Event, for cases that have no dedicated helper.
     */
    fun fireEvent(action: Event) = _events.add(action)
    override fun onFilesDragged(position: Point) = _events.add(Event.FilesDragged(position))
    /**
     * The position arrives as positionDp and is stored unchanged as PdfPageDropped.position.
     */
    override fun onPdfPageDropped(pageIndex: Int, positionDp: Point) =
            _events.add(Event.PdfPageDropped(pageIndex, positionDp))
    
    fun keyDownEvent(keyCode: Int) = _keyboardEvents.add(Pair(true, keyCode))
    fun keyUpEvent(keyCode: Int) = _keyboardEvents.add(Pair(false, keyCode))
    fun createNewDrawing() = _events.add(Event.CreateNewDrawing)
    
    fun showAppDialog(menuOption: AppMenuOption) = _events.add(Event.ShowAppOverlay(menuOption))
    
    fun showOneOffsStore(): Unit = _events.add(Event.ShowOneOffsStore)
    
    /**
     * Unlike the notification overloads above, this method and the one below emit on the general
     * events channel, as ShowError and ShowNotification.
     */
    fun showError(error: String) = _events.add(Event.ShowError(error))
    fun showNotification(error: String) = _events.add(Event.ShowNotification(error))
    
    /**
     * The medium is used to build the URL and is logged together with it. openLink is then called
     * with Medium.None, so the string overload opens that URL without adding a medium parameter of
     * its own.
     */
    fun openInfoButtonLink(link: Link, medium: Medium) {
        val url = conceptsLinks.getLink(link, medium)
        analytics.logEvent(AnalyticsEvent.INFO_BUTTON, mapOf("url" to url, "medium" to medium.analyticsValue))
        openLink(url, Medium.None)
    }
    
    /**
     * Resolves the URL from the link and medium and opens it as is, without appending a medium
     * query parameter.
     */
    fun openLink(link: Link, medium: Medium, openInExternalBrowser: Boolean = false) =
            _events.add(Event.OpenWebLink(conceptsLinks.getLink(link, medium), openInExternalBrowser))
    
    fun openLink(urlString: String, medium: Medium, openInExternalBrowser: Boolean = false) = _events.add(
        Event.OpenWebLink(if (medium == Medium.None) urlString else Uri.parse(urlString).buildUpon()
            .appendQueryParameter("medium", medium.urlMedium).build().toString(), openInExternalBrowser)
    )
    
    fun deleteAccount(lightMode: Boolean) = _events.add(Event.ShowDeleteAccount(lightMode))
    fun showChangePasswordDialog(lightMode: Boolean) = _events.add(Event.ShowChangePassword(lightMode))
    fun showAddPasswordDialog(lightMode: Boolean) = _events.add(Event.ShowAddPassword(lightMode))
    fun showConfirmDisconnectAppleDialog(lightMode: Boolean) = _events.add(Event.ShowConfirmDisconnectApple(lightMode))
    fun showConfirmDisconnectGoogleDialog(lightMode: Boolean) = _events.add(Event.ShowConfirmDisconnectGoogle(lightMode))
    fun showConfirmSignOutDialog(lightMode: Boolean, isDangerous: Boolean) = _events.add(Event.ShowConfirmSignOut(lightMode, isDangerous))
    /**
     * Forwards a caller-built DrawingClosed unchanged.
     */
    fun drawingClosed(drawingClosed: Event.DrawingClosed) = _events.add(drawingClosed)
    fun openAcceptShare(identifier: String) = _events.add(Event.OpenAcceptShareOverlay(identifier))
    
    /**
     * Uses Autohide.Long, unlike the other fixed store notices here, which use Short; its
     * actionEvent is OpenFreeUpDiskSpace.
     */
    fun showLowDiskSpaceNotification(resources: Resources) = notificationEvent(
            NotificationEvent.Show(resources.getString(R.string.link_to_manage_storage),
                    resources.getString(R.string.error_notification_low_disk),
                    Autohide.Long, actionEvent = Event.OpenFreeUpDiskSpace))
}
