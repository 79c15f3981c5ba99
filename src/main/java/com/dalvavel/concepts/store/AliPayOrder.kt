/*
 * Models an order's request fields for Gson, where SerializedName maps snake_case JSON keys like
 * app_id onto camelCase properties and unannotated fields keep their own names.
 */
package com.dalvavel.concepts.store

import com.google.gson.annotations.SerializedName

data class AliPayOrder(

    @SerializedName("app_id")
    val appId: String,
    @SerializedName("biz_content")
    val bizContent: String,
    val charset: String,
    val format: String,
    val method: String,
    @SerializedName("notify_url")
    val notifyUrl: String,
    @SerializedName("return_url")
    val returnUrl: String,
    val sign: String,
    @SerializedName("sign_type")
    val signType: String,
    val timestamp: String,
    val version: String
)
