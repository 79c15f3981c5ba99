/*
 * Reply mapped by Gson, with a status code and the payment methods list read from "data".
 */
package com.dalvavel.concepts.store

import com.google.gson.annotations.SerializedName

data class PaymentMethodsResponse(
    val code: Int,
    @SerializedName("data")
    val paymentMethods: List<PaymentMethod>
)
