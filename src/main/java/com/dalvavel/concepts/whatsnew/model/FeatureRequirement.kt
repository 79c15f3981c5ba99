package com.dalvavel.concepts.whatsnew.model

/**
 * Minimum level of features required for a feature.
 */
enum class FeatureRequirement { Free, Essentials, Subscription }
