/*
 * Bundles cloud account properties, sync and network state, and an optional questionnaire; the
 * newsletter state is rebuilt from the properties on every read.
 */
package com.dalvavel.concepts.accounts

import com.dalvavel.concepts.core.Cloud.CloudAccountProperties
import com.dalvavel.concepts.core.Cloud.CloudState
import com.dalvavel.concepts.core.Cloud.UserQuestionnaire

data class EngineAccountState(
    val properties: CloudAccountProperties,
    val state: CloudState,
    val questionnaireState: UserQuestionnaire?
) {
    /**
     * The signed-up flag comes from receiveEmailMarketing, so it always matches the properties
     * held here.
     */
    val newsletterSignUpState: NewsletterSignUpState
        get() = NewsletterSignUpState(signedUp = properties.receiveEmailMarketing, email = properties.email)
}
