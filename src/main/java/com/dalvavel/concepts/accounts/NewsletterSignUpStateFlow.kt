/*
 * Maps each upstream account state to a NewsletterSignUpState built from its properties' marketing
 * opt-in flag and e-mail, emitting one value per upstream value. Each collect call collects
 * upstream anew.
 */
package com.dalvavel.concepts.accounts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the newsletter opt-in flag together with the account's e-mail. */
class NewsletterSignUpStateFlow(
    val upstream: Flow<EngineAccountState>
) : Flow<NewsletterSignUpState> {
    override suspend fun collect(collector: FlowCollector<NewsletterSignUpState>) {
        upstream.collect { properties ->
            collector.emit(NewsletterSignUpState(properties.properties.receiveEmailMarketing, properties.properties.email))
        }
    }
}
