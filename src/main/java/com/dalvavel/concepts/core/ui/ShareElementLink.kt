/*
 * Holds a shared link: who shared it and its URL, with data-class value equality.
 */
package com.dalvavel.concepts.core.ui

import java.net.URL

data class ShareElementLink(
    val sharedBy: String,
    val url: URL
)
