/*
 * One photo's id, URLs, description and username, plus the id as a string.
 */
package com.dalvavel.concepts.objects.model

data class Photo(
    val id: Int,
    val websiteUrl: String,
    val smallUrl: String,
    val largeUrl: String,
    val description: String,
    val username: String,
) {
    val stringId: String = id.toString()
}
