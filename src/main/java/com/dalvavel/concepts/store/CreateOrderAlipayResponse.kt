/*
 * Gson-mapped create-order reply whose order payload is read from the JSON key "data".
 */
package com.dalvavel.concepts.store

import com.google.gson.annotations.SerializedName

data class CreateOrderAlipayResponse(
    val code: Int,
    val msg: String,
    @SerializedName("data")
    val data: AliPayOrder
)
