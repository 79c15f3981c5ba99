/*
 * Retrofit description of the upload endpoint: a suspending POST carrying the API key header and a
 * JSON request body.
 */
package com.dalvavel.concepts.core

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AppAnalyticsNetworkAPI {
    @POST("/add_android_event")
    suspend fun addEvent(@Header(HeaderParamApiKey) apiKey: String, @Body request: AddEventRequest): AddEventResponse

    companion object {
        const val HeaderParamApiKey = "concepts-api-key"
    }
}
