/*
 * Adapts an OkHttpClient to the Network interface. Reachability is pushed in from outside through
 * setReachable, while download and upload each return a lazy coroutine in the given scope that
 * makes a blocking call on the IO dispatcher. Nothing is sent until the Deferred is started or
 * awaited. Any exception or non-200 status becomes null or false rather than being thrown.
 */
package com.dalvavel.concepts.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.ByteString.Companion.toByteString
import timber.log.Timber
import java.net.URL
import java.nio.ByteBuffer

class AppNetwork(internal val okHttpClient: OkHttpClient, private val coroutineScope: CoroutineScope) : Network {
  /**
   * This starts as Unreachable, so observers see no network until setReachable is first called.
   */
  private val status = VarProperty<NetworkStatus>(NetworkStatus.Unreachable)

  override fun status(): Property<NetworkStatus> = status

  fun setReachable(reachable: Boolean) {
    status.update(when (reachable) {
      true -> NetworkStatus.Reachable
      false -> NetworkStatus.Unreachable
    })
  }

  override fun download(url: URL): Deferred<ByteBuffer?> = coroutineScope.async(start = CoroutineStart.LAZY) {
    withContext(Dispatchers.IO) {
      try {
        val request = Request.Builder()
          .cacheControl(CacheControl.FORCE_NETWORK)
          .url(url)
          .build()
        // use closes the response on every path, and only a 200 response that has a body yields
        // bytes.
        okHttpClient.newCall(request).execute().use { response ->
          when (response.code) {
            200 -> response.body?.let { responseBody ->
              val bytes = responseBody.source().readByteArray()
              // put advances the buffer's position to the end of the copied data.
              ByteBuffer.allocateDirect(bytes.size).apply { put(bytes) }.also { responseBody.close() }
            }
            else -> null
          }
        }
      }
      catch (e: Exception) {
        Timber.w("${e.message} downloading $url")
        null
      }
    }
  }

  /**
   * The request body is built when upload is called, but the PUT waits for the lazy coroutine.
   */
  override fun upload(url: URL, buffer: ByteBuffer): Deferred<Boolean> = buffer.toByteString().toRequestBody().let { requestBody ->
    coroutineScope.async(start = CoroutineStart.LAZY) {
      withContext(Dispatchers.IO) {
        try {
          val request = Request.Builder()
            .cacheControl(CacheControl.FORCE_NETWORK)
            .url(url)
            .put(requestBody)
            .build()
          okHttpClient.newCall(request).execute().use { response ->
            when (response.code) {
              // Only exactly 200 counts as success, so a 204 returns false.
              200 -> true
              else -> false
            }
          }
        }
        catch (e: Exception) {
          Timber.w("${e.message} uploading $url")
          false
        }
      }
    }
  }
}
