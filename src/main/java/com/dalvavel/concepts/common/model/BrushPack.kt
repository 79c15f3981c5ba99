/*
 * Groups a pack's display details, ordering and price with the brushes it contains.
 */
package com.dalvavel.concepts.common.model

data class BrushPack(
    val id: PackId,
    val name: String,
    val order: Long,
    val description: String,
    val brushes: List<Brush>,
    val imagePath: String = "",
    val price: String =""
)
