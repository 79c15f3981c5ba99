/*
 * Gson maps the WeChat order JSON keys (appid, noncestr, package, partnerid, prepayid) onto
 * camel-case properties, alongside sign and timestamp.
 */
package com.dalvavel.concepts.store

import com.google.gson.annotations.SerializedName

data class WechatOrder(
    @SerializedName("appid") val appId: String,
    @SerializedName("noncestr") val nonceStr: String,
    @SerializedName("package") val packageStr: String,
    @SerializedName("partnerid") val partnerId: String,
    @SerializedName("prepayid") val prepayId: String,
    val sign: String,
    val timestamp: Long
)
