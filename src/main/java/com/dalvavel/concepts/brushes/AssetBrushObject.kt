/*
 * Gson model of one brush entry, mapping the JSON keys _id and _rev onto id and rev.
 */
package com.dalvavel.concepts.brushes

import com.google.gson.annotations.SerializedName

data class AssetBrushObject(
    @SerializedName("_id")
    val id: String,
    @SerializedName("_rev")
    val rev: String?,
    val name: String,
    val order: Int?,
    val displayColor: String?,
    val defaultColor: String?,
    val visible: Boolean?,
    val hapticsType: String?
)
