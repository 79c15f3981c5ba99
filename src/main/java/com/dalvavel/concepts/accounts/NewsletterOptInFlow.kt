package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudAccountProperties
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits whether the account has opted in to marketing e-mails. */
class NewsletterOptInFlow(
    val upstream: Flow<CloudAccountProperties>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Emits once per upstream item, so repeated equal flags are not filtered out.
        upstream.collect { properties -> collector.emit(properties.receiveEmailMarketing) }
    }
}
