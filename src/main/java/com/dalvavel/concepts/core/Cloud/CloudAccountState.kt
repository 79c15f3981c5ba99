package com.dalvavel.concepts.core.Cloud

/*
 * Describes the state of a cloud account.
 */
enum class CloudAccountState(val value: Int)
{
    /**
     * Values are explicit, so reordering entries changes ordinals but not values.
     */
    SignedOut(0),
    LocalAccountProfile(1),
    SigningIn(2),
    SyncActive(3),
    WaitingForConfirmation(4),
    SyncComplete(5)
}
