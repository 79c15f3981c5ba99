/*
 * A newsfeed story's subject and tagline, plus image and link URLs that may be null.
 */
package com.dalvavel.concepts.core.ui

import java.net.URL

data class GalleryNewsfeedElementStory(
    val subject: String,
    val tagline: String,
    val imageURL: URL?,
    val linkURL: URL?,
)
