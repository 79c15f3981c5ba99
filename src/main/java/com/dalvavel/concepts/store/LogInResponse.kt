/*
 * Login reply mapped by Gson: a status code plus the auth token read from the "data" field.
 */
package com.dalvavel.concepts.store

import com.google.gson.annotations.SerializedName

data class LogInResponse(
    val code: Int,
    @SerializedName("data")
    val authToken: AuthToken
)
