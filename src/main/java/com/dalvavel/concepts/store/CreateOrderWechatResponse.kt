/*
 * Gson-mapped create-order reply; the JSON key "data" is bound to the property named order.
 */
package com.dalvavel.concepts.store

import com.google.gson.annotations.SerializedName

data class CreateOrderWechatResponse(
    val code: Int,
    val msg: String,
    /**
     * Data returned from the backend.
     */
    @SerializedName("data")
    val order: WechatOrder
)
