package com.dalvavel.concepts.whatsnew.model

/**
 * The model required to work out if the 'What's new' will be presented on the current release version.
 *
 * @property currentVersionCode the current version code.
 */
data class WhatsNewConditions(
    val currentVersionCode: Int,
)
