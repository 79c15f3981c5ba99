/*
 * Holds an API error as a numeric code plus an optional message and details.
 */
package com.dalvavel.concepts.store

data class AppInChinaApiError(
    val code: Int,
    val msg: String?,
    val details: String?
)
