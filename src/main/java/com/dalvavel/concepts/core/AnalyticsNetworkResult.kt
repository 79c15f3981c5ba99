/*
 * Outcome of an upload, each case paired with an integer value.
 */
package com.dalvavel.concepts.core

enum class AnalyticsNetworkResult(val value: Int) {
    Success(0),
    Failed(1)
}
