/*
 * Gson model of one brush pack's metadata, mapping JSON _id and _rev onto id and rev.
 */
package com.dalvavel.concepts.brushes

import com.google.gson.annotations.SerializedName

data class AssetBrushPackInfo(
    @SerializedName("_id")
    val id: String,
    @SerializedName("_rev")
    val rev: String?,
    val name: String,
    val description: String?,
    val order: Long,
    val access: Int
)
