/*
 * Response envelope with a code, a message and nullable purchases read from JSON "data".
 */
package com.dalvavel.concepts.store

import com.google.gson.annotations.SerializedName

data class UserPurchasesResponse(
    val code: Int,
    val msg: String,
    @SerializedName("data") val userPurchases: UserPurchases?
)
