/*
 * Contract for network access. status is an observable Property, and download and upload return
 * Deferred results.
 */
package com.dalvavel.concepts.core

import kotlinx.coroutines.Deferred
import java.net.URL
import java.nio.ByteBuffer

interface Network {

    fun status(): Property<NetworkStatus>

    /**
     * The buffer type is nullable, so callers must handle a null download result.
     */
    fun download(url: URL): Deferred<ByteBuffer?>

    fun upload(url: URL, buffer: ByteBuffer): Deferred<Boolean>
}
