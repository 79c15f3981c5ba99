/*
 * Downloads a URL with OkHttp, skipping the HTTP cache, and writes the response body to disk. It
 * offers two ways to do this. The suspend call returns a temporary file path, or null on any
 * error. The Flow streams DownloadState values into a file the caller supplies. Both run the
 * blocking execute() on the IO dispatcher. The flow reports percentages only when the length is
 * known, ends with Completed or Failed, and passes through throttleLatest(50).
 */
package com.dalvavel.concepts.importsupport

import com.dalvavel.concepts.utility.throttleLatest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

class FileDownloader(private val okHttpClient: OkHttpClient) {
    /**
     * Downloads the given http url to a temporary file and returns the local absolute path to the
     * downloaded file.
     */
    suspend fun download(httpUrl: String, cacheDir: String): String? {
        // execute() blocks, so the whole request and file write run on the IO dispatcher; any
        // exception, including a non-2xx status, ends up in the catch below and yields null.
        return withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder()
                    .cacheControl(CacheControl.FORCE_NETWORK).url(httpUrl).build()
                val response = okHttpClient.newCall(request).execute()
                if (!response.isSuccessful) {
                    response.close()
                    // Thrown only to reach the catch below, which logs it and returns null.
                    throw IllegalStateException("Download failed with HTTP ${response.code} for [$httpUrl]")
                }
                val body = response.body
                // The nanoTime suffix gives each download its own name inside cacheDir; nothing
                // here deletes the file, so the caller owns it.
                val tempFile = File(cacheDir, "tempdownload_${System.nanoTime()}")
                val sink = tempFile.sink().buffer()
                try {
                    sink.writeAll(body!!.source())
                } finally {
                    sink.close()
                    body?.close()
                }
                tempFile.absolutePath
            } catch (e: Exception) {
                Timber.e(e, "when downloading $httpUrl")
                null
            }
        }
    }

    /**
     * A cold flow: each collection issues a new request, and nothing is downloaded until it is
     * collected.
     */
    fun downloadWithProgress(
        httpUrl: String,
        destinationFile: File,
    ): Flow<DownloadState> = flow {
        try {
            val request = Request.Builder()
                .cacheControl(CacheControl.FORCE_NETWORK).url(httpUrl).build()
            val response = okHttpClient.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                throw IllegalStateException("Download failed with HTTP ${response.code} for [$httpUrl]")
            }

            val body = response.body
            // A missing body ends the flow with a single Failed state instead of an exception.
            if (body == null) {
                val exception = IllegalStateException("Download body is empty for [$httpUrl]")
                Timber.e(exception)
                emit(DownloadState.Failed(exception))
                return@flow
            }

            body.byteStream().use { inputStream ->
                FileOutputStream(destinationFile).use { outputStream ->
                    val contentLength = body.contentLength()
                    // Copies in DEFAULT_BUFFER_SIZE chunks; a negative read result signals end of
                    // stream.
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var bytesCopied = 0L
                    var bytes = inputStream.read(buffer)

                    while (bytes >= 0) {
                        outputStream.write(buffer, 0, bytes)
                        bytesCopied += bytes
                        bytes = inputStream.read(buffer)

                        // contentLength is -1 when unknown, so no Downloading state is emitted
                        // then; for example, 2,500 of 10,000 bytes gives 25.
                        if (contentLength > 0) {
                            val progress = (bytesCopied * 100) / contentLength
                            emit(DownloadState.Downloading(progress.toInt()))
                        }
                    }
                }
            }
            // Emitted only after use has closed both streams.
            emit(DownloadState.Completed)
        } catch (e: Exception) {
            // Failures reach the collector as Failed instead of being thrown into it.
            Timber.e(e, "when downloading $httpUrl")
            emit(DownloadState.Failed(e))
        }
    }.flowOn(Dispatchers.IO).throttleLatest(50)
}
