package com.dalvavel.concepts.core.Cloud

/*
 * Describes the overall state of the cloud.
 */
data class CloudState(val accountState: CloudAccountState, val networkState: CloudNetworkState, val foreground: Boolean)
