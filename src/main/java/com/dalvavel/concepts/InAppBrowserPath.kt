package com.dalvavel.concepts

/**
 * A web path recognised while inside the web-view, which can optionally be trimmed from URIs.
 *
 * @property path The path to recognise
 * @property trimPath If the path should be trimmed from URIs that contain it.
 */
data class InAppBrowserPath(val path: String, val trimPath: Boolean) {
    /**
     * Substring match, so "/a" also matches "/ab"; a null path never matches.
     */
    fun matches(path: String?) = path?.contains(this.path) ?: false
    /**
     * Removes every occurrence of "/path", not just the first.
     */
    fun mapUri(uri: String): String {
        return if (trimPath) {
            // remove the "/path" segment from the uri
            uri.replace("/$path", "")
        } else uri
    }
}
