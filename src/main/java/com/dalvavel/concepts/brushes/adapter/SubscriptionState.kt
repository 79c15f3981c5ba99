package com.dalvavel.concepts.brushes.adapter

/**
 * Holds two flags: whether the user is subscribed and whether in trial.
 */
data class SubscriptionState(
        val subscribed: Boolean,
        val inTrial: Boolean)
