/*
 * Wraps a flow of download states so that collecting it yields import events. Each collect call
 * subscribes to the upstream flow with a new AttributedUrlMapCollector, which gets the downstream
 * collector plus the fixed import parameters held here.
 */
package com.dalvavel.concepts.importsupport

import android.graphics.Point

import com.dalvavel.concepts.core.ResourceType

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AttributedUrlFlow(
    private val unsafeTransform: Flow<DownloadState>,
    private val controller: MediaImportController,
    private val downloadDestination: File,
    private val position: Point,
    private val fileType: ResourceType,
    private val mimeType: String,
    private val attributionData: AttributedImport,
    private val allowed: MediaImportController.Allowed
) : Flow<MediaImportController.Event> {

    override suspend fun collect(collector: FlowCollector<MediaImportController.Event>) {

        // Suspends until the upstream flow finishes, and every state it emits is translated and
        // forwarded by the collector.
        unsafeTransform.collect(
            AttributedUrlMapCollector(
                collector,
                controller,
                downloadDestination,
                position,
                fileType,
                mimeType,
                attributionData,
                allowed
            )
        )
    }
}
