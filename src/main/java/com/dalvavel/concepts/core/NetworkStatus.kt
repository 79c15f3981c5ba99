/*
 * Two-state reachability, reported through Network.status, with codes 0 and 1.
 */
package com.dalvavel.concepts.core

enum class NetworkStatus(val value: Int) {
    Reachable(0),
    Unreachable(1),
}
