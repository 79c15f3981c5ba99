/*
 * Sends batches of event strings to an analytics host through a Retrofit client, running each send
 * in a lazily started coroutine on the supplied scope. An upload turns the strings into a request
 * body and posts it with the API key header. Any exception becomes Failed rather than reaching the
 * caller, and some expected network failures are kept out of the error log.
 */
package com.dalvavel.concepts.core

import android.util.Base64

import java.io.IOException

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

class AppAnalyticsNetwork(
    analyticsHost: String,
    private val coroutineScope: CoroutineScope
) :
    AnalyticsNetwork {

    /**
     * The key is stored Base64-encoded and turned back into text only when analyticsKey is first
     * read.
     */
    private val analyticsKeyEnc = Base64.encode("YOUR_ANALYTICS_API_KEY".toByteArray(
        Charsets.UTF_8), 0)

    /**
     * Decoded once on first use, then reused as the header value for every upload.
     */
    private val analyticsKey by lazy {
        String(Base64.decode(analyticsKeyEnc, 0), Charsets.UTF_8)
    }

    // Failures matching any of these are not logged
    private val ignoredExceptions = listOf<(e: Exception) -> Boolean>(
            {it is HttpException},
            {it is SSLHandshakeException},
            {it is SSLPeerUnverifiedException},
            {it is IOException && (it.message?.contains("unexpected end of stream") ?: false)}
    )

    /**
     * Built once per instance against analyticsHost, with Gson writing the request as JSON and
     * reading AddEventResponse back.
     */
    private val analyticsAPI = Retrofit.Builder()
            .baseUrl(analyticsHost)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(AppAnalyticsNetworkAPI::class.java)

    /**
     * LAZY start means nothing is sent until the caller starts or awaits the returned Deferred.
     */
    override fun upload(events: Array<String>) = coroutineScope.async(start = CoroutineStart.LAZY) {
        return@async try {
            // One message per string, in array order; an empty array still posts a request with no
            // messages.
            val request = AddEventRequest(events.map { AddEventMessage(it) })

            analyticsAPI.addEvent(analyticsKey, request)
            AnalyticsNetworkResult.Success
        } catch (e: Exception) {
            // An IOException whose message contains "unexpected end of stream" returns Failed
            // without logging, while any other IOException is logged first.
            if (!ignoredExceptions.any { it.invoke(e) }) {
                Timber.e(e, "adding event to analytics")
            }
            AnalyticsNetworkResult.Failed
        }
    }
}
