package com.dalvavel.concepts.core.Cloud

/*
 * Describes the state of the network connection which might be used by the Cloud.
 */
enum class CloudNetworkState(val value: Int)
{
    /**
     * There are only two states, with no unknown or connecting value.
     */
    Offline(0),
    Online(1)
}
