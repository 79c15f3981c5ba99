package com.dalvavel.concepts.store

import com.google.gson.annotations.SerializedName

/**
 * Data class used for validating tokens
 */
data class TokenValidResponse(
    val code: Int,
    @SerializedName("data")
    val isValid: Boolean?
)
