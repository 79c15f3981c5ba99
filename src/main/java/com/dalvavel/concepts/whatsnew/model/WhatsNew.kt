package com.dalvavel.concepts.whatsnew.model

/**
 * A model for the 'What's new' feature.
 *
 * @property versionCode the version code associated to this release.
 * @property featureRequirement the minimum level of features expected, for this feature to be relevant.
 * @property showMiniStore whether or not to show the mini-store in the Whats New dialog
 */
data class WhatsNew(
    val versionCode: Int,
    val featureRequirement: FeatureRequirement,
    val showMiniStore: Boolean,
)
