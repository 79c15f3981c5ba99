package com.dalvavel.concepts

import android.content.ContentResolver
import android.content.Intent

import com.dalvavel.concepts.controller.ImportController
import com.dalvavel.concepts.utility.MutableEventFlow

import kotlinx.coroutines.flow.Flow

import timber.log.Timber

/**
 * IntentProcessing is intended to be a buffer between the Intent received when the app is starting, and the
 * interpretation of the Intent, plus the processing of this Intent.
 * An Intent is parsed into an [Event] that is either emitted straight away or stored and emitted later, after which
 * the result can be consumed and marked as fully processed.
 */
class IntentProcessing(
    private val websiteHost: String,
    private val inAppBrowserPaths: List<InAppBrowserPath>,
    private val acceptSharePath: String,
    private val sharingEnabled: Boolean,
    private val importController: ImportController
) {
    sealed class Event {
        data object CreateNote : Event()
        data class InAppBrowser(val url: String) : Event()
        data class AcceptShare(val identifier: String) : Event()
    }

    private val _events = MutableEventFlow<Event>()
    private var parsedEvent: Event? = null

    val eventFlow: Flow<Event> = _events.flow

    fun runNewIntent(intent: Intent, contentResolver: ContentResolver) {
        Timber.d("runIntent $intent")
        parseIntentInternal(intent, contentResolver)?.let { _events.add(it) }
    }

    /**
     * Stores the result for future processing.
     */
    fun parseDelayedIntent(intent: Intent, contentResolver: ContentResolver) {
        Timber.d("parseIntentForDelayedStart $intent")
        parsedEvent = parseIntentInternal(intent, contentResolver)
    }

    /**
     * Emits the stored result, if any, and clears it.
     */
    fun runDelayedIntent() {
        Timber.d("runDelayedIntent $parsedEvent")
        parsedEvent?.let { _events.add(it) }
        parsedEvent = null
    }

    fun hasDelayedIntent(): Boolean {
        return parsedEvent != null
    }

    fun consumeEvent(event: Event) {
        _events.consumed(event)
    }

    private fun parseIntentInternal(intent: Intent, contentResolver: ContentResolver): Event? {
        if (intent.action == "org.chromium.arc.intent.action.CREATE_NOTE" && intent.clipData == null) {
            return Event.CreateNote
        }

        if (intent.data != null && intent.action == Intent.ACTION_VIEW && intent.data?.scheme?.contains("http") == true) {
            val uri = intent.data!!

            val inAppBrowserPath = inAppBrowserPaths.firstOrNull { path ->
                path.matches(uri.path)
            }

            if (isWebsiteHost(uri.host) && inAppBrowserPath != null) {
                // Open in the in-app browser if the URL matches the website and a known in-app path
                val inAppBrowserUrl = inAppBrowserPath.mapUri(uri.toString())
                return Event.InAppBrowser(inAppBrowserUrl)
            } else if (sharingEnabled && isWebsiteHost(uri.host) && uri.path?.contains(acceptSharePath) == true) {
                uri.lastPathSegment?.let { identifier ->
                    return Event.AcceptShare(identifier)
                }
            }
        } else if (intent.data != null) {
            importController.importFromUri(intent.data!!)
        } else if (intent.clipData != null) {
            importController.pasteFromClipboard(contentResolver, intent.clipData!!)
        }
        return null
    }

    fun hasDelayedAcceptShare(): Boolean {
        return parsedEvent is Event.AcceptShare
    }

    private fun isWebsiteHost(host: String?): Boolean {
        if (host.isNullOrEmpty()) return false
        return websiteHost.equals(host, ignoreCase = true) ||
            host.endsWith(".$websiteHost", ignoreCase = true)
    }
}
